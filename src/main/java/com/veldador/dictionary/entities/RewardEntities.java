/*
 * Holds one score breakdown: the horizontal and vertical word rewards, a triple-star point and a
 * total, all set once in the constructor and never changed.
 */
package com.veldador.dictionary.entities;

public class RewardEntities {
    public static class DetailedReward {
        public final int horizontalReward;
        public final int verticalReward;
        public final int tripleStarPoint;
        public final int totalReward;

        public DetailedReward(int horizontalReward, int verticalReward, int tripleStarPoint, int totalReward) {
            this.horizontalReward = horizontalReward;
            this.verticalReward = verticalReward;
            this.tripleStarPoint = tripleStarPoint;
            this.totalReward = totalReward;
        }
    }
}
