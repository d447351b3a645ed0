package am.rain.none.util;

public class Definitions {

    public static int max = 50;

    /**
     * Each row holds four strings in a fixed order: prompt, accepted answer, small hint and big
     * hint. Some answers list alternatives separated by ", ". Prompts that begin with "img:" name
     * an image and may add ",text:" after a comma.
     */
    public static String[][] QUESTIONS = {
            {"2+2", "4, FOUR", "SMALL_HINT", "BIG_HINT"},
            {"RED+BLUE", "PURPLE", "SMALL_HINT", "BIG_HINT"},
            {"GREEN-BLUE+RED", "ORANGE", "SMALL_HINT", "BIG_HINT"},
            {"RED+ORANGE+YELLOW+GREEN+BLUE+INDIGO+VIOLET", "RAINBOW", "SMALL_HINT", "BIG_HINT"},
            {"WOW AN OLD CALCULATOR! 5318804", "HOBBIES", "SMALL_HINT", "BIG_HINT"},
            {"BBBWWWWWWWBWBBBBBBBBBBBWWWBBWBB=BLACK W=WHITE", "KEY", "SMALL_HINT", "BIG_HINT"},
            {"YOU HAVE TWO EYES ONE KEI AND A DOUBLE YOU", "KIWI", "SMALL_HINT", "BIG_HINT"},
            {"GO.TO.VERY.BLACK", "LABYRINTH", "SMALL_HINT", "GO TO SITE"},
            {"TAP THE RED DOT", "RED {AND THEN TAP}", "SMALL_HINT", "BIG_HINT"},
            {"ADDDBEFOREE ABOIEAU", "ABOIDEAU", "SMALL_HINT", "BIG_HINT"},
            {"img:image1,text:SO DARK", "VAST", "SMALL_HINT", "BRAILLE"},
            {"img:image2", "8381945", "SMALL_HINT", "ROTATE YOUR DEVICE"},
            {"IT IS ILLEGAL TO DRINK RED RUM IN FRONT OF A MIRROR", "MURDER", "SMALL_HINT", "BIG_HINT"},
            {"WHAT IS THE SPEED OF LIGHT?\nA: 299.712.598\nB: 302.565.122\nC: 288.677.209", "299792458", "SMALL_HINT", "BIG_HINT"},
            {"WATCH CAREFULLY FOR 9 SECONDS\n{COUNT DOWN}\nWHAT IS MISSING?\nREPLAY{TAPABLE}", "7, SEVEN", "SMALL_HINT", "BIG_HINT"},
            {"\"00110000001100010011000000110000001100000011000100110001001100010011000000110001001100000011000000110001001100010011000100110001\"", "GO", "SMALL_HINT", "BIG_HINT"},
            {"img:image3","BATMAN","LOGO PERIMETER","BIG_HINT"},
            {"WHERE IS THE KEYBOARD?","KEYBOARD","SMALL_HINT","BIG_HINT"},
    };
    /**
     * Action codes must stay distinct. They currently run from 1 to 5.
     */
    public static int ACTION_HINTS = 1;
    public static int ACTION_BUY = 2;
    public static int ACTION_CLOSE = 3;
    public static int ACTION_SHOW_SUCCESS = 4;
    public static int ACTION_POLLFISH = 5;
}
