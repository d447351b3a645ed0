/*
 * Checks plain rules without Android running: how Question splits a row and shows its prompt, and
 * how IabResult builds its message from a code and a text.
 */
package am.rain.none;

import am.rain.none.model.Question;
import am.rain.none.util.IabResult;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PlainRulesTest {

    @Test
    public void questionRows() {
        // An image prompt shows its text after ",text:", and shows null when it has none.
        assertEquals("SO DARK", new Question(new String[] {"img:image1,text:SO DARK", "VAST", "S", "B"})
                .getQuestion());
        assertNull(new Question(new String[] {"img:image2", "8381945", "S", "B"}).getQuestion());
        Question plain = new Question(new String[] {"2+2", "4, FOUR", "SMALL", "BIG"});
        assertEquals("2+2", plain.getQuestion());
        // Answers are split on ", ".
        assertEquals(Arrays.asList("4", "FOUR"), plain.getAnswers());
        assertEquals("SMALL", plain.getSmallHint());
        assertEquals("BIG", plain.getBigHint());
    }

    @Test
    public void billingResultMessages() {
        // A blank message gives only the code's description.
        assertEquals("7:Item already owned", new IabResult(7, " ").getMessage());
        // A message with text is followed by the code's description in brackets.
        assertEquals("No purchase data (response: -1002:Bad response from the billing service)",
                new IabResult(-1002, "No purchase data").getMessage());
        // A code that is in neither table reads as unknown.
        assertEquals("42:Unknown response code", new IabResult(42, null).getMessage());
    }
}
