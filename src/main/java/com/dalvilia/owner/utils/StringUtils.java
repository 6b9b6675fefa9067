package com.dalvilia.owner.utils;

/**
 * Emptiness checks for strings from the server and from forms.
 */
public class StringUtils {

    /** null or "". */
    public static boolean isEmpty(String s) {
        // Whitespace counts as content here. " " is not empty, while isEmptyString treats it as
        // empty.
        return s == null || s.length() == 0;
    }

    /** null, "" or only white space; the text "null" is not empty. */
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
