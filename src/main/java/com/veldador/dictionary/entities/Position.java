package com.veldador.dictionary.entities;

/**
 * A board square by 1-based column and row, as Table indexes its blocks.
 */
public class Position {
    public final int col;
    public final int row;

    public Position(int col, int row) {
        this.col = col;
        this.row = row;
    }
}
