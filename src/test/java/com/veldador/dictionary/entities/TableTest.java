/*
 * Checks how Table turns board text into blocks: lines become rows, letters are lowered with
 * Turkish rules, '-' leaves a square empty, premium squares sit at fixed spots, and jokers are
 * marked only where a letter lies. It also checks that a rotated copy turns each column into a row
 * and carries the joker marks along.
 */
package com.veldador.dictionary.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldador.dictionary.enums.SpecialSquareType;

import org.junit.Test;

public class TableTest {
    /**
     * The joker list names (2,2), which holds 'I', and (5,5), which is empty.
     */
    private final Table table = new Table(TableSolverTest.board(2, "KIR------------", 3, "e--------------"),
            new Position[]{new Position(2, 2), new Position(5, 5)});

    @Test
    public void readsLinesAsRowsInTurkishLowerCase() {
        // getBlock takes column then row; 'I' becomes a dotless 'ı'.
        assertEquals(Character.valueOf('ı'), table.getBlock(2, 2).getCharacter());
        assertEquals(Character.valueOf('e'), table.getBlock(1, 3).getCharacter());
        assertNull(table.getBlock(2, 3).getCharacter());
        // A line is 16 characters: a '-' before column 1, then columns 1 to 15.
        assertEquals("--kır------------", "-" + table.getLineHorizontally(2));
        assertEquals(SpecialSquareType.DOUBLE_WORD, table.getBlock(8, 8).getType());
        assertEquals(SpecialSquareType.TRIPLE_WORD, table.getBlock(3, 1).getType());
    }

    @Test
    public void readsNoBoardTextAsAnEmptyBoard() {
        // Null text reads as an empty board, yet premium squares still apply.
        Table empty = new Table(null, new Position[]{new Position(8, 8)});

        assertTrue(empty.getRotatedCopy().isEmpty());
        assertEquals(SpecialSquareType.DOUBLE_WORD, empty.getBlock(8, 8).getType());
    }

    @Test
    public void marksJokersOnlyOnLetters() {
        assertTrue(table.getBlock(2, 2).getJoker());
        assertFalse(table.getBlock(1, 2).getJoker());
        assertFalse(table.getBlock(5, 5).getJoker());
    }

    @Test
    public void rotationTurnsColumnsIntoRows() {
        Table rotated = table.getRotatedCopy();

        assertEquals(table.getLineVertically(1), rotated.getLineHorizontally(1));
        assertEquals("--ke------------", rotated.getLineHorizontally(1));
        // (2,2) lies on the diagonal, so its joker mark stays at the same position after rotation.
        assertTrue(rotated.getBlock(2, 2).getJoker());
    }
}
