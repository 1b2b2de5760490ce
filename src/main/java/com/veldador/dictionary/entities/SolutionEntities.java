package com.veldador.dictionary.entities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Containers for solver output. ResponseDetailedSolution is serialized with Gson in
 * DictionaryModule.solve, so renaming a public field renames its JSON key.
 */
public class SolutionEntities {
    /**
        summary of all solutions to be returned
        @param rewardOrderedSolutions object that preserving solutions ordered by reward descendingly
        @param moveOrderedSolutions object that preserving solutions ordered by move amount
    */
    public static class ResponseDetailedSolution {
        public ArrayList<DetailedSolution> rewardOrderedSolutions;
        public ArrayList<DetailedSolution> moveOrderedSolutions;

        public ResponseDetailedSolution (ArrayList<DetailedSolution> rewardOrderedSolutions, ArrayList<DetailedSolution> moveOrderedSolutions) {
            this.rewardOrderedSolutions = rewardOrderedSolutions;
            this.moveOrderedSolutions = moveOrderedSolutions;
        }
    }

    /**
        Solution object that keeps reward in it
    */
    public static class DetailedSolution {
        /**
         * isHorizontal and isVertical are set independently from the constructor arguments, and
         * nothing here keeps them exclusive.
         */
        public boolean isHorizontal;
        public boolean isVertical;
        public int row;
        public int col;
        public String solutionString;//the whole found string
        public String foundWord; //word found using actively moves
        public int reward;
        public ArrayList<Move> appliedMoves;

        /**
         * Argument order differs from field order: row comes before col, and reward before
         * solutionString and foundWord.
         */
        public DetailedSolution (boolean isHorizontal, boolean isVertical, int row, int col, int reward, String solutionString, String foundWord, ArrayList<Move> appliedMoves) {
            this.solutionString = solutionString;
            this.foundWord = foundWord;
            this.appliedMoves = appliedMoves;
            this.reward = reward;
            this.isHorizontal = isHorizontal;
            this.isVertical = isVertical;
            this.row = row;
            this.col = col;
        }
    }

    /**
        This object stores each solution string by their start column/row index
    */
    public static class TwoDimensionSolution {
        public IndexedSolution horizontal;
        public IndexedSolution vertical;

        public TwoDimensionSolution (IndexedSolution horizontal, IndexedSolution vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }
    }

    /**
        this is the object that stores solutions indexed by their row or cols
    */
    public static class IndexedSolution {
        /**
         * Keyed by the row or column index where a solution starts. Each index can hold several
         * solutions.
         */
        public HashMap<Integer, ArrayList<Solution>> solutions = new HashMap<Integer, ArrayList<Solution>>();
    }

    /**
        real solution object representation
        @param solutionString the whole found string
        @param foundWord word found using the applied moves
    */
    public static class Solution {
        public String solutionString;
        public String foundWord;
        public ArrayList<Move> appliedMoves;

        public Solution (String solutionString, String foundWord, ArrayList<Move> appliedMoves) {
            this.solutionString = solutionString;
            this.foundWord = foundWord;
            this.appliedMoves = appliedMoves;
        }
    }
}
