/*
 * A single board square holding an optional letter, a special-square type and a joker flag. The
 * constructor throws Error for a letter that Utilities.isCharacterValid rejects, and for a joker
 * with no letter; a null letter marks an empty square.
 */
package com.veldador.dictionary.entities;

import com.veldador.dictionary.enums.SpecialSquareType;
import com.veldador.dictionary.utilities.Utilities;

public class Block {
    private Character character = null;
    public SpecialSquareType type;
    private Boolean joker;

    public Block(Character character, SpecialSquareType type, Boolean joker) {
        if (character != null) {
            if (Utilities.isCharacterValid(character.toString())) {
                this.character = character;
            } else {
                throw new Error("Received character is not alpha character");
            }
        }

        this.type = type;

        if (joker && character == null) {
            throw new Error("Blocks without character cannot be joker");
        }

        this.joker = joker;
    }

    public Character getCharacter() {
        return this.character;
    }

    public SpecialSquareType getType() {
        return this.type;
    }

    /**
     * True for any type value other than NONE.
     */
    public boolean isSpecialBlock() {
        return this.type != SpecialSquareType.NONE;
    }

    public Boolean getJoker() {
        return this.joker;
    }
}
