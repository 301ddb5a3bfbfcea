package com.prirorio.network.services;

import com.prirorio.lottery.LotteryScraperGeneric;

/**
 * Runs a lottery scraper off the UI thread.
 */
public class LotteryTicketService {

    /**
     * Where the tickets handed to the listener came from.
     */
    public enum TicketFetchType {
        SCRAPE_FETCH
    }

    /**
     * Purpose: Starts the scraper's fetchTickets on a new background thread; the listener is called on that thread
     */
    public void fetchTickets(final LotteryScraperGeneric scraper, final OnLotteryScraperFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scraper.fetchTickets(listener);
            }
        }, "LotteryTicketService").start();
    }
}
