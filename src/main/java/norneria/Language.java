/*
 * Holds the English labels used by the menus and score screens, and the help text as an array of
 * short strings.
 */
package norneria;

public class Language {

    public static final String START = "Start";
    public static final String SCORES = "Scores";
    public static final String HELP = "Help";
    public static final String EXIT = "Exit";
    public static final String BACK="Back";
    public static final String LOCAL="Local Scores";
    public static final String GLOBAL="Global Scores";
    public static final String SUBMIT="Submit Score";
    public static final String CONT="Continue";


    /**
     * The help passage reads correctly only when these strings are taken in order.
     */
    public static final String[] HELP_TXT={
        "Collect all",
        "the presents",
        "for christmas.",
        "You can speed",
        "up with right (6),",
        "or speed down",
        "with left (4)",
        "or jump with (2).",
        "Press Fire (5)",
        "to shot with",
        "you gun,",
        "to remove the",
        "obstacles"};

}
