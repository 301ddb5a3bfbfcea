package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.content.res.Resources;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirorio.lottery.R;

/**
 * Formats the top prize's remaining count and percent bar on a ticket card.
 */
public final class TicketRecyclerViewFormatter
{
    private TicketRecyclerViewFormatter()
    {
    }

    /**
     * Purpose: Fills the progress bar (0 to 100) with the percent of the top prizes that are left
     */
    public static void formatPercentRemaining(Resources resources, ProgressBar progressBar, double percentRemaining)
    {
        progressBar.setMax(100);
        progressBar.setProgress((int) Math.round(percentRemaining));
    }

    /**
     * Purpose: Colours the remaining count: one colour when none are left, another when some are
     */
    public static void formatNumRemaining(Resources resources, TextView numRemainingView, int numRemaining)
    {
        int colour = (numRemaining > 0) ? R.color.some_remaining : R.color.none_remaining;
        numRemainingView.setTextColor(resources.getColor(colour, null));
    }
}
