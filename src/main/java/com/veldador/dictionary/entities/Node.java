package com.veldador.dictionary.entities;

import java.util.HashMap;
import java.util.Locale;

/**
 * Trie node keyed by lowercase character. endOfWord marks that the path from the root to here
 * spells a stored word.
 */
public class Node {
    public Boolean endOfWord;
    public Character character;
    private HashMap<Character, Node> children;

    public Node(Character character, Boolean isEndOfWord) {
        this.endOfWord = isEndOfWord;

        //lowercase the received character with Turkish locale
        String characterString = character.toString();
        // The Turkish locale maps 'I' to 'ı' and 'İ' to 'i', matching how DictionaryModule
        // lowercases whole words.
        characterString = characterString.toLowerCase(Locale.forLanguageTag("tr-TR"));
        this.character = characterString.charAt(0);

        children = new HashMap<Character, Node>();
    }

    /*
        Add child nodes.
        Childs keep their endOfWord values;
        However, if the child already exists,
        only update its endOfWord value when it is not already endOfWord.
    */
    public void addChild(Node node) {
        // An end mark, once set, is never cleared here. Adding "evet" after "ev" keeps 'v' marked,
        // and adding "ev" after "evet" sets it.
        if (children.containsKey(node.character) == false) {
            children.put(node.character, new Node(node.character, node.endOfWord));
        } else if (children.get(node.character).endOfWord == false) {
            children.get(node.character).endOfWord = node.endOfWord;
        }
    }

    /*
        Get child node.
        If it does not exists, returns null.
    */
    public Node getChild(Character character) {
        if (children.containsKey(character)) {
            return children.get(character);
        }

        return null;
    }

    public void removeChild(Character character) {
        children.remove(character);
    }

    /*Remove endOfWord property of a node in children*/
    public void removeEndOfWord(Character character) {
        if (children.containsKey(character)) {
            Node node = children.get(character);
            node.endOfWord = false;
        }
    }

    /*Remove endOfWord property of this node*/
    public void removeSelfEndOfWord() {
        this.endOfWord = false;
    }

    @Override
    public String toString() {
        return "Node: { Character: " + this.character.toString() + ", endOfWord: " + this.endOfWord.toString() + "}";
    }
}
