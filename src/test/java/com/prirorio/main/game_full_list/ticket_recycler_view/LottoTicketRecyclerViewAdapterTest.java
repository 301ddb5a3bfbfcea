/*
 * Robolectric unit tests for how a ticket card is bound. Helper factories build LottoTicket and
 * Prize values, and bind() pushes them through a real adapter into a single holder. Each test then
 * reads the text and visibility of that holder's views. Odds of 0, a number of -1 and a count of
 * -1 act as missing values, and the tests check that each one hides its views.
 */
package com.prirorio.main.game_full_list.ticket_recycler_view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that a ticket card rests on, each bound through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class LottoTicketRecyclerViewAdapterTest {

    /** Binds the tickets in turn to one holder, as a recycled card is. */
    private TicketViewHolder bind(LottoTicket... tickets) {
        Context context = RuntimeEnvironment.getApplication();
        LottoTicketRecyclerViewAdapter adapter = new LottoTicketRecyclerViewAdapter(context, Arrays.asList(tickets));
        // A FrameLayout acts as the parent, and the view type is 0. The same holder is reused for
        // every position.
        TicketViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        for (int i = 0; i < tickets.length; i++) {
            // Binding in order leaves the last ticket's values on screen. A later bind must also
            // undo whatever an earlier bind hid.
            adapter.onBindViewHolder(holder, i);
        }
        return holder;
    }

    private static LottoTicket ticket(String name, double odds, int number, Prize... prizes) {
        LottoTicket ticket = new LottoTicket();
        ticket.setName(name);
        ticket.setOverallOdds(odds);
        ticket.setNumber(number);
        // Wrapping the prizes in an ArrayList gives the ticket a list that can be changed.
        ticket.setTopPrizeList(new ArrayList<>(Arrays.asList(prizes)));
        return ticket;
    }

    private static Prize prize(double amount, int remaining) {
        Prize prize = new Prize();
        prize.setPrizeAmount(amount);
        prize.setNumRemaining(remaining);
        return prize;
    }

    @Test
    public void namesAreTitleCasedAfterSpacesDotsAndApostrophes() {
        // The rest of each word is lower-cased, so "MILLIONAIRE'S CLUB" becomes "Millionaire'S
        // Club" and "mr.money 2x" becomes "Mr.Money 2X".
        assertEquals("Millionaire'S Club", bind(ticket("MILLIONAIRE'S CLUB", 1, 1)).vName.getText().toString());
        assertEquals("Mr.Money 2X", bind(ticket("mr.money 2x", 1, 1)).vName.getText().toString());
    }

    @Test
    public void oddsAreShownToTwoDecimalsAndOddsOrNumberHiddenWhenMissing() {
        // 4.567 rounds to "4.57". A number of 0 still shows as "#0", while -1 below hides it.
        TicketViewHolder shown = bind(ticket("A", 4.567, 0));
        assertEquals("1 in 4.57", shown.vOverallOdds.getText().toString());
        assertEquals("#0", shown.vGameNumber.getText().toString());

        TicketViewHolder hidden = bind(ticket("A", 0, -1));
        assertEquals(View.GONE, hidden.vOverallOdds.getVisibility());
        assertEquals(View.GONE, hidden.vOverallOddsLabel.getVisibility());
        assertEquals(View.GONE, hidden.vGameNumber.getVisibility());
    }

    @Test
    public void noTopPrizeHidesEveryTopPrizeView() {
        TicketViewHolder holder = bind(ticket("A", 1, 1));
        // With an empty prize list, all seven top-prize views are hidden.
        for (View view : new View[] {holder.vJackpot, holder.vJackpotLabel, holder.vNumAvailable, holder.vNumAvailableLabel,
                holder.vFractionDivider, holder.vNumTotal, holder.vPercentRemaining}) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    @Test
    public void theTopPrizeShowsItsCountWithoutAPercentWhileTheOriginalTotalIsUnknown() {
        // A Prize built without an original total reports -1 as its percentage, so the card hides
        // the percentage, the total and the divider.
        Prize top = prize(1250000, 12345);
        assertEquals(-1, top.getPercentRemaining(), 0);
        // Only the first prize is shown: 1250000 prints as "$1,250,000" and 12345 as "12,345".
        TicketViewHolder holder = bind(ticket("A", 1, 1, top, prize(10, 0)));

        assertEquals("$1,250,000", holder.vJackpot.getText().toString());
        assertEquals("12,345", holder.vNumAvailable.getText().toString());
        assertEquals(View.GONE, holder.vPercentRemaining.getVisibility());
        assertEquals(View.GONE, holder.vNumTotal.getVisibility());
        assertEquals(View.GONE, holder.vFractionDivider.getVisibility());

        // A remaining count of -1 hides both the count and its label.
        TicketViewHolder missingCount = bind(ticket("A", 1, 1, prize(500, -1)));
        assertEquals(View.GONE, missingCount.vNumAvailable.getVisibility());
        assertEquals(View.GONE, missingCount.vNumAvailableLabel.getVisibility());
    }

    @Test
    public void aRecycledCardShowsAgainWhatItsLastTicketHid() {
        // The first ticket hides its odds and number, and the second ticket has every field. After
        // both binds, all seven views must be visible again.
        TicketViewHolder holder = bind(ticket("A", 0, -1), ticket("B", 2, 7, prize(500, 3)));
        for (View view : new View[] {holder.vGameNumber, holder.vOverallOdds, holder.vOverallOddsLabel,
                holder.vJackpot, holder.vJackpotLabel, holder.vNumAvailable, holder.vNumAvailableLabel}) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void insightsCountTheTopPrizesWithAndWithoutPrizesLeft() {
        // The counts 3 and 7 give "2" in favour, the count 0 gives "1" against, and -1 is counted
        // in neither.
        TicketViewHolder holder = bind(ticket("A", 1, 1, prize(100, 3), prize(50, 0), prize(20, 7), prize(10, -1)));
        assertEquals("2", holder.vGameInsightsFor.getText().toString());
        assertEquals("1", holder.vGameInsightsAgainst.getText().toString());
    }
}
