/*
 * Checks the trie built over "kal" and "kalem": a prefix is not a word unless listed, and removing
 * "kal" must not drop "kalem", which passes through it.
 */
package com.veldador.dictionary.entities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DictionaryTest {
    private final Dictionary dictionary = new Dictionary(new ArrayList<>(Arrays.asList("kal", "kalem")));

    @Test
    public void tellsWordsFromPrefixes() {
        assertTrue(dictionary.isWord("kal"));
        assertFalse(dictionary.isWord("ka"));
        assertTrue(dictionary.isStartOfWord("ka"));
        // No listed word continues "ka" with 'r'.
        assertFalse(dictionary.isStartOfWord("kar"));
    }

    @Test
    public void removingAWordKeepsLongerOnes() {
        dictionary.removeWord("kal");

        assertFalse(dictionary.isWord("kal"));
        assertTrue(dictionary.isWord("kalem"));
    }
}
