package com.prirorio.lottery_scraper;

import android.util.Log;

import com.prirorio.lottery.LotteryScraperGeneric;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.network.commons.DocumentThreadPoolManager;
import com.prirorio.network.retrofit.retrofit.RetrofitDocumentFetch;
import com.prirorio.network.secondary_fetch_tasks.OnSecondaryFetchTaskFinished;
import com.prirorio.network.secondary_fetch_tasks.SecondaryFetchTask;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * <b>Class Overview</b>
 *
 * This class extends the LotteryScraperGeneric class which is the abstract super class.
 *
 * This class is responsible for parsing the main scraped lottery web page (for the specific state) and is responsible for turning the data (found on the web page) into an array list of LottoTicket objects
 *
 *
 * <b>Method Overview</b>
 * See the abstract super class LotteryScraperGeneric for comments on the methods listed below
 *
 *      - getStateFlag()
 *      - fetchTickets()
 *      - parseDocument()
 *
 */
public class LotteryScraper extends LotteryScraperGeneric implements OnSecondaryFetchTaskFinished {

    /*
           *********************************************************************************************************************************
           *********************************************************| Constant Variables |********************************************************
           *********************************************************************************************************************************
    */
    public static final String DOMAIN = System.getProperty("lottery.domain", "https://vtlottery.com");
    /**
     * Full page address that fetchTickets downloads. Relative links found on it are joined to
     * DOMAIN, not to this URL.
     */
    public static final String FULL_URL = DOMAIN + "/games/instant-tickets/outstanding-prizes";
    public static final String STATE_FLAG = "VT";

    /*
            *********************************************************************************************************************************
            *********************************************************| Member variables |*******************************************************
            *********************************************************************************************************************************
     */
    private RetrofitDocumentFetch downloader;
    /**
     * Static, so every new LotteryScraper replaces the one formatter that all instances share. It
     * reads month/day/four-digit-year text with the US locale. SimpleDateFormat is not thread-safe,
     * so the secondary fetch threads parse with it only while holding the class lock.
     */
    private static SimpleDateFormat dateFormatter;


    /*
       *********************************************************************************************************************************
       *********************************************************| Constructor |***********************************************************
       *********************************************************************************************************************************
     */
    public LotteryScraper() {
        Log.d("LotteryScraper", "Creating NEW instance of LotteryScraper " + STATE_FLAG);
        downloader = new RetrofitDocumentFetch();
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }


    /*
           **********************************************************************************************************************************
           ****************************************************| LotteryScraperGeneric methods |*************************************************
           **********************************************************************************************************************************
    */

    @Override
    public void fetchTickets(OnLotteryScraperFinishedListener listener) {
        // Parsing blocks until the secondary page tasks end, so the listener gets tickets whose
        // image, odds and start date are already filled wherever those pages parsed.
        // getUpdateTime() is read only after parsing is done.
        listener.onLotteryTicketFetchFinished(parseDocument(Jsoup.parse(new RetrofitDocumentFetch().fetchPrimaryHtml(FULL_URL))), getUpdateTime(), LotteryTicketService.TicketFetchType.SCRAPE_FETCH);
    }


