/*
 * Checks LotteryScraper against the test site that TestSite serves. It covers a full fetch, a site
 * that is down, a page without the table, a row without digits, and game pages finishing on
 * several threads. The assertions read the recorded fields right after fetch() returns, so they
 * rely on fetchTickets calling the listener before it returns.
 */
package com.prirorio.lottery_scraper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirorio.TestSite;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.network.services.LotteryTicketService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryScraperTest {

    private ArrayList<LottoTicket> tickets;
    private Date updateTime;
    private LotteryTicketService.TicketFetchType fetchType;

    /**
     * Runs before each test. start() does nothing if the site is already up, and reopens it on the
     * same port after the down-site test stops it, so the once-read domain still points at it.
     */
    @Before
    public void startSite() throws Exception {
        TestSite.start();
    }

    /**
     * Records the listener's three arguments in fields for the assertions.
     */
    private void fetch() {
        new LotteryScraper().fetchTickets((list, time, type) -> {
            tickets = list;
            updateTime = time;
            fetchType = type;
        });
    }

    @Test
    public void fetchTicketsHandsTheListenerEveryGameFilledFromBothPages() throws Exception {
        // Taken before the fetch, so the update time must be at or after it.
        Date before = new Date();
        fetch();

        assertEquals(LotteryTicketService.TicketFetchType.SCRAPE_FETCH, fetchType);
        assertTrue(!updateTime.before(before));
        assertEquals(3, tickets.size());
        LottoTicket wild = tickets.get(0);
        assertEquals("WILD 7S", wild.getName());
        assertEquals(1519, wild.getNumber());
        assertEquals(10, wild.getPrice());
        // three amounts, two counts: the third amount is dropped
        List<Prize> prizes = wild.getTopPrizeList();
        // Pairs stop at the shorter list: three amounts and two counts make two prizes.
        assertEquals(2, prizes.size());
        assertEquals(100000, prizes.get(0).getPrizeAmount(), 0);
        assertEquals(0, prizes.get(0).getNumRemaining());
        assertEquals(5000, prizes.get(1).getPrizeAmount(), 0);
        assertEquals(6, prizes.get(1).getNumRemaining());
        // Relative links on the page come back as absolute URLs prefixed with
        // LotteryScraper.DOMAIN.
        assertEquals(LotteryScraper.DOMAIN + "/games/instant-tickets/1519", wild.getSecondaryPageUrl());
        assertEquals(LotteryScraper.DOMAIN + "/images/1519.png", wild.getImageUrl());
        // Odds and release date come from the game's secondary page, not from the listing.
        assertEquals(3.68, wild.getOverallOdds(), 0);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse("04/14/2025"), wild.getReleaseDate());

        assertEquals(4.1, tickets.get(1).getOverallOdds(), 0);
        assertEquals(LotteryScraper.DOMAIN + "/images/1503.png", tickets.get(2).getImageUrl());
        assertEquals("VT", new LotteryScraper().getStateFlag());
    }

    @Test
    public void aSiteThatIsDownOrAPageWithoutTheTableGivesAnEmptyList() throws Exception {
        // With the site down the download fails, yet the listener still gets an empty list and
        // SCRAPE_FETCH.
        TestSite.stop();
        fetch();
        assertTrue(tickets.isEmpty());
        assertEquals(LotteryTicketService.TicketFetchType.SCRAPE_FETCH, fetchType);

        assertTrue(new LotteryScraper().parseDocument(Jsoup.parse("<html><body><p>Closed</p></body></html>")).isEmpty());
        // A null document also gives an empty list rather than an exception.
        assertTrue(new LotteryScraper().parseDocument(null).isEmpty());
    }

    @Test
    public void aCellWithoutDigitsLeavesThatFieldUnsetAndTheRestParsed() {
        // Price "Free" and number "N/A" have no digits; the first pair, "TBD" with 4, fails on its
        // amount, so only the pair $1,000 with 1,250 should be kept.
        String row = "<table id='tblData'><tbody><tr><td>Free</td><td>N/A</td>"
                + "<td><a href='/games/instant-tickets/0'>NEW GAME</a></td>"
                + "<td><p>TBD</p><p>$1,000</p></td><td><p>4</p><p>1,250</p></td></tr></tbody></table>";
        List<LottoTicket> parsed = new LotteryScraper().parseDocument(Jsoup.parse(row));

        assertEquals(1, parsed.size());
        LottoTicket ticket = parsed.get(0);
        assertEquals("NEW GAME", ticket.getName());
        // Both unparsed fields keep LottoTicket's defaults: -1 for the number, 0 for the price.
        assertEquals(-1, ticket.getNumber());
        assertEquals(0, ticket.getPrice());
        // the pair that fails is skipped
        assertEquals(1, ticket.getTopPrizeList().size());
        assertEquals(1000, ticket.getTopPrizeList().get(0).getPrizeAmount(), 0);
        assertEquals(1250, ticket.getTopPrizeList().get(0).getNumRemaining());
        // the game page is not on the site: nothing from it is set
        assertNull(ticket.getImageUrl());
        // 0 odds and a null date are the defaults, so nothing was copied from a game page.
        assertEquals(0, ticket.getOverallOdds(), 0);
        assertNull(ticket.getReleaseDate());
    }

    @Test
    public void gamePagesThatFinishTogetherEachKeepTheirOwnStartDate() throws Exception {
        LotteryScraper scraper = new LotteryScraper();
        List<Callable<Boolean>> pages = new ArrayList<>();
        // Each of the 400 pages has its own start date: month 1 to 12, day 1 to 28, year 1990 to
        // 2019, all valid dates.
        for (int i = 0; i < 400; i++) {
            String date = String.format("%02d/%02d/%d", i % 12 + 1, i % 28 + 1, 1990 + i % 30);
            Date expected = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
            Document page = Jsoup.parse("<div class='field-items'><img src='/i.png'></div><div class='field-name-field-overall-odds'>"
                    + "<div class='field-items'>2</div></div><div class='field-name-field-ticket-start-date'><div class='field-items'>" + date + "</div></div>");
            pages.add(() -> {
                LottoTicket ticket = new LottoTicket();
                scraper.onSecondaryFetchTaskFinished(page, ticket);
                return expected.equals(ticket.getReleaseDate());
            });
        }
        // Four threads feed pages to one shared scraper at once; each check compares its own
        // ticket with its own page's date, so any mixing between callbacks fails the test.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // invokeAll returns only after every task has finished, so each get() returns at once or
        // rethrows that task's exception.
        for (Future<Boolean> sameDate : pool.invokeAll(pages)) {
            assertTrue(sameDate.get());
        }
        pool.shutdown();
    }
}
