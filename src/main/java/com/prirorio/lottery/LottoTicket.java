package com.prirorio.lottery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One instant (scratch) game as the lottery lists it. Serializable, so that it travels in an intent extra.
 */
public class LottoTicket implements Serializable {

    /**
     * The game's serial number; -1 until set.
     */
    private int number = -1;
    private String name;
    private int price;
    private double overallOdds;
    private ArrayList<Prize> topPrizeList;
    private String secondaryPageUrl;
    private String imageUrl;
    private Date releaseDate;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getOverallOdds() {
        return overallOdds;
    }

    public void setOverallOdds(double overallOdds) {
        this.overallOdds = overallOdds;
    }

    public ArrayList<Prize> getTopPrizeList() {
        return topPrizeList;
    }

    public void setTopPrizeList(ArrayList<Prize> topPrizeList) {
        this.topPrizeList = topPrizeList;
    }

    public String getSecondaryPageUrl() {
        return secondaryPageUrl;
    }

    public void setSecondaryPageUrl(String secondaryPageUrl) {
        this.secondaryPageUrl = secondaryPageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Purpose: The insights in favour of the game: each top prize that still has prizes left
     */
    public ArrayList<Prize> getPositiveInsights() {
        return topPrizesWhere(true);
    }

    /**
     * Purpose: The insights against the game: each top prize that has none left
     */
    public ArrayList<Prize> getNegativeInsights() {
        return topPrizesWhere(false);
    }

    /**
     * Top prizes with a known count that are (or are not) still available; a missing count (-1) is in neither list.
     */
    private ArrayList<Prize> topPrizesWhere(boolean prizesLeft) {
        ArrayList<Prize> insights = new ArrayList<>();
        if (topPrizeList != null) {
            for (Prize prize : topPrizeList) {
                if (prize.getNumRemaining() != -1 && (prize.getNumRemaining() > 0) == prizesLeft) {
                    insights.add(prize);
                }
            }
        }
        return insights;
    }
}
