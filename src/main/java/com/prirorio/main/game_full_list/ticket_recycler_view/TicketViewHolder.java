/*
 * Looks up every view of one ticket card once, when the holder is built, so binding a recycled
 * card reads these fields instead of searching the view tree each time. The fields are final and
 * package-private: set only here, read by classes in the same package. Each lookup returns null if
 * card_layout_new has no view with that id.
 */
package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.R;

/**
 * Holds the views of one ticket card (card_layout_new).
 */
public class TicketViewHolder extends RecyclerView.ViewHolder
{
    final ConstraintLayout vContainerLayout;
    final ImageView vImage, vImageCover;
    final TextView vName, vTicketCost, vGameNumber;
    final TextView vOverallOddsLabel, vOverallOdds;
    final TextView vJackpotLabel, vJackpot;
    final TextView vNumAvailableLabel, vNumAvailable, vFractionDivider, vNumTotal;
    /**
     * Filled by TicketRecyclerViewFormatter.formatPercentRemaining, which sets its maximum to 100
     * and its progress to the rounded percent.
     */
    final ProgressBar vPercentRemaining;
    final TextView vGameInsightsFor, vGameInsightsAgainst;

    /**
     * itemView must be an inflated card_layout_new, the layout these ids belong to.
     */
    public TicketViewHolder(View itemView)
    {
        super(itemView);
        vContainerLayout = itemView.findViewById(R.id.card_container);
        vImage = itemView.findViewById(R.id.ticket_image);
        vImageCover = itemView.findViewById(R.id.ticket_image_cover);
        vName = itemView.findViewById(R.id.game_name);
        vTicketCost = itemView.findViewById(R.id.ticket_cost);
        vGameNumber = itemView.findViewById(R.id.game_number);
        vOverallOddsLabel = itemView.findViewById(R.id.overall_odds_label);
        vOverallOdds = itemView.findViewById(R.id.overall_odds);
        vJackpotLabel = itemView.findViewById(R.id.jackpot_label);
        vJackpot = itemView.findViewById(R.id.jackpot);
        vNumAvailableLabel = itemView.findViewById(R.id.num_available_label);
        vNumAvailable = itemView.findViewById(R.id.num_available);
        vFractionDivider = itemView.findViewById(R.id.fraction_divider);
        vNumTotal = itemView.findViewById(R.id.num_total);
        vPercentRemaining = itemView.findViewById(R.id.percent_remaining);
        vGameInsightsFor = itemView.findViewById(R.id.insights_for);
        vGameInsightsAgainst = itemView.findViewById(R.id.insights_against);
    }
}
