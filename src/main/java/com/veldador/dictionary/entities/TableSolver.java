/*
 * Finds and scores word placements for a hand of tiles on a 15 by 15 board, checking words against
 * a dictionary trie. Each row is searched from its anchors: leftPart builds the letters that end
 * on an anchor and extendRight continues to the right, and both are limited by per-square
 * crossword letter lists built from the vertical runs. Columns are searched by running the same
 * row search on a solver over a rotated copy. Scoring pairs each solver with the other so that
 * cross words are scored as rows. solve ties it together, ranking results by reward and by tiles
 * used, cutting the lists and merging duplicates. Constructing with a star position changes the
 * given Table.
 */
package com.veldador.dictionary.entities;

import com.veldador.dictionary.enums.SpecialSquareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class TableSolver {
    private final Table table;
    private final Dictionary dictionary;
    /**
     * Letters tried for a joker, and allowed on squares with no vertical neighbour when the hand
     * holds a joker.
     */
    private final ArrayList<Character> alphabet;

    /**
     * Board coordinates run 1 to 15 in both directions; line strings from the Table are read at
     * indices 1 to 15, and the 16-dash constants used below are compared with or sized like those
     * lines.
     */
    private final int COLUMNS = 15;
    private final int ROWS = 15;
    /**
     * The centre square, column 8 row 8, is the only anchor searched when the board is empty.
     */
    private final int CENTER_COLUMN = 8;
    private final int CENTER_ROW = 8;
    /**
     * A move of exactly this many tiles earns ALL_CHARS_USED_POINT.
     */
    private final int MAX_NUMBER_OF_CHARS = 7;

    /**
     * Added at most once per move, when a new tile covers a TRIPLE_STAR square that is still empty
     * on the board.
     */
    private final int TRIPLE_STAR_POINT = 25;
    private final int ALL_CHARS_USED_POINT = 30;

    /**
     * Point value per letter; jokers, whether new or already on the board, score 0 instead of a
     * lookup here.
     */
    private final HashMap<Character, Integer> characterPoints;

    /**
     * Writes through to the given Table: when starPosition is given, that block's type becomes
     * TRIPLE_STAR and is set back, so the caller's table changes. Rotated helper solvers pass null
     * and leave their copy as copied.
     */
    public TableSolver(Table table, Dictionary dictionary, Position starPosition){
        this.table = table;
        this.dictionary = dictionary;

        alphabet = new ArrayList<>();
        // The 29 letters of the Turkish alphabet, including ç, ğ, ı, ö, ş and ü and without q, w
        // or x.
        char[] alphabetCharList = "abcçdefgğhıijklmnoöprsştuüvyz".toCharArray();
        for(char c: alphabetCharList) {
            alphabet.add(c);
        }

        // Initialize character points
        characterPoints = new HashMap<Character, Integer>() {{
            put('a', 1);
            put('b', 3);
            put('c', 4);
            put('ç', 4);
            put('d', 3);
            put('e', 1);
            put('f', 7);
            put('g', 5);
            put('ğ', 8);
            put('h', 5);
            put('ı', 2);
            put('i', 1);
            put('j', 10);
            put('k', 1);
            put('l', 1);
            put('m', 2);
            put('n', 1);
            put('o', 2);
            put('ö', 7);
            put('p', 5);
            put('r', 1);
            put('s', 2);
            put('ş', 4);
            put('t', 1);
            put('u', 2);
            put('ü', 3);
            put('v', 7);
            put('y', 3);
            put('z', 4);
        }};

        if(starPosition != null) {
            Block starBlock = this.table.getBlock(starPosition.col, starPosition.row);
            starBlock.type = SpecialSquareType.TRIPLE_STAR;
            this.table.setBlock(starPosition.col, starPosition.row, starBlock);
        }
    }

    /**
     * Order-insensitive comparison: the sizes must match and each move of a1 must be found in a2
     * through contains, so the result rests on Move equality.
     */
    private boolean moveArraysEqual(ArrayList<Move> a1, ArrayList<Move> a2){
        if(a1.size() != a2.size()) return false;
        for (int i = 0; i < a1.size(); i++) {
            if(!a2.contains(a1.get(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the multi-move solutions in their given order, followed by the single-move solutions
     * with duplicates merged; solutions with no moves are printed and dropped. Two single-tile
     * solutions with the same move, such as one tile forming a 2-letter word across and a 4-letter
     * word down, collapse into the first one, which takes the longer foundWord. Order between the
     * two groups is not kept, so callers sort again when they need reward order.
     */
    private ArrayList<SolutionEntities.DetailedSolution> removeDuplicates(ArrayList<SolutionEntities.DetailedSolution> arr) {
        ArrayList<SolutionEntities.DetailedSolution> hasMore1MoveSolutions = new ArrayList<>();
        ArrayList<SolutionEntities.DetailedSolution> hasOnly1MoveSolutions = new ArrayList<>();

        for (SolutionEntities.DetailedSolution solution: arr) {
            if(solution.appliedMoves.size() > 1) {
                hasMore1MoveSolutions.add(solution);
            }
            else if(solution.appliedMoves.size() == 1) {
                hasOnly1MoveSolutions.add(solution);
            }
            else {
                System.out.println("DetailedSolution appliedMoves size is 0. This should not happen. Size: " + solution.appliedMoves.size());
            }
        }

        ArrayList<SolutionEntities.DetailedSolution> noDupOnly1MoveSolutions = new ArrayList<>();
        for (int i = 0; i < hasOnly1MoveSolutions.size(); i++) {
            boolean isUnique = true;
            SolutionEntities.DetailedSolution currSolution = hasOnly1MoveSolutions.get(i);
            for (int j = 0; j < noDupOnly1MoveSolutions.size(); j++) {
                // if the applied moves are same, only leave then longest of them unique.
                if(moveArraysEqual(noDupOnly1MoveSolutions.get(j).appliedMoves, currSolution.appliedMoves)) {
                    // Ties keep the earlier word. The kept entry is changed in place, and because
                    // solve passes lists that share the same objects, the new word also shows in
                    // the other ranking.
                    if(currSolution.foundWord.length() > noDupOnly1MoveSolutions.get(j).foundWord.length()){
                        noDupOnly1MoveSolutions.get(j).foundWord = currSolution.foundWord;
                    }
                    isUnique = false;
                    break;
                }
            }
            if(isUnique) {
                noDupOnly1MoveSolutions.add(currSolution);
            }
        }

        hasMore1MoveSolutions.addAll(noDupOnly1MoveSolutions);
        return hasMore1MoveSolutions;
    }

    /**
     * Lower-cases the hand in place with Turkish rules, so the caller's list changes and "I"
     * becomes "ı"; the string "joker" marks a blank tile. Returns two lists of at most 50 entries
     * each: best by reward, and most tiles used with reward as tie-break.
     */
    public SolutionEntities.ResponseDetailedSolution solve(ArrayList<String> chars) {
        for (int i = 0; i < chars.size(); i++) {
            chars.set(i, chars.get(i).toLowerCase(Locale.forLanguageTag("tr-TR")));
        }

        // Rows of this board and rows of a rotated copy, which stand for the real columns, are
        // searched separately; each result is keyed by line number 1 to 15.
        SolutionEntities.IndexedSolution horizontalSolutions = solveHorizontally(chars);
        SolutionEntities.IndexedSolution verticalSolutions = solveVertically(chars);

        SolutionEntities.TwoDimensionSolution bothSolutions = new SolutionEntities.TwoDimensionSolution(horizontalSolutions, verticalSolutions);

        ArrayList<SolutionEntities.DetailedSolution> detailedSolutions = calculateRewardAndFormatSolutions(bothSolutions);

        // Clone for sorting by applied move count.
        ArrayList<SolutionEntities.DetailedSolution> detailedSolutionsByMoves = (ArrayList<SolutionEntities.DetailedSolution>) detailedSolutions.clone();

        Comparator<SolutionEntities.DetailedSolution> rewardComparator = new Comparator<SolutionEntities.DetailedSolution>() {
            @Override
            public int compare(SolutionEntities.DetailedSolution ds1, SolutionEntities.DetailedSolution ds2)
            {
                // Subtracting in this order sorts by reward from highest to lowest.
                return (ds2.reward - ds1.reward);
            }
        };
        // The top 100 by reward are kept before merging; the merged list is sorted again because
        // removeDuplicates moves multi-tile solutions ahead of single-tile ones, and is then cut
        // to 50.
        Collections.sort(detailedSolutions, rewardComparator);
        while (detailedSolutions.size() > 100) {
            detailedSolutions.remove(100);
        }
        ArrayList<SolutionEntities.DetailedSolution> cleanedSolutions = removeDuplicates(detailedSolutions);
        Collections.sort(cleanedSolutions, rewardComparator);
        while (cleanedSolutions.size() > 50) {
            cleanedSolutions.remove(50);
        }

        // Sort also by applied moves. We want to see moves player can use most of the chars at his hands.
        Collections.sort(detailedSolutionsByMoves, new Comparator<SolutionEntities.DetailedSolution>() {
            @Override
            public int compare(SolutionEntities.DetailedSolution ds1, SolutionEntities.DetailedSolution ds2)
            {
                // More tiles first; equal tile counts fall back to the higher reward.
                int moveSizeDiff = ds2.appliedMoves.size() - ds1.appliedMoves.size();
                int rewardDiff = ds2.reward - ds1.reward;
                return moveSizeDiff != 0 ? moveSizeDiff : rewardDiff;
            }
        });
        while (detailedSolutionsByMoves.size() > 100) {
            detailedSolutionsByMoves.remove(100);
        }
        // No second sort is needed here: removeDuplicates puts multi-tile solutions first, as this
        // ordering already does, and keeps the order within each group.
        ArrayList<SolutionEntities.DetailedSolution> cleanedSolutionsByMoves = removeDuplicates(detailedSolutionsByMoves);
        while (cleanedSolutionsByMoves.size() > 50) {
            cleanedSolutionsByMoves.remove(50);
        }

        return new SolutionEntities.ResponseDetailedSolution(cleanedSolutions, cleanedSolutionsByMoves);
    }

    /**
     * Turns both solution sets into DetailedSolution entries with reward and found word.
     * Horizontal moves are in real coordinates and are scored by this solver, with the rotated
     * copy for cross words. Vertical moves come from the rotated solver, so that solver scores
     * them with this one as its rotated partner, and their col and row are then swapped back to
     * real coordinates.
     */
    private ArrayList<SolutionEntities.DetailedSolution> calculateRewardAndFormatSolutions(SolutionEntities.TwoDimensionSolution solutions){
        ArrayList<SolutionEntities.DetailedSolution> arr = new ArrayList<>();

        // One rotated copy serves all scoring here; it is separate from the copy that
        // solveVertically searched.
        TableSolver rotatedTableSolver = getRotatedTableSolver();

        // Convert horizontal solutions to DetailedSolution objects
        for(int rowNumber = 1; rowNumber <= ROWS; rowNumber++) {
            ArrayList<SolutionEntities.Solution> rowSolutions = solutions.horizontal.solutions.get(rowNumber);
            for(SolutionEntities.Solution solution: rowSolutions) {
                String solutionString = solution.solutionString;
                int reward = calculateRewardForMove(solution.appliedMoves, rotatedTableSolver).totalReward;
                ArrayList<Move> appliedMoves = solution.appliedMoves;
                // solutionString holds only the found word on a blank line, so the run through the
                // first tile's column is the whole word, for example "kalem" over columns 4 to 8.
                String word = findStrippedWordOnPosition(solutionString, solution.appliedMoves.get(0).col);
                // Horizontal entries carry their row and column 0; vertical entries below carry
                // their column and row 0.
                arr.add(new SolutionEntities.DetailedSolution(true, false, rowNumber, 0, reward, solutionString, word, appliedMoves));
            }
        }


        // Convert vertical solutions to DetailedSolution objects
        for(int colNumber = 1; colNumber <= COLUMNS; colNumber++) {
            ArrayList<SolutionEntities.Solution> columnSolutions = solutions.vertical.solutions.get(colNumber);
            for(SolutionEntities.Solution solution: columnSolutions) {
                String solutionString = solution.solutionString;
                int reward = rotatedTableSolver.calculateRewardForMove(solution.appliedMoves, this).totalReward;
                ArrayList<Move> rotatedMoves = new ArrayList<>();
                for(Move m: solution.appliedMoves){
                    // Move takes the column first, so passing m.row then m.col swaps the rotated
                    // coordinates back: the rotated line number becomes the column and the
                    // position along that line becomes the row.
                    rotatedMoves.add(new Move(m.row, m.col, m.character, m.isJoker));
                }
                // The position along the line, the original col, is now in row, so the rotated
                // solver reads the word at that index of the rotated solution string.
                String word = rotatedTableSolver.findStrippedWordOnPosition(solutionString, rotatedMoves.get(0).row);
                arr.add(new SolutionEntities.DetailedSolution(false, true, 0, colNumber, reward, solutionString, word, rotatedMoves));
            }
        }

        return arr;
    }

    /**
     * Reward is the main word along the row plus each cross word formed by a new tile, plus the
     * star bonus and 30 for using 7 tiles. Each solver scores its own row direction, and
     * rotatedTableSolver scores columns as its rows.
     */
    private RewardEntities.DetailedReward calculateRewardForMove(ArrayList<Move> moves, TableSolver rotatedTableSolver){
        int horizontalReward = calculateHorizontalReward(moves);
        int sumOfVerticalRewards = calculateTotalVerticalReward(moves, rotatedTableSolver);
        int starRelatedReward = getTripleStarPoint(moves);

        int totalReward = horizontalReward + sumOfVerticalRewards + starRelatedReward + getAllCharsUsedPoint(moves);
        return new RewardEntities.DetailedReward(horizontalReward, sumOfVerticalRewards, starRelatedReward, totalReward);
    }

    /**
     * Scores the word the moves form in the row of the first move, so all moves must share that
     * row. The bounds start at the moves' outermost columns and grow over adjacent board letters.
     * New tiles get the letter and word premiums of their square, while board letters score their
     * plain points. Example: 'k' on DOUBLE_LETTER at column 5, 'e' on DOUBLE_WORD at column 6 and
     * board 'a' at column 7 give (2+1+1)*2 = 8.
     */
    private int calculateHorizontalReward(ArrayList<Move> appliedMoves){
        // Starting values lie outside 1 to 15, so the first move sets both bounds.
        int minCol = 16, maxCol = -1;
        for(Move m: appliedMoves) {
            if(minCol > m.col) minCol = m.col;
            if(maxCol < m.col) maxCol = m.col;
        }

        while(minCol > 0) {
            // Check previous char is null or not
            if(table.getBlock(minCol - 1, appliedMoves.get(0).row).getCharacter() == null) {
                break;
            }
            minCol--;
        }
        while(maxCol < COLUMNS) {
            if(table.getBlock(maxCol + 1, appliedMoves.get(0).row).getCharacter() == null) {
                break;
            }
            maxCol++;
        }
        // Word multipliers stack by multiplying, so two DOUBLE_WORD squares give ×4, and they
        // apply to the whole sum after the loop.
        int reward = 0, multiplier = 1;
        for(int colIndex = minCol; colIndex <= maxCol; colIndex++) {
            Block block = table.getBlock(colIndex, appliedMoves.get(0).row);
            int characterPoint = 0;
            // An empty board square means a new tile goes here; premiums count only on such
            // squares, so squares under board letters score plain points.
            if(block.getCharacter() == null){
                for(Move m: appliedMoves) {
                    if(m.col == colIndex) {
                        // A joker scores 0 but still triggers its square's word multiplier.
                        characterPoint = m.isJoker ? 0 : characterPoints.get(m.character);
                        switch (block.type) {
                            case DOUBLE_LETTER:
                                characterPoint *= 2;
                                break;
                            case TRIPLE_LETTER:
                                characterPoint *= 3;
                                break;
                            case DOUBLE_WORD:
                                multiplier *= 2;
                                break;
                            case TRIPLE_WORD:
                                multiplier *= 3;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            else {
                characterPoint = block.getJoker() ? 0 : characterPoints.get(block.getCharacter());
            }

            reward += characterPoint;
        }

        return reward * multiplier;
    }

    /**
     * Each new tile with a board letter directly above or below forms a cross word in its column.
     * That word is scored on the rotated copy as a one-tile row move, so the tile's square
     * premiums count for the cross word as well. Tiles without vertical neighbours add nothing.
     */
    private int calculateTotalVerticalReward(ArrayList<Move> moves, TableSolver rotatedTableSolver) {
        int sumOfVerticalRewards = 0;
        for(Move move: moves) {
            if(areThereAnyNonVacantVerticalNeighbour(move.col, move.row)) {
                // Column and row swap to address the same square on the rotated copy.
                ArrayList<Move> rotatedMoves = new ArrayList<Move>(){{
                    add(new Move(move.row, move.col, move.character, move.isJoker));
                }};
                sumOfVerticalRewards += rotatedTableSolver.calculateHorizontalReward(rotatedMoves);
            }
        }
        return sumOfVerticalRewards;
    }

    /**
     * Rows 1 and 15 skip the neighbour that lies off the board.
     */
    private boolean areThereAnyNonVacantVerticalNeighbour(int col, int row) {
        if(row > 1 && table.getBlock(col, row - 1).getCharacter() != null) return true;
        if(row < ROWS && table.getBlock(col, row + 1).getCharacter() != null) return true;
        return false;
    }

    /**
     * Returns 25 on the first new tile found on a TRIPLE_STAR square, so the bonus counts at most
     * once per move; squares already holding a letter never count.
     */
    private int getTripleStarPoint(ArrayList<Move> moves) {
        for(Move move: moves) {
            Block block = table.getBlock(move.col, move.row);
            // If there is any char on that place, means no reward is valid.
            if(block.getCharacter() != null) continue;
            switch (block.type) {
                case TRIPLE_STAR:
                    return TRIPLE_STAR_POINT;
                default:
                    break;
            }
        }
        return 0;
    }

    private int getAllCharsUsedPoint(ArrayList<Move> moves) {
        if(moves.size() == MAX_NUMBER_OF_CHARS) {
            return ALL_CHARS_USED_POINT;
        }
        return 0;
    }

    /**
     * Builds moves from a line string read at columns 1 to 15: each non-dash character on a square
     * that is empty on the board becomes a non-joker move in the given row. The string needs at
     * least 16 characters.
     */
    private ArrayList<Move> getAppliedMovesForHorizontalMove(String word, int row) {
        ArrayList<Move> moves = new ArrayList<>();
        for (int i = 1; i <= COLUMNS; i++) {
            char currChar = word.charAt(i);
            if(currChar != '-') {
                // If there is already char on that location, do not apply new char on it.
                if(table.getBlock(i, row).getCharacter() == null) {
                    moves.add(new Move(i, row, currChar, false));
                }
            }
        }

        return moves;
    }

    /**
     * Runs the anchor search on each row's line and returns solutions keyed by rows 1 to 15. The
     * search returns moves with row -1, and the last loop writes the real row into each one.
     */
    private SolutionEntities.IndexedSolution solveHorizontally(ArrayList<String> chars) {
        SolutionEntities.IndexedSolution solutions = new SolutionEntities.IndexedSolution();

        // On an empty board only the centre line is searched, with the centre square as its only
        // anchor.
        if(table.isEmpty()) {
            // Initialize solutions array
            for (int i = 1; i <= ROWS; i++) {
                // Every row gets a list, even rows that are not searched, because the loop below
                // and callers get each row and iterate over it.
                solutions.solutions.put(i, new ArrayList<SolutionEntities.Solution>());
            }
            ArrayList<Integer> anchors = new ArrayList<>();
            anchors.add(CENTER_COLUMN);
            String table_line = table.getLineHorizontally(CENTER_ROW);
            HashMap<Integer, ArrayList<Character>> possibleCrosswords = findPossibleCrossWords(CENTER_ROW, chars);

            ArrayList<SolutionEntities.Solution> solutionsForRow = solveStringForAnchorsAndPossibleCrosswords(table_line, anchors, possibleCrosswords, chars);
            solutions.solutions.put(CENTER_ROW, solutionsForRow);
        }
        else {
            for (int rowNumber = 1; rowNumber <= ROWS; rowNumber++) {
                // Anchors are the empty squares touching a board letter; a row with none yields an
                // empty list.
                ArrayList<Integer> anchors = findAnchors(rowNumber);
                String table_line = table.getLineHorizontally(rowNumber);
                HashMap<Integer, ArrayList<Character>> possibleCrosswords = findPossibleCrossWords(rowNumber, chars);

                ArrayList<SolutionEntities.Solution> solutionsForRow = solveStringForAnchorsAndPossibleCrosswords(table_line, anchors, possibleCrosswords, chars);
                solutions.solutions.put(rowNumber, solutionsForRow);
            }
        }

        for (int rowNumber = 1; rowNumber <= ROWS; rowNumber++) {
            ArrayList<SolutionEntities.Solution> solutionsForRow = solutions.solutions.get(rowNumber);
            for(SolutionEntities.Solution s: solutionsForRow) {
                for(Move m: s.appliedMoves) {
                    m.row = rowNumber;
                }
            }
        }

        return solutions;
    }

    private SolutionEntities.IndexedSolution solveVertically(ArrayList<String> chars) {
        // We use horizontal find algorithm for rotated tables.
        TableSolver rotatedTableSolver = getRotatedTableSolver();
        // Its keys are the rotated copy's rows, which calculateRewardAndFormatSolutions treats as
        // this board's columns.
        return rotatedTableSolver.solveHorizontally(chars);
    }

    /**
     * Makes a fresh rotated copy and solver on each call; the null star position leaves the copy's
     * squares as they were copied.
     */
    private TableSolver getRotatedTableSolver() {
        Table rotatedTable = table.getRotatedCopy();
        return new TableSolver(rotatedTable, dictionary, null);
    }

    /**
     * A square is an anchor when it is empty and one of its four neighbours holds a letter; the
     * else-if chain adds each column at most once.
     */
    private ArrayList<Integer> findAnchors(int row) {
        ArrayList<Integer> anchors = new ArrayList<>();

        for(int col = 1; col <= COLUMNS; col++) {
            if(table.getBlock(col, row).getCharacter() != null) continue;
            if(col > 1 && table.getBlock(col - 1 , row).getCharacter() != null) anchors.add(col);
            else if(col < COLUMNS  && table.getBlock(col + 1 , row).getCharacter() != null) anchors.add(col);
            else if(row > 1 && table.getBlock(col, row - 1).getCharacter() != null) anchors.add(col);
            else if(row < ROWS && table.getBlock(col, row + 1).getCharacter() != null) anchors.add(col);
        }

        return anchors;
    }

    /**
     * For each column of the row, lists the letters a tile may take there, given the vertical word
     * it would join. Occupied squares get an empty list. A square with no vertical letter
     * neighbours allows every hand letter, or the whole alphabet when the hand holds a joker;
     * otherwise only letters that make the vertical run a dictionary word are kept.
     */
    private HashMap<Integer, ArrayList<Character>> findPossibleCrossWords(int row, ArrayList<String> chars){
        HashMap<Integer, ArrayList<Character>> possibleCrossWords = new HashMap<>();

        for (int col = 1; col <= COLUMNS; col++) {
            possibleCrossWords.put(col, new ArrayList<Character>());

            if(table.getBlock(col, row).getCharacter() == null) {
                String cross = table.getLineVertically(col);
                // The column's line is cut down to the letter run touching this row from above and
                // below; with no such letters it stays all dashes.
                String crossWord = findWordAroundPositionInStringProtectPosition(cross, row);

                // If there are no words close to up or down for that position, all chars in our hand is allowed on that position.
                if(crossWord.equals("----------------")) {
                    if (chars.contains("joker")) {
                        ArrayList<Character> possibles = new ArrayList<>(alphabet);
                        possibleCrossWords.put(col, possibles);
                    }
                    else {
                        ArrayList<Character> possibles = new ArrayList<>();
                        for (String s : chars) {
                            // Repeated hand letters appear more than once in the list; callers
                            // only test membership.
                            possibles.add(s.charAt(0));
                        }
                        possibleCrossWords.put(col, possibles);
                    }
                }
                else {
                    if (chars.contains("joker")) {
                        ArrayList<Character> possibles = new ArrayList<>();
                        for (char c : alphabet) {
                            // With a joker in hand any letter can fill the square, so all 29 are
                            // tested against the dictionary.
                            if(doesCharCompleteWordAtPosition(crossWord, c, row)) {
                                possibles.add(c);
                            }
                        }
                        possibleCrossWords.put(col, possibles);
                    }
                    else {
                        ArrayList<Character> possibles = new ArrayList<>();
                        for (String s : chars) {
                            char c = s.charAt(0);
                            if(doesCharCompleteWordAtPosition(crossWord, c, row)) {
                                possibles.add(c);
                            }
                        }
                        possibleCrossWords.put(col, possibles);
                    }
                }
            }
        }

        return possibleCrossWords;
    }

    /**
     * Blanks every index from 1 upward outside the letter run through posToFind. If posToFind
     * itself is a dash, only that dash is kept and the result holds no letters. Index 0 is never
     * changed.
     */
    private String findWordOnPositionInStringProtectPosition(String str, int posToFind) {
        char[] arr = str.toCharArray();

        int start = posToFind;
        int end = posToFind;

        // Only widen the kept range when there is a char on the position; otherwise only the position itself is kept.
        if(arr[posToFind] != '-') {
            // Search to left side to find a beginning of a word before null
            while(start >= 0) {
                if(arr[start - 1] != '-') {
                    start--;
                } else {
                    break;
                }
            }
            // Search to right side to find the end of the word after there is a null
            while (end < arr.length - 1) {
                if(arr[end + 1] != '-') {
                    end++;
                } else {
                    break;
                }
            }
        }

        for (int i = 1; i < arr.length; i++) {
            if(i < start || i > end) {
                arr[i] = '-';
            }
        }

        return new String(arr);
    }

    /**
     * Unlike the method above, this always widens from posToFind over letters above and below,
     * even when posToFind is empty, so it returns the run a tile at posToFind would join. Example:
     * letters at 3 and 4, posToFind 5 and a dash at 6 keep indices 3 to 5.
     */
    private String findWordAroundPositionInStringProtectPosition(String str, int posToFind) {
        char[] arr = str.toCharArray();

        // Search to left side to find a beginning of a word before null
        int start = posToFind;
        while(start >= 0) {
            if(arr[start - 1] != '-') {
                start--;
            } else {
                break;
            }
        }
        // Search to right side to find the end of the word after there is a null
        int end = posToFind;
        while (end < arr.length - 1) {
            if(arr[end + 1] != '-') {
                end++;
            } else {
                break;
            }
        }

        for (int i = 1; i < arr.length; i++) {
            if(i < start || i > end) {
                arr[i] = '-';
            }
        }

        return new String(arr);
    }

    /**
     * Overwrites index pos with c and looks up the letters without dashes. Example: run 'e','v' at
     * 3 and 4 with pos 5 and c = 'i' gives "evi", which the dictionary then checks.
     */
    private boolean doesCharCompleteWordAtPosition(String str, char c, int pos) {
        String newString = str.substring(0, pos) + c + str.substring(pos + 1);
        // remove all dashes from string
        newString = stripOfDashes(newString);
        return this.dictionary.isWord(newString);
    }

    private String stripOfDashes(String str) {
        return str.replace("-", "");
    }

    /**
     * Applied to solution strings that hold a single word, so it returns that word.
     */
    private String findStrippedWordOnPosition(String str, int pos) {
        String word = findWordOnPositionInStringProtectPosition(str, pos);
        word = stripOfDashes(word);
        return word;
    }

    /**
     * Finds every placement in one line. Anchors are handled left to right, and for each one
     * leftLimit caps how many tiles leftPart may place ending at the anchor, counting the anchor
     * square itself. The walk left stops at a board letter, the previous anchor or index 0, so
     * left parts of neighbouring anchors do not overlap.
     */
    private ArrayList<SolutionEntities.Solution> solveStringForAnchorsAndPossibleCrosswords(String table_line, ArrayList<Integer> anchors, HashMap<Integer, ArrayList<Character>> possibleCrossWords, ArrayList<String> chars) {
        ArrayList<SolutionEntities.Solution> solutions = new ArrayList<>();

        // sort anchors
        Collections.sort(anchors, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });

        for(int anchorIndex = 0; anchorIndex < anchors.size(); anchorIndex++) {
            int anchor = anchors.get(anchorIndex);
            int leftLimit = anchor;
            int prevAnchor = anchorIndex != 0 ? anchors.get(anchorIndex - 1) : -1;
            // Left most char's index
            while(true) {
                if(table_line.charAt(leftLimit) == '-' && leftLimit > prevAnchor && leftLimit > 0) {
                    leftLimit--;
                }
                else {
                    break;
                }
            }
            // Example: anchor 7 with previous anchor 3 and squares 4 to 6 empty stops the walk at
            // 3, giving a limit of 4 over squares 4 to 7. On an empty board the centre anchor 8
            // walks to 0, giving a limit of 8.
            leftLimit = Math.max(anchor - leftLimit, 0);
            // When a later anchor directly follows a board letter, no tiles go to its left, and
            // the search starts from the board prefix that leftPart reads.
            if(anchorIndex != 0 && table_line.charAt(anchor - 1) != '-') {
                leftLimit = 0;
            }

            // find all words using these anchor
            ArrayList<SolutionEntities.Solution> localMoves = leftPart(
                    "",
                    dictionary.root,
                    leftLimit,
                    chars,
                    table_line,
                    anchor,
                    possibleCrossWords,
                    new ArrayList<Move>());
            solutions.addAll(localMoves);
        }

        return solutions;
    }

    /**
     * Builds the part of a word that ends on the anchor square and hands each prefix to
     * extendRight. Each new tile goes on the anchor while earlier tiles shift one column left, so
     * the word always ends at the anchor, and limit counts how many more tiles may still be added.
     * Tiles get row -1 until solveHorizontally fills it in.
     */
    private ArrayList<SolutionEntities.Solution> leftPart(String partialWord, Node node, int limit, ArrayList<String> chars, String table_line, int anchor, HashMap<Integer, ArrayList<Character>> possibleCrossWords, ArrayList<Move> usedTiles) {
        ArrayList<SolutionEntities.Solution> solutions = new ArrayList<>();

        /* Only extend to the right when every tile placed so far fits its crossword. */
        boolean tilesFitCrossWords = true;
        // Only the tiles already placed are checked here; tiles added in extendRight are checked
        // as they are placed.
        if (usedTiles.size() > 0) {
            for (Move m: usedTiles) {
                // Means, this crossword is invalid which no char is allowed on that position.
                if(!possibleCrossWords.get(m.col).contains(m.character)) {
                    tilesFitCrossWords = false;
                    break;
                }
            }
        }

        if(tilesFitCrossWords) {
            // The word so far already covers the anchor, so the right side starts at anchor + 1.
            ArrayList<SolutionEntities.Solution> rightSolutions = extendRight(partialWord, node, chars, table_line, anchor + 1, possibleCrossWords, usedTiles);
            solutions.addAll(rightSolutions);
        }

        if(limit > 0) {
            String newPartialWord = partialWord;
            Node currNode = node;

            for (int i = 0; i < chars.size(); i++){
                String currChar = chars.get(i);
                // If we already inserted that char, do not try again same char. We use removal and insertion in iterations. So check indexOf field to see if we already tried same.
                if(chars.indexOf(currChar) != i) continue;

                boolean boardPrefixInTrie = true;
                // newPartialWord and currNode live outside the loop, so the board prefix is fed
                // into the trie on the first pass, and later passes find it already non-empty and
                // reuse it. A walk that fails is undone, so every pass fails it again.
                if(newPartialWord.equals("")) {
                    // Get previously placed chars, if the extension does not contain any partial word, insert all previous chars to that place. In order to generate a real word at the end.
                    int startPlace = anchor;
                    while (startPlace > 1 && table_line.charAt(startPlace - 1) != '-') {
                        startPlace--;
                    }
                    // Copies the board letters directly left of the anchor into the prefix while
                    // walking the trie. Example: board 'k','a' at columns 5 and 6 with anchor 7
                    // give the prefix "ka" and its trie node.
                    while (startPlace < anchor) {
                        // If there is no word for those partial characters placed, then nothing can complete them to a word, return from this branch.
                        if(currNode.getChild(table_line.charAt(startPlace)) == null) {
                            boardPrefixInTrie = false;
                            newPartialWord = partialWord;
                            currNode = node;
                            break;
                        }

                        // insert all previously placed characters as partial word
                        currNode = currNode.getChild(table_line.charAt(startPlace));
                        newPartialWord += table_line.charAt(startPlace);

                        startPlace++;
                    }
                }

                if(currChar.equals("joker")) {
                    // A joker tries each alphabet letter that has a trie child, and each try is
                    // stored as a joker move carrying the chosen letter.
                    for (Character charToTryPlace: alphabet) {
                        if(!boardPrefixInTrie) continue;
                        if(currNode.getChild(charToTryPlace) != null) {
                            String extendedWord = newPartialWord + charToTryPlace;
                            ArrayList<String> remainingChars = (ArrayList<String>) chars.clone();
                            // remove(int) drops the tile at this index from the copy, so the hand
                            // seen by later passes of the loop is unchanged.
                            remainingChars.remove(i);

                            ArrayList<Move> newUsedTiles = new ArrayList<>();
                            for(Move m: usedTiles) {
                                // Shifting the earlier tiles one column left keeps them in step
                                // with the word, whose new last letter sits on the anchor.
                                newUsedTiles.add(new Move(m.col - 1, m.row, m.character, m.isJoker));
                            }

                            newUsedTiles.add(new Move(anchor, -1, charToTryPlace, true));
                            ArrayList<SolutionEntities.Solution> localSolutions = leftPart(extendedWord, currNode.getChild(charToTryPlace), limit - 1, remainingChars, table_line, anchor, possibleCrossWords, newUsedTiles);
                            solutions.addAll(localSolutions);
                        }
                    }
                }
                else {
                    Character charToTryPlace = currChar.charAt(0);
                    if(!boardPrefixInTrie) continue;

                    if (currNode.getChild(charToTryPlace) != null) {
                        String extendedWord = newPartialWord + charToTryPlace;
                        ArrayList<String> remainingChars = (ArrayList<String>) chars.clone();
                        remainingChars.remove(i);

                        ArrayList<Move> newUsedTiles = new ArrayList<>();
                        for (Move m : usedTiles) {
                            newUsedTiles.add(new Move(m.col - 1, m.row, m.character, m.isJoker));
                        }

                        newUsedTiles.add(new Move(anchor, -1, charToTryPlace, false));
                        ArrayList<SolutionEntities.Solution> localSolutions = leftPart(extendedWord, currNode.getChild(charToTryPlace), limit - 1, remainingChars, table_line, anchor, possibleCrossWords, newUsedTiles);
                        solutions.addAll(localSolutions);
                    }
                }
            }
        }

        return solutions;
    }

    /**
     * Extends partialWord to the right from square, with node as the trie position of partialWord,
     * and records a solution each time the word ends before an empty square or the end of the
     * line. Empty squares take a hand tile allowed by both the trie and the crossword list;
     * squares holding a board letter must continue the trie and use no tile.
     */
    private ArrayList<SolutionEntities.Solution> extendRight(String partialWord, Node node, ArrayList<String> chars, String table_line, int square, HashMap<Integer, ArrayList<Character>> possibleCrossWords, ArrayList<Move> usedTiles){
        ArrayList<SolutionEntities.Solution> solutions = new ArrayList<>();

        // Means there is no partial word inserted to this anchor until now.
        if(partialWord.equals("") && table_line.charAt(square - 1) == '-' && (square >= table_line.length() || table_line.charAt(square) == '-')) {
            return solutions;
        }
        // Complete string, means we reached to end or the square is empty. Check if the word is valid.
        else if((square == (COLUMNS + 1) || table_line.charAt(square) == '-') && !partialWord.equals("") && node.endOfWord && usedTiles.size() > 0) {
            // Build a line string that only contains the found word, ending right before the square.
            ArrayList<Character> tempWord = new ArrayList<>();
            char[] partialWordChars = partialWord.toCharArray();
            for(char c: partialWordChars) {
                tempWord.add(c);
            }
            // The word ends at square - 1: for example "kalem" with square 9 starts at column 4
            // and fills columns 4 to 8.
            int insertCol = square - tempWord.size();

            ArrayList<Character> newWord = new ArrayList<>();
            char[] emptyLineChars = "----------------".toCharArray();
            for(char c: emptyLineChars) {
                newWord.add(c);
            }
            for (int i = 0; i < tempWord.size(); i++) {
                newWord.set(insertCol + i, tempWord.get(i));
            }
            StringBuilder builder = new StringBuilder(newWord.size());
            for(Character ch: newWord)
            {
                builder.append(ch);
            }

            // The stored usedTiles list is not changed afterwards, because further branches copy
            // it before adding a tile.
            solutions.add(new SolutionEntities.Solution(builder.toString(), builder.toString(), usedTiles));
        }

        // A recorded word can still grow, since the search goes on past it, so both "kal" and
        // "kalem" can be found from one prefix.
        if(square < table_line.length()) {
            // If we complete words by inserting char from our chars
            if (table_line.charAt(square) == '-') {
                for (int i = 0; i < chars.size(); i++) {
                    // This char has been inserted, ignore it.
                    String currChar = chars.get(i);
                    if(chars.indexOf(chars.get(i)) != i) continue;

                    if(currChar.equals("joker")){
                        for (Character c: alphabet) {
                            /* Check if the char is acceptable to place for this crossword */
                            if(possibleCrossWords.get(square).contains(c)) {
                                if (node.getChild(c) != null) {
                                    String newPartialWord = partialWord + c;
                                    // Each branch copies the hand and the tile list, which keeps
                                    // sibling branches independent.
                                    ArrayList<String> remainingChars = new ArrayList<>(chars);
                                    remainingChars.remove(i);

                                    ArrayList<Move> newUsedTiles = new ArrayList<>(usedTiles);
                                    newUsedTiles.add(new Move(square, -1, c, true));

                                    ArrayList<SolutionEntities.Solution> localSolutions = extendRight(newPartialWord, node.getChild(c), remainingChars, table_line, square + 1, possibleCrossWords, newUsedTiles);
                                    solutions.addAll(localSolutions);
                                }
                            }
                        }
                    }
                    else {
                        char c = currChar.charAt(0);
                        /* Check if the char is acceptable to place for this crossword */
                        if(possibleCrossWords.get(square).contains(c)) {
                            if (node.getChild(c) != null) {
                                String newPartialWord = partialWord + c;
                                ArrayList<String> remainingChars = new ArrayList<>(chars);
                                remainingChars.remove(i);

                                ArrayList<Move> newUsedTiles = new ArrayList<>(usedTiles);
                                newUsedTiles.add(new Move(square, -1, c, false));

                                ArrayList<SolutionEntities.Solution> localSolutions = extendRight(newPartialWord, node.getChild(c), remainingChars, table_line, square + 1, possibleCrossWords, newUsedTiles);
                                solutions.addAll(localSolutions);
                            }
                        }
                    }
                }
            }
            // Search for proper char to append to partial word in square.
            else if (node.getChild(table_line.charAt(square)) != null) {
                ArrayList<SolutionEntities.Solution> localSolutions = extendRight(partialWord + table_line.charAt(square), node.getChild(table_line.charAt(square)), chars, table_line, square + 1, possibleCrossWords, usedTiles);
                solutions.addAll(localSolutions);
            }
        }

        return solutions;
    }
}
