/*
 * A trie of words built from Node objects under a root node: each word is a path of child nodes,
 * and the node at its last letter carries the end-of-word flag. Lookups, inserts and removals all
 * walk that path letter by letter from the root.
 */
package com.veldador.dictionary.entities;

import java.util.ArrayList;

public class Dictionary {
    public Node root = null;

    public Dictionary() {
        root = new Node('r', false);
    }

    public Dictionary(ArrayList<String> dictionary) {
        root = new Node('r', false);
        for (String word : dictionary) {
            addWord(word);
        }
    }

    public Boolean isWord(String word) {
        Node node = getNodeAtEndOfWord(word);

        if (node == null) {
            return false;
        }

        return node.endOfWord;
    }

    /**
     * True for any path that can be walked, so both full words and their prefixes count; the empty
     * string reaches the root and is also true.
     */
    public Boolean isStartOfWord(String word) {
        Node node = getNodeAtEndOfWord(word);

        if (node == null) {
            return false;
        }

        return true;
    }

    public Node getNodeAtEndOfWord(String word) {
        Node pCrawl = root;
        char[] wordLetters = word.toCharArray();

        for (int i = 0; i < wordLetters.length; i++) {
            Character letter = wordLetters[i];
            pCrawl = pCrawl.getChild(letter);

            if (pCrawl == null) {// check null
                return null;
            }
        }

        return pCrawl;
    }

    /**
     * Node.addChild keeps an existing child and only raises its flag, so adding "kalem" after
     * "kalemlik" just marks the existing 'm' node as a word end.
     */
    public void addWord(String word) {
        Node pCrawl = root;
        char[] wordLetters = word.toCharArray();

        for (int i = 0; i < wordLetters.length; i++) {
            Character letter = wordLetters[i];
            boolean lastNode = i == wordLetters.length - 1;

            pCrawl.addChild(new Node(letter, lastNode));
            pCrawl = pCrawl.getChild(letter);
        }
    }

    /**
     * Walks the path the same way addWord does, which changes nothing for an existing word, then
     * clears only the flag; the nodes stay, so the word remains a prefix.
     */
    public void removeWord(String word) {
        if (isWord(word) == false) return;

        Node pCrawl = root;
        char[] wordLetters = word.toCharArray();

        for (int i = 0; i < wordLetters.length; i++) {
            Character letter = wordLetters[i];
            boolean lastNode = i == wordLetters.length - 1;

            pCrawl.addChild(new Node(letter, lastNode));
            pCrawl = pCrawl.getChild(letter);
        }

        pCrawl.removeSelfEndOfWord();
    }
}
