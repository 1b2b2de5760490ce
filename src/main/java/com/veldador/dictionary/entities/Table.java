/*
 * Models the board as a 16 by 16 array of Block objects indexed [col][row], where index 0 is a
 * border and 1 to 15 hold the 15 by 15 playing area. A table is built from newline-separated text
 * using '-' for empty squares, or left blank by the no-argument constructor. Joker positions are
 * then flagged and a fixed bonus layout is laid over the squares. Rows and columns can be read as
 * strings, and a transposed copy lets a row of the copy read like a column.
 */
package com.veldador.dictionary.entities;

import com.veldador.dictionary.enums.SpecialSquareType;

import java.util.Locale;

public class Table {
    private Block[][] blocks;

    public Table(String htmlTable, Position[] jokerPositions) {
        blocks = new Block[16][16];

        Boolean joker = false;

        //pass string table data into this
        if (htmlTable != null) {
            // Lowercasing with the Turkish locale keeps the letters in the same form as the trie
            // keys built by Node.
            htmlTable = htmlTable.toLowerCase(Locale.forLanguageTag("tr-TR"));
            String[] lines = htmlTable.split("\n");
            //firstly fill the blocks
            for (int x = 0; x < 15; x++) {//cols/x
                for (int y = 0; y < 15; y++) {//row/y
                    // The text needs at least 15 lines of at least 15 characters each. Character x
                    // of line y goes to blocks[x + 1][y + 1], so the first text line becomes row
                    // 1.
                    Character value = lines[y].charAt(x);

                    //'-' marks an empty square
                    if (!value.equals('-')) {
                        //do regular fill
                        this.blocks[x + 1][y + 1] = new Block(value, SpecialSquareType.NONE, joker);
                    } else {
                        this.blocks[x + 1][y + 1] = new Block(null, SpecialSquareType.NONE, joker);
                    }
                }
            }

            //fill unused indexes out
            for (int i = 0; i < 16; i++) {
                this.blocks[0][i] = new Block(null, SpecialSquareType.NONE, joker);
                this.blocks[i][0] = new Block(null, SpecialSquareType.NONE, joker);
            }
        } else {
            // No board text gives an empty board, border included.
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    this.blocks[x][y] = new Block(null, SpecialSquareType.NONE, joker);
                }
            }
        }

        //fill the jokers
        for (int i = 0; i < jokerPositions.length; i++) {
            Position joker_position = jokerPositions[i];

            //if character exists then change joker status
            if (this.getBlock(joker_position.col, joker_position.row).getCharacter() != null) {
                this
                        .setBlock(
                                joker_position.col,
                                joker_position.row,
                                new Block(
                                        this.getBlock(joker_position.col, joker_position.row).getCharacter(),
                                        this.getBlock(joker_position.col, joker_position.row).getType(),
                                        true
                                )
                        );
            }
        }

        //finally enhance table with special squares
        setDefaultSpecialSquares();
    }

    /**
     * Fills only indexes 1 to 15 and leaves row 0 and column 0 null; clone overwrites every cell
     * afterwards.
     */
    public Table() {
        blocks = new Block[16][16];

        for (int x = 0; x < 15; x++) {//cols/x
            for (int y = 0; y < 15; y++) {//row/y
                this.blocks[x + 1][y + 1] = new Block(null, SpecialSquareType.NONE, false);
            }
        }

        setDefaultSpecialSquares();
    }

    /**
     * 't' and 'd' are triple and double letter squares, and 'T' and 'D' are triple and double word
     * squares. Squares marked '-' keep the type they already have. The blocks at 1 to 15 must
     * already exist, because their type field is set in place.
     */
    private void setDefaultSpecialSquares() {
        String specialSquares = "" +
                "--T--d---d--T--\n" +
                "-t----d-d----t-\n" +
                "T------D------T\n" +
                "---D-------D---\n" +
                "----t-----t----\n" +
                "d----d---d----d\n" +
                "-d----d-d----d-\n" +
                "--D----D----D--\n" +
                "-d----d-d----d-\n" +
                "d----d---d----d\n" +
                "----t-----t----\n" +
                "---D-------D---\n" +
                "T------D------T\n" +
                "-t----d-d----t-\n" +
                "--T--d---d--T--";
        String[] lines = specialSquares.split("\n");
        //firstly fill the blocks
        for (int x = 0; x < 15; x++) {//cols/x
            for (int y = 0; y < 15; y++) {//row/y
                Character value = lines[y].charAt(x);
                SpecialSquareType type = SpecialSquareType.NONE;
                //'-' marks a regular square
                if (!value.equals('-')) {
                    switch (value) {
                        case 't':
                            type = SpecialSquareType.TRIPLE_LETTER;
                            break;
                        case 'd':
                            type = SpecialSquareType.DOUBLE_LETTER;
                            break;
                        case 'T':
                            type = SpecialSquareType.TRIPLE_WORD;
                            break;
                        case 'D':
                            type = SpecialSquareType.DOUBLE_WORD;
                            break;
                        default:
                            type = SpecialSquareType.NONE;
                            break;
                    }

                    blocks[x + 1][y + 1].type = type;
                }
            }
        }
    }

    public void setBlock(int col, int row, Block b) {
        this.blocks[col][row] = b;
    }

    public Block getBlock(int col, int row) {
        return this.blocks[col][row];
    }

    /**
     * Returns 16 characters for column col, rows 0 to 15, with '-' for each empty square. For
     * example, a column with only 'a' in row 3 gives "---a" followed by twelve '-'.
     */
    public String getLineVertically(int col) {
        String characters = "";
        //index 0 is the unused border
        for (int row = 0; row < 16; row++) {
            Block block = this.getBlock(col, row);
            if (block.getCharacter() != null) {
                characters += block.getCharacter();
            } else {
                characters += "-";
            }
        }

        return characters;
    }

    public String getLineHorizontally(int rowNumber) {
        String characters = "";
        for (int col = 0; col < 16; col++) {
            Block block = this.getBlock(col, rowNumber);
            if (block.getCharacter() != null) {
                characters += block.getCharacter();
            } else {
                characters += "-";
            }
        }

        return characters;
    }

    /**
     * Only the playing area is checked; the border is ignored.
     */
    public boolean isEmpty() {
        for (int col = 1; col < 16; col++) {
            for (int row = 1; row < 16; row++) {
                if (this.getBlock(col, row).getCharacter() != null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Table clone() {
        Table clone = new Table();

        for (int col = 0; col < 16; col++) {
            for (int row = 0; row < 16; row++) {
                Block block = this.blocks[col][row];
                clone.blocks[col][row] = new Block(block.getCharacter(), block.getType(), block.getJoker());
            }
        }

        return clone;
    }

    /**
     * Transposes the copy by swapping [col][row] with [row][col] only above the diagonal, so each
     * pair is swapped once and diagonal cells stay in place. Afterwards, getLineHorizontally(3) on
     * the copy equals getLineVertically(3) on this table.
     */
    public Table getRotatedCopy() {
        Table clone = this.clone();

        //swap each row for cols with using a temporary object.
        for (int col = 0; col < 16; col++) {
            //P[1,1] == [1,1], P[2,2] = [2,2]
            for (int row = col + 1; row < 16; row++) {
                Block tempBlock = clone.getBlock(col, row);
                clone.blocks[col][row] = clone.getBlock(row, col);
                clone.blocks[row][col] = tempBlock;
            }
        }

        return clone;
    }
}
