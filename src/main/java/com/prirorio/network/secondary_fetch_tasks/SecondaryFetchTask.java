/*
 * Downloads one ticket's secondary page, parses it with Jsoup and hands the document and the same
 * ticket to the listener, on whichever thread runs the task.
 */
package com.prirorio.network.secondary_fetch_tasks;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.network.retrofit.retrofit.RetrofitDocumentFetch;

import org.jsoup.Jsoup;

/**
 * Fetches one ticket's secondary game page, parses it and hands it to the listener with the ticket.
 */
public class SecondaryFetchTask implements Runnable {

    private final RetrofitDocumentFetch downloader;
    private final OnSecondaryFetchTaskFinished listener;
    private final String url;
    private final LottoTicket ticket;

    public SecondaryFetchTask(RetrofitDocumentFetch downloader, OnSecondaryFetchTaskFinished listener, String url, LottoTicket ticket) {
        this.downloader = downloader;
        this.listener = listener;
        this.url = url;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        // A failed download returns "", which parses to an empty document, so the listener is
        // still called and every task reports back.
        listener.onSecondaryFetchTaskFinished(Jsoup.parse(downloader.fetchPrimaryHtml(url)), ticket);
    }
}
