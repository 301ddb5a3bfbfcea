package com.prirorio.network.services;

import com.prirorio.lottery.LottoTicket;

import java.util.ArrayList;
import java.util.Date;

public interface OnLotteryScraperFinishedListener {

    /**
     * Called once a scrape has ended, with its tickets (empty when nothing could be fetched or parsed)
     */
    void onLotteryTicketFetchFinished(ArrayList<LottoTicket> tickets, Date updateTime, LotteryTicketService.TicketFetchType fetchType);
}
