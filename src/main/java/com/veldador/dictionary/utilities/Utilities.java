/*
 * Checks that a string is one letter, a to z or a Turkish letter, in either case.
 */
package com.veldador.dictionary.utilities;

import java.util.regex.Pattern;

public class Utilities {

    public static boolean isCharacterValid(String character) {
        // This length check makes the pattern's + match exactly one character.
        if (character.length() != 1) {
            return false;
        }

        Pattern characterPattern = Pattern.compile("[a-zçıİğüöş]+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        return (characterPattern.matcher(character).matches());
    }
}
