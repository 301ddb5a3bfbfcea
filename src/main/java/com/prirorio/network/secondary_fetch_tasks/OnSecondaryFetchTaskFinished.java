package com.prirorio.network.secondary_fetch_tasks;

import com.prirorio.lottery.LottoTicket;

import org.jsoup.nodes.Document;

public interface OnSecondaryFetchTaskFinished {

    /**
     * Called once a ticket's secondary page has been fetched and parsed; an empty document when the fetch failed
     */
    void onSecondaryFetchTaskFinished(Document webpageHTML, LottoTicket lotteryTicket);
}
