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
    public boolean equals(Object object2) {
        // The cast makes this call the equals(Move) overload below. A non-Move argument throws
        // ClassCastException.
        Move o2 = (Move) object2;
        return this.equals(o2);
    }

    public boolean equals(Move on2) {
        return (this.col == on2.col && this.row == on2.row && this.character == on2.character && this.isJoker == on2.isJoker);
    }
}
