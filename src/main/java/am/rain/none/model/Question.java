package am.rain.none.model;

import am.rain.none.util.Definitions;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One puzzle row of Definitions.QUESTIONS: prompt, accepted answers, small hint and big hint.
 */
public class Question {

    private static final String IMAGE_PREFIX = "img:";
    private static final String TEXT_MARKER = ",text:";

    private final String prompt;
    private final ArrayList<String> answers;
    private final String smallHint;
    private final String bigHint;

    public Question(String[] row) {
        prompt = row[0];
        answers = new ArrayList<>(Arrays.asList(row[1].split(", ")));
        smallHint = row[2];
        bigHint = row[3];
    }

    /**
     * Builds the questions in the order of Definitions.QUESTIONS, so a level's index is its row.
     */
    public static ArrayList<Question> getQuestions(Context context) {
        ArrayList<Question> questions = new ArrayList<>();
        for (String[] row : Definitions.QUESTIONS) {
            questions.add(new Question(row));
        }
        return questions;
    }

    /**
     * The text to show: the prompt itself, or for an "img:" prompt the text after ",text:", and
     * null when an image prompt has none.
     */
    public String getQuestion() {
        if (!prompt.startsWith(IMAGE_PREFIX)) {
            return prompt;
        }
        int text = prompt.indexOf(TEXT_MARKER);
        return text < 0 ? null : prompt.substring(text + TEXT_MARKER.length());
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public String getSmallHint() {
        return smallHint;
    }

    public String getBigHint() {
        return bigHint;
    }
}
