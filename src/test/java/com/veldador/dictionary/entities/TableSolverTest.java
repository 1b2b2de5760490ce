package com.veldador.dictionary.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableSolverTest {
    private static final Dictionary WORDS = new Dictionary(new ArrayList<>(Arrays.asList(
            "ev", "evet", "et", "ve", "ka", "kal", "kalem", "arkadaş")));

    /** A 15x15 board, empty but for the given rows: row number, then its 15 characters. */
    public static String board(Object... rowAndLine) {
        String[] lines = new String[15];
        Arrays.fill(lines, "---------------");
        for (int i = 0; i < rowAndLine.length; i += 2) {
            lines[(int) rowAndLine[i] - 1] = (String) rowAndLine[i + 1];
        }
        return String.join("\n", lines);
    }

    private static List<SolutionEntities.DetailedSolution> solve(String board, Position star, String... hand) {
        TableSolver solver = new TableSolver(new Table(board, new Position[0]), WORDS, star);
        return solver.solve(new ArrayList<>(Arrays.asList(hand))).rewardOrderedSolutions;
    }

    /** The reward of the solution that places exactly these tiles, given as "char col row". */
    private static int rewardOf(List<SolutionEntities.DetailedSolution> solutions, String... tiles) {
        for (SolutionEntities.DetailedSolution s : solutions) {
            List<String> placed = new ArrayList<>();
            for (Move m : s.appliedMoves) {
                placed.add(m.character + " " + m.col + " " + m.row);
            }
            if (placed.size() == tiles.length && placed.containsAll(Arrays.asList(tiles))) {
                return s.reward;
            }
        }
        throw new AssertionError("no solution places " + Arrays.toString(tiles));
    }

    @Test
    public void firstMoveCoversTheCentreAndDoublesOnIt() {
        List<SolutionEntities.DetailedSolution> solutions = solve(board(), null, "e", "v");

        // "ev" and "ve", across and down, each with either tile on the centre.
        assertEquals(8, solutions.size());
        for (SolutionEntities.DetailedSolution s : solutions) {
            assertTrue(s.appliedMoves.stream().anyMatch(m -> m.col == 8 && m.row == 8));
            assertEquals(16, s.reward);
        }
    }

    @Test
    public void premiumsCountOnlyUnderNewTiles() {
        // The board's 'v' lies on the centre's double word: not counted again.
        assertEquals(10, rewardOf(solve(board(8, "------ev-------"), null, "e", "t"), "e 9 8", "t 10 8"));
        // A new tile on a double word doubles the whole word.
        assertEquals(20, rewardOf(solve(board(8, "----------ev---"), null, "e", "t"), "e 13 8", "t 14 8"));
        // Double letter under the new 'e' (9,7), not under the board's 'a' (7,7).
        assertEquals(7, rewardOf(solve(board(7, "-----ka--------"), null, "l", "e", "m"), "l 8 7", "e 9 7", "m 10 7"));
    }

    @Test
    public void jokersScoreNothing() {
        List<SolutionEntities.DetailedSolution> solutions = solve(board(8, "------ev-------"), null, "joker", "t");

        SolutionEntities.DetailedSolution evet = solutions.stream()
                .filter(s -> s.foundWord.equals("evet") && s.appliedMoves.get(0).isJoker).findFirst().get();
        assertEquals(9, evet.reward);
    }

    @Test
    public void starBonusOnlyUnderANewTile() {
        String evOnTheCentre = board(8, "------ev-------");

        assertEquals(35, rewardOf(solve(evOnTheCentre, new Position(10, 8), "e", "t"), "e 9 8", "t 10 8"));
        assertEquals(10, rewardOf(solve(evOnTheCentre, new Position(8, 8), "e", "t"), "e 9 8", "t 10 8"));
    }

    @Test
    public void allSevenTilesEarnTheBonus() {
        SolutionEntities.ResponseDetailedSolution response = new TableSolver(new Table(board(), new Position[0]), WORDS, null)
                .solve(new ArrayList<>(Arrays.asList("a", "r", "k", "a", "d", "a", "ş")));

        // 12 letter points, over two double words, plus 30.
        assertEquals(78, response.rewardOrderedSolutions.get(0).reward);
        assertEquals(7, response.moveOrderedSolutions.get(0).appliedMoves.size());
    }

    @Test
    public void crosswordsMustBeWordsAndAreScored() {
        List<SolutionEntities.DetailedSolution> solutions = solve(board(8, "-------ev------"), null, "e", "t");

        // "et" under "ev" makes "ve" down column 9: 3 across (double letter on 'e') and 9 down.
        assertEquals(12, rewardOf(solutions, "e 9 9", "t 10 9"));
        // An 'e' under the board's 'e' would make "ee".
        assertFalse(solutions.stream().anyMatch(s -> s.appliedMoves.stream()
                .anyMatch(m -> m.col == 8 && m.row == 9 && m.character == 'e')));
    }
}
