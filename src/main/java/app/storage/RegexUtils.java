/*
 * Checks strings against precompiled ASCII letter and digit patterns and pulls out the first run
 * of digits. Each validator returns false for null or empty input.
 */
package app.storage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * The * would match an empty string, but isDigitsOnly rejects empty input before matching.
     */
    static Pattern DIGITS_ONLY = Pattern.compile("^[0-9]*$");
    static Pattern LETTERS_ONLY = Pattern.compile("^[A-Za-z]+$");
    static Pattern CONTAINS_DIGIT = Pattern.compile("[0-9]");
    static Pattern CONTAINS_LETTER = Pattern.compile("[A-Za-z]");
    /**
     * 6 to 16 ASCII letters or digits, and neither all digits nor all letters. Example: "abc123"
     * passes, "123456" fails, and "ab12" is too short.
     */
    static Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    public static boolean isValidPassword(String s) {
        if(s != null && s.length() > 0 && PASSWORD.matcher(s).matches()) {
            return true;
        }
        return false;
    }

    public static boolean isDigitsOnly(String s) {
        if(s != null && s.length() > 0 && DIGITS_ONLY.matcher(s).matches()) {
            return true;
        }
        return false;
    }

    public static boolean isLettersOnly(String s) {
        if(s != null && s.length() > 0 && LETTERS_ONLY.matcher(s).matches()) {
            return true;
        }
        return false;
    }

    public static boolean containsDigitOrLetter(String s) {
        if(s == null || s.length() <=0) {
            return false;
        }
        // find() searches anywhere, so "-a-" is true while "---" is false.
        return CONTAINS_DIGIT.matcher(s).find() || CONTAINS_LETTER.matcher(s).find();
    }

    public static String extractFirstNumber(String source) {
        // Returns the first digit run, or "" if there is none. Example: "ab12cd345" gives "12".
        Matcher matcher = Pattern.compile("\\d+").matcher(source);
        if(matcher.find()) {
            return matcher.group(0);
        } else {
            return "";
        }
    }

}
