package com.prirorio.lottery;

import java.io.Serializable;

/**
 * One prize level of a game: its amount and how many of it are left.
 */
public class Prize implements Serializable {

    private double prizeAmount;
    /**
     * -1 when the count is missing.
     */
    private int numRemaining = -1;
    /**
     * The number of prizes that the game started with; -1 when unknown (nothing sets it for VT).
     */
    private final int originalTotal = -1;

    public double getPrizeAmount() {
        return prizeAmount;
    }

    public void setPrizeAmount(double prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public int getNumRemaining() {
        return numRemaining;
    }

    public void setNumRemaining(int numRemaining) {
        this.numRemaining = numRemaining;
    }

    public int getOriginalTotal() {
        return originalTotal;
    }

    /**
     * Purpose: The share of the original prizes that are left, from 0 to 100, or -1 when either count is unknown
     */
    public double getPercentRemaining() {
        if (numRemaining == -1 || originalTotal == -1) {
            return -1;
        }
        return numRemaining * 100.0 / originalTotal;
    }
}
