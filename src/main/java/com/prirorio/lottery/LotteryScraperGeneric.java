package com.prirorio.lottery;

import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.util.ArrayList;
import java.util.Date;

import org.jsoup.nodes.Document;

/**
 * <b>Class Overview</b>
 *
 * The abstract super class of every state's lottery scraper. A scraper downloads its state's lottery web page, turns it
 * into an array list of LottoTicket objects and hands that list to a listener.
 */
public abstract class LotteryScraperGeneric {

    /**
     * Purpose: Downloads the state's lottery page, parses it (see parseDocument) and hands the tickets to the listener
     *
     * @ensure
     * - The listener is called once, with the parsed tickets (an empty list when nothing could be fetched or parsed),
     *   the update time and the fetch type
     */
    public abstract void fetchTickets(OnLotteryScraperFinishedListener listener);

    /**
     * Purpose: Parses the state's whole lottery page into LottoTicket objects
     *
     * @return - ArrayList<LottoTicket>, never null
     */
    public abstract ArrayList<LottoTicket> parseDocument(Document lotteryTicketList);

    /**
     * Purpose: The two letter flag of the state whose lottery this scraper reads (eg. "VT")
     */
    public abstract String getStateFlag();

    /**
     * Purpose: The time of the update, which is the moment this method is called
     */
    public Date getUpdateTime() {
        return new Date();
    }
}
