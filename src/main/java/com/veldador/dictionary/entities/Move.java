/*
 * One placed tile: its board column and row, the letter, and whether a joker stands in for it.
 * Equality compares all four fields; equals(Object) casts to Move and delegates to the typed
 * overload.
 */
package com.veldador.dictionary.entities;

public class Move {
    public final int col;
    public int row;
    public final char character;
    public final boolean isJoker;

    public Move(int col, int row, char character, boolean isJoker) {
        this.col = col;
        this.row = row;
        this.character = character;
        this.isJoker = isJoker;
    }

    @Override
    public boolean equals(Object object) {
        return this.equals((Move) object);
    }

    public boolean equals(Move other) {
        return (this.col == other.col && this.row == other.row && this.character == other.character && this.isJoker == other.isJoker);
    }
}
