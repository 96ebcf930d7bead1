package com.solvetro.score;

/**
 * Stars for a stored stage score, the percent of gold taken: 0 gives none, below 50 one star,
 * below 100 two stars, and 100 three.
 */
public enum StarTable {
    NONE(0, 0),
    ONE(1, 1),
    TWO(50, 2),
    THREE(100, 3);

    private final int minScore;
    private final int value;

    StarTable(int minScore, int value) {
        this.minScore = minScore;
        this.value = value;
    }

    public static StarTable lookup(int score) {
        StarTable found = NONE;
        for (StarTable row : values()) {
            if (score >= row.minScore) found = row;
        }
        return found;
    }

    public int getValue() {
        return value;
    }
}