    /**
     * Purpose: This method is responsible for parsing the entire lottery page html, and returns an array of LottoTicket objects
     *
     * @ensure
     * - Each row will be converted into a LottoTicket object
     * - The secondary page of each ticket is fetched and parsed before this method returns
     * - Each of the Strings will be formatted (we remove certain characters etc)
     *
     * @return - ArrayList<LottoTicket>
     */
    @Override
    public ArrayList<LottoTicket> parseDocument(Document lotteryTicketList) {
        // Stays empty, never null, when the document is null, the table is missing or a step
        // throws before any row is added.
        ArrayList<LottoTicket> returnList = new ArrayList<>();
        if (lotteryTicketList != null) {
            try {
                // get the parent element (the table element itself)
                Element tableElement = lotteryTicketList.getElementById("tblData");

                if (tableElement != null) {
                    // get the rows
                    Elements rows = tableElement.getElementsByTag("tbody");
                    // only if there are rows should we parse them

                    if (CollectionsUtil.checkIsValidCollection(rows)) {
                        // Only the first tbody of the table is read; rows in any later tbody are
                        // ignored.
                        Elements gameRows = rows.first().getElementsByTag("tr");
                        if (CollectionsUtil.checkIsValidCollection(gameRows)) {
                            // A new pool is made for each call and shut down below once every row
                            // has been queued.
                            ExecutorService threadPool = DocumentThreadPoolManager.createAndroidThreadpool();

                            for (Element gameRow : gameRows) {
                                try {
                                    // A row that throws is logged and skipped, and later rows are
                                    // still parsed.
                                    LottoTicket parsedTicket = parseGameInfo(gameRow);

                                    if (parsedTicket != null) {
                                        // The ticket is added before its secondary task runs, so
                                        // that task fills in this same object while it already
                                        // sits in the list.
                                        returnList.add(parsedTicket);
                                        // Fetch the secondary game page for the remaining game info
                                        threadPool.execute(new SecondaryFetchTask(downloader, this, parsedTicket.getSecondaryPageUrl(), parsedTicket));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("LotteryScraper", e.toString());
                                }
                            }

                            // need to wait until secondary fetch threads are done before exiting main thread
                            Log.d("LotteryScraper", "All threads started. Starting shut down phase.");
                            // Stops the pool from taking new tasks; fetches already queued still
                            // run.
                            threadPool.shutdown();
                            try {
                                // Blocks this thread until every secondary fetch ends, with a
                                // limit of 20000 seconds (over five hours). If interrupted,
                                // running tasks are told to stop and the list is returned with
                                // whatever secondary data had arrived.
                                threadPool.awaitTermination(20000, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                Log.d("LotteryScraper", "MAX WAIT TIME for thread pool encountered... shutdownNow()");
                                threadPool.shutdownNow();
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return returnList;
    }




    /*
             *********************************************************************************************************************************
             *****************************************************| Private parsing Helper methods |******************************************
             *********************************************************************************************************************************
           */

    /**
     * Purpose: This is the game's serial number... stored as an integer
     */
    private void parseAndSetGameNumber(Elements gameProperties, LottoTicket ticket) {
        try {
            // Cell 1 holds the game number. Every non-digit is dropped before parsing, e.g.
            // "#1,234" becomes 1234. Text with no digits leaves an empty string, the parse throws,
            // and the error is only logged.
            ticket.setNumber(Integer.parseInt(gameProperties.get(1).text().replaceAll("[^0-9]", "").replace("$", "").replaceAll(",", "")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }

    /**
     * Purpose: The Game's main theme (eg. Millionaire Mine)
     */
    private void parseAndSetGameName(Elements gameProperties, LottoTicket ticket) {
        // Cell 2 holds the name. The same cell also holds the link read by
        // parseAndSetSecondaryUrl.
        ticket.setName(gameProperties.get(2).text());
    }

    /**
     * Purpose: The cost of the ticket
     */
    private void parseAndSetTicketPrice(Elements gameProperties, LottoTicket ticket) {
        try {
            // Cell 0 holds the price, reduced to its digits before parsing, e.g. "$10" becomes 10.
            ticket.setPrice(Integer.parseInt(gameProperties.get(0).text().replaceAll("[^0-9]", "").replace("$", "").replaceAll(",", "")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }


    /**
     * Purpose: The top prizes (eg. Jackpot, 2nd highest etc)
     */
    private void parseAndSetTopPrizes(Elements gameProperties, LottoTicket ticket) {
        try {
            ArrayList<Prize> topPrizes = new ArrayList<>();

            // Cell 3 lists prize amounts and cell 4 their remaining counts, one p tag per prize,
            // paired by position.
            Elements prizeValues = gameProperties.get(3).getElementsByTag("p");
            Elements prizesRemaining = gameProperties.get(4).getElementsByTag("p");

            // only pair up as many entries as both columns contain
            int total = (prizeValues.size() > prizesRemaining.size()) ? prizesRemaining.size() : prizeValues.size();
            // With 3 amounts and 2 counts, only the first 2 pairs are built and the third amount
            // is dropped.
            for (int i = 0; i < total; i++) {

                try {
                    // Digits only, e.g. "$50,000" becomes 50000.0. A pair that fails to parse is
                    // skipped, so later prizes move up one place in the list.
                    double prizeAmount = Double.parseDouble(prizeValues.get(i).text().replaceAll("[^0-9]", "").replace("$", "").replaceAll(",", ""));
                    int prizeRemaining = Integer.parseInt(prizesRemaining.get(i).text().replaceAll("[^0-9]", ""));

                    Prize prizeData = new Prize();
                    prizeData.setPrizeAmount(prizeAmount);
                    prizeData.setNumRemaining(prizeRemaining);

                    topPrizes.add(prizeData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("LotteryScraper", e.toString());
                }
            }

            // Set even when every pair failed, which gives the ticket an empty list.
            ticket.setTopPrizeList(topPrizes);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }


    /**
     * Purpose: This is the URL of the secondary game info page. It is fetched in a separate thread
     */
    private void parseAndSetSecondaryUrl(Elements gameProperties, LottoTicket ticket) {
        try {
            // The href is joined straight onto DOMAIN, e.g. "/games/x" becomes DOMAIN +
            // "/games/x". With no link in the cell, first() returns null, and the exception is
            // logged with the URL left unset.
            String relativePath = gameProperties.get(2).getElementsByTag("a").first().attr("href");
            ticket.setSecondaryPageUrl(DOMAIN + relativePath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }


    /*
           *********************************************************************************************************************************
           ****************************************************| Main parsing method |*************************************************
           *********************************************************************************************************************************
    */

    /**
     * Purpose: This is where the parsing takes place... each table cell (aka <td> </td>) of the row holds one game property
     *
     * @ensure - The data is parsed from individual tags and placed inside lottery object
     */
    private LottoTicket parseGameInfo(Element gameCard) {
        LottoTicket ticket = new LottoTicket();

        Elements gameProperties = gameCard.getElementsByTag("td");
        // A row with fewer than five td cells, such as a header or spacer row, yields null, which
        // parseDocument skips.
        if (CollectionsUtil.checkIsValidCollection(gameProperties) && gameProperties.size() >= 5) {
            // Each setter except the name catches its own failure, so one bad cell leaves the
            // others set. The name cannot fail here because five cells are guaranteed.
            parseAndSetGameNumber(gameProperties, ticket);
            parseAndSetGameName(gameProperties, ticket);
            parseAndSetTicketPrice(gameProperties, ticket);
            parseAndSetTopPrizes(gameProperties, ticket);
            parseAndSetSecondaryUrl(gameProperties, ticket);
        } else {
            return null;
        }

        return ticket;
    }


    /**
     * This method extracts the remaining game info from the secondary url information
     */
    private void fetchRemainingGameInfo(Document secondaryPageHTML, LottoTicket ticket) {
        // Each step catches its own errors, so a missing image block does not stop the odds or
        // date from being parsed.
        parseAndSetImageUrl(secondaryPageHTML, ticket);
        parseAndSetOverallOdds(secondaryPageHTML, ticket);
        parseAndSetStartDate(secondaryPageHTML, ticket);
    }



    /*
                 *********************************************************************************************************************************
                 *****************************************************| Secondary parsing methods |**************************************************
                 *********************************************************************************************************************************
               */

    /**
     * Purpose: the imageUrl used for fetching the image itself
     */
    private void parseAndSetImageUrl(Document secondaryPageHTML, LottoTicket ticket) {
        try {
            // Takes the first img inside the first "field-items" block and stores its src exactly
            // as written.
            ticket.setImageUrl(secondaryPageHTML.getElementsByClass("field-items").first().getElementsByTag("img").first().attr("src"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }

    /**
     * Purpose: The overall odds of winning any amount of prize AT ALL (not the odds of only winning the top prize)
     */
    private void parseAndSetOverallOdds(Document secondaryPageHTML, LottoTicket ticket) {
        try {
            String oddValue = secondaryPageHTML
                    .getElementsByClass("field-name-field-overall-odds").first()
                    .getElementsByClass("field-items").first().text();

            // Keeps the text after the first colon, e.g. "Odds: 4.52" gives "4.52". With no colon,
            // indexOf returns -1 and the whole text is parsed.
            oddValue = oddValue.substring(oddValue.indexOf(":") + 1).trim();
            ticket.setOverallOdds(Double.parseDouble(oddValue));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }


    /**
     * Purpose: The date that the game was issued/commenced
     */
    private void parseAndSetStartDate(Document secondaryPageHTML, LottoTicket ticket) {
        try {
            String gameStartDate = secondaryPageHTML
                    .getElementsByClass("field-name-field-ticket-start-date").first()
                    .getElementsByClass("field-items").first().text();
            // The text must start in MM/dd/yyyy form. On a parse failure the error is logged and
            // the release date stays unset.
            synchronized (LotteryScraper.class) {
                ticket.setReleaseDate(dateFormatter.parse(gameStartDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LotteryScraper", e.toString());
        }
    }
    
/*      *********************************************************************************************************************************
        *****************************************************| OnSecondaryFetchTaskFinished methods |**************************************************
        *********************************************************************************************************************************
    */

    /**
     * Called once the secondary game page has been fetched; parses the image url, overall odds and start date from it
     */
    @Override
    public void onSecondaryFetchTaskFinished(Document webpageHTML, LottoTicket lotteryTicket) {
        // Fills in the ticket that parseDocument has already placed in its returned list.
        fetchRemainingGameInfo(webpageHTML, lotteryTicket);
    }


    @Override
    public String getStateFlag() {
        return STATE_FLAG;
    }
}
