/*
 * Holds the puzzle game's static data: a table of puzzle rows, a count that matches the table, and
 * a set of integer action codes. Nothing here is computed, and other code reads these public
 * static fields directly.
 */
package am.rain.none.util;

public class Definitions {

    /**
     * This is the literal 50, which matches the 50 rows of QUESTIONS today. It is not derived from
     * QUESTIONS.length, so adding or removing a row leaves it unchanged unless it is edited by
     * hand.
     */
    public static int max = 50;

    /**
     * Each row has four strings in a fixed order: the prompt, the answer, a short hint and a
     * longer hint. A row's position in the array is its puzzle number. A prompt starting with img:
     * names an image, and ,text: can follow with a caption, as in img:image1,text:SO DARK. When
     * several answers are accepted, they are separated by a comma and a space, as in 4, FOUR or D,
     * DEC, DECEMBER. Most hint cells still hold the placeholders SMALL_HINT and BIG_HINT.
     */
    public static String[][] QUESTIONS = {
            {"2+2", "4, FOUR", "SMALL_HINT", "BIG_HINT"},
            {"RED+BLUE", "PURPLE", "SMALL_HINT", "BIG_HINT"},
            {"GREEN-BLUE+RED", "ORANGE", "SMALL_HINT", "BIG_HINT"},
            {"RED+ORANGE+YELLOW+GREEN+BLUE+INDIGO+VIOLET", "RAINBOW", "SMALL_HINT", "BIG_HINT"},
            {"WHO AM I?", "WIZARD", "SMALL_HINT", "SHAKE YOUR DEVICE"},
            {"WOW AN OLD CALCULATOR! 5318804", "HOBBIES", "SMALL_HINT", "BIG_HINT"},
            {"BBBWWWWWWWBWBBBBBBBBBBBWWWBBWBB=BLACK W=WHITE", "KEY", "SMALL_HINT", "BIG_HINT"},
            {"img:image2", "8381945", "SMALL_HINT", "ROTATE YOUR DEVICE"},
            {"YOU HAVE TWO EYES ONE KEI AND A DOUBLE YOU", "KIWI", "SMALL_HINT", "BIG_HINT"},
            {"GO.TO.VERY.BLACK", "LABYRINTH", "SMALL_HINT", "GO TO SITE"},
            {"ADDDBEFOREE ABOIEAU", "ABOIDEAU", "SMALL_HINT", "BIG_HINT"},
            {"IT IS ILLEGAL TO DRINK RED RUM IN FRONT OF A MIRROR", "MURDER", "SMALL_HINT", "BIG_HINT"},
            {"WHAT IS THE SPEED OF LIGHT?\nA: 299.712.598\nB: 302.565.122\nC: 288.677.209", "299792458", "SMALL_HINT", "BIG_HINT"},
            {"TAP THE RED DOT", "RED {AND THEN TAP}", "SMALL_HINT", "BIG_HINT"},
            {"1, 1, 2, 3, 5, 8, ?", "13, THIRTEEN", "SMALL_HINT", "BIG_HINT"},
            {"WATCH CAREFULLY FOR 9 SECONDS\n{COUNT DOWN}\nWHAT IS MISSING?\nREPLAY{TAPABLE}", "7, SEVEN", "SMALL_HINT", "BIG_HINT"},
            {"WHAT HAS KEYS BUT CAN'T OPEN LOCKS?", "PIANO", "SMALL_HINT", "BIG_HINT"},
            {"H2O", "WATER", "SMALL_HINT", "BIG_HINT"},
            {"WHAT COMES ONCE IN A MINUTE, TWICE IN A MOMENT AND NEVER IN A THOUSAND YEARS?", "M", "SMALL_HINT", "BIG_HINT"},
            {"3+3x3", "12, TWELVE", "SMALL_HINT", "BIG_HINT"},
            {"BLACK+WHITE", "GREY, GRAY", "SMALL_HINT", "BIG_HINT"},
            {"\"00110000001100010011000000110000001100000011000100110001001100010011000000110001001100000011000000110001001100010011000100110001\"", "GO", "SMALL_HINT", "BIG_HINT"},
            {"img:image1,text:SO DARK", "VAST", "SMALL_HINT", "BRAILLE"},
            {"WHAT GETS WETTER THE MORE IT DRIES?", "TOWEL", "SMALL_HINT", "BIG_HINT"},
            {"MON TUE WED THU FRI SAT ?", "SUN, SUNDAY", "SMALL_HINT", "BIG_HINT"},
            {"J F M A M J J A S O N ?", "D, DEC, DECEMBER", "SMALL_HINT", "BIG_HINT"},
            {"WHAT HAS HANDS BUT CANNOT CLAP?", "CLOCK", "SMALL_HINT", "BIG_HINT"},
            {"2, 4, 8, 16, ?", "32", "SMALL_HINT", "BIG_HINT"},
            {"EVIL BACKWARDS", "LIVE", "SMALL_HINT", "BIG_HINT"},
            {"YELLOW+BLUE", "GREEN", "SMALL_HINT", "BIG_HINT"},
            {"WHAT CAN YOU CATCH BUT NOT THROW?", "COLD", "SMALL_HINT", "BIG_HINT"},
            {"img:image4", "ILLUSION", "SMALL_HINT", "BIG_HINT"},
            {"img:image5", "PYRAMID", "SMALL_HINT", "BIG_HINT"},
            {"I SPEAK WITHOUT A MOUTH AND HEAR WITHOUT EARS", "ECHO", "SMALL_HINT", "BIG_HINT"},
            {"1=3 2=3 3=5 4=4 5=?", "4, FOUR", "SMALL_HINT", "BIG_HINT"},
            {"WHERE IS THE KEYBOARD?","KEYBOARD","SMALL_HINT","BIG_HINT"},
            {"WHAT HAS ONE EYE BUT CANNOT SEE?", "NEEDLE", "SMALL_HINT", "BIG_HINT"},
            {"SILENT=?", "LISTEN", "SMALL_HINT", "BIG_HINT"},
            {"10+10x0", "10, TEN", "SMALL_HINT", "BIG_HINT"},
            {"img:image6,text:WHAT DOES IT SAY?", "SOS", "SMALL_HINT", "MORSE"},
            {"WHAT HAS A NECK BUT NO HEAD?", "BOTTLE", "SMALL_HINT", "BIG_HINT"},
            {"O T T F F S S E N ?", "T, TEN", "SMALL_HINT", "BIG_HINT"},
            {"img:image7", "ARROW", "SMALL_HINT", "BIG_HINT"},
            {"img:image3","BATMAN","LOGO PERIMETER","BIG_HINT"},
            {"THE MORE YOU TAKE, THE MORE YOU LEAVE BEHIND", "FOOTSTEPS, STEPS", "SMALL_HINT", "BIG_HINT"},
            {"WHAT HAS CITIES BUT NO HOUSES?", "MAP", "SMALL_HINT", "BIG_HINT"},
            {"7+7/7+7x7-7", "50, FIFTY", "SMALL_HINT", "BIG_HINT"},
            {"WHAT BREAKS WHEN YOU SAY IT?", "SILENCE", "SMALL_HINT", "BIG_HINT"},
            {"A=1 B=2 C=3 ... NONE=?", "48", "SMALL_HINT", "BIG_HINT"},
            {"WHAT IS THE ANSWER?", "NONE", "SMALL_HINT", "BIG_HINT"},
    };
    /**
     * The five action codes are the distinct values 1 through 5, so code comparing against them
     * can tell each action apart. No code here is 0.
     */
    public static int ACTION_HINTS = 1;
    public static int ACTION_BUY = 2;
    public static int ACTION_CLOSE = 3;
    public static int ACTION_SHOW_SUCCESS = 4;
    public static int ACTION_POLLFISH = 5;
}
