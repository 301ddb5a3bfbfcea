package com.prirorio.main.game_full_list.ticket_recycler_view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.ImagePreview;
import com.prirorio.main.database.DBHelper;
import com.prirorio.main.game_extended_info.GameInfoActivity;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.main.glide.GlideImageLoader;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.NumberFormatter;
import com.prirorio.mnm_android_commons.ViewManager;
import com.safedk.android.utils.Logger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LottoTicketRecyclerViewAdapter extends  RecyclerView.Adapter<TicketViewHolder>
{

    /*
        *********************************************************************************************************************************
        *********************************************************| Member Variables |*******************************************************
        *********************************************************************************************************************************
    */
    private final String ODDS_FORMAT, ODDS_NUMBER_FORMAT = "#.##";
    /**
     * US currency format for the jackpot, whatever the device locale.
     */
    private final NumberFormat formatter;
    private final Context context;
    private final List<LottoTicket> ticketList;



    /*
        *********************************************************************************************************************************
        *********************************************************| Constructor |***********************************************************
        *********************************************************************************************************************************
     */
    public LottoTicketRecyclerViewAdapter(Context context, List<LottoTicket> allLottoTickets)
    {
        this.context = context;
        ticketList = allLottoTickets;

        formatter = NumberFormat.getCurrencyInstance(Locale.US);
        // The resource string is expected to hold one placeholder that takes the odds text
        // formatted by ODDS_NUMBER_FORMAT.
        ODDS_FORMAT = context.getString(R.string.format_odds);
    }

    @Override
    public int getItemCount()
    {
        return ticketList.size();
    }

    @Override
    public void onBindViewHolder(final TicketViewHolder ticketViewHolder, final int position)
    {
        LottoTicket ticket = ticketList.get(position);

        // format the name
        String formattedName = formatName(ticket.getName());
        // formatName throws on a null name.
        ticketViewHolder.vName.setText(formattedName);

        // format the ticket cost
        String ticketCost = "$" + ticket.getPrice();
        ticketViewHolder.vTicketCost.setText(ticketCost);

        // format the overall odds (if neccesary)
        initOverallOddsString(ticketViewHolder.vOverallOddsLabel, ticketViewHolder.vOverallOdds, ticket.getOverallOdds());

        // format the game number (if neccesary)
        if(ticket.getNumber() >= 0)
        {
            ticketViewHolder.vGameNumber.setVisibility(View.VISIBLE);
            ticketViewHolder.vGameNumber.setText("#" + ticket.getNumber());
        }
        else
            ViewManager.hideView(ticketViewHolder.vGameNumber);

        // get top prize (the 1st one in the array)
        ArrayList<Prize> prizeList = ticket.getTopPrizeList();
        // *I only care about the top prize. NOT interested in any other data. Tharefore, skip past doing any work if its not needed

        if(CollectionsUtil.checkIsValidCollection(prizeList))
        {
            // Only the first entry is shown, so the list order decides which prize counts as the
            // top one.
            Prize topPrize = prizeList.get(0);
            // A recycled card may have hidden the top prize views for its last ticket
            ticketViewHolder.vJackpot.setVisibility(View.VISIBLE);
            ticketViewHolder.vJackpotLabel.setVisibility(View.VISIBLE);
            // format the jackpot (NOTE - the formatter will automatically place me the string in the correct format $x,xxx,xxxx,xxx,xxx -> all we must do is replace the ".00"
            String formattedJackpotValue = formatter.format(topPrize.getPrizeAmount()).replace(".00", "");
            ticketViewHolder.vJackpot.setText(formattedJackpotValue);

            // format the number of prizes remaaining
            int numTopPrizesRemaining = topPrize.getNumRemaining();
            // !!! NOTE - this is the # remaining, NOT the total number of prizes
            if(numTopPrizesRemaining != -1)
            {
                // -1 marks a missing count; 0 is still shown.
                ticketViewHolder.vNumAvailableLabel.setVisibility(View.VISIBLE);
                ticketViewHolder.vNumAvailable.setVisibility(View.VISIBLE);
                String formattedNumPrizesRemaining = NumberFormatter.formatIntegerWithCommaSeparater(numTopPrizesRemaining);
                ticketViewHolder.vNumAvailable.setText(formattedNumPrizesRemaining);
            }
            // no num top prize, therefore no need to draw the label either
            else
            {
                ticketViewHolder.vNumAvailableLabel.setVisibility(View.GONE);
                ticketViewHolder.vNumAvailable.setVisibility(View.GONE);
            }

            // If I have a full prize list, I want to show the progress bar
            int orginalTotalPrizeCount = topPrize.getOriginalTotal();
            // The progress bar and total need both values. If either is -1, the code falls back to
            // showing the remaining count alone.
            double percentRemaining = topPrize.getPercentRemaining();
            // can only draw the percent remaining/progressbar IF we have the original count (means we store the total number for each top prize)... as well as its original count
            if(orginalTotalPrizeCount != -1 && percentRemaining != -1)
            {
                ticketViewHolder.vNumTotal.setVisibility(View.VISIBLE);
                ticketViewHolder.vFractionDivider.setVisibility(View.VISIBLE);
                ticketViewHolder.vPercentRemaining.setVisibility(View.VISIBLE);
                // Format the percent remaining progress bar
                TicketRecyclerViewFormatter.formatPercentRemaining(context.getResources(), ticketViewHolder.vPercentRemaining, percentRemaining);
                // format the original total # of prizes
                ticketViewHolder.vNumTotal.setText(NumberFormatter.formatIntegerWithCommaSeparater(orginalTotalPrizeCount));
            }
            // else, format as if doing a normal num remaining/orginal number of pieces
            else {
                // hide the fraction divider & progress bar
                ViewManager.hideView(ticketViewHolder.vNumTotal);
                ViewManager.hideView(ticketViewHolder.vFractionDivider);
                ViewManager.hideView(ticketViewHolder.vPercentRemaining);

                // format the num remaining (the label)
                TicketRecyclerViewFormatter.formatNumRemaining(context.getResources(), ticketViewHolder.vNumAvailable, numTopPrizesRemaining);
            }

        }
        // no top prize, therefore hide all related TopPrize views/labels
        else {
            // Hides all seven top-prize views, labels included.
            hideTopPrizeViewsAndLabels(ticketViewHolder);
        }

        // positive insights
        if(CollectionsUtil.checkIsValidCollection(ticket.getPositiveInsights()))
            ticketViewHolder.vGameInsightsFor.setText("" + ticket.getPositiveInsights().size());
        else {
            // A missing list and an empty list both show 0.
            ticketViewHolder.vGameInsightsFor.setText("0");
        }

        // negative insights
        if(CollectionsUtil.checkIsValidCollection(ticket.getNegativeInsights()))
            ticketViewHolder.vGameInsightsAgainst.setText("" + ticket.getNegativeInsights().size());
        else {
            ticketViewHolder.vGameInsightsAgainst.setText("0");
        }

        // Listeners are set on every bind, so a recycled holder acts on the ticket it currently
        // shows.
        setOnImageClickListener(ticketViewHolder.vImageCover, ticket.getImageUrl());
        loadNewThumbnail(ticketViewHolder, ticket.getImageUrl());
        setGameInfoClickListener(ticketViewHolder.vContainerLayout, ticket);

    }



    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Convert the view into viewHolder type object
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout_new, viewGroup, false);
        return new TicketViewHolder(itemView);
    }


    /*
                ***********************************************************************************************************************************
                ***********************************************************| Setter methods |********************************************
                ***********************************************************************************************************************************
   */

    /**
     * Purpose: Sets the formatted overall odds value to the View, or hides the odds views if there are no odds
     */
    private void initOverallOddsString(TextView vOddsHeader, TextView vOddString, double rawOdds)
    {
        // Zero and negative odds count as absent, and both the label and the value are hidden.
        if(rawOdds <= 0)
        {
            ViewManager.hideView(vOddsHeader);
            ViewManager.hideView(vOddString);
        }
        else {
            // "#.##" prints at most two decimals with no trailing zeros, e.g. 4.567 gives "4.57"
            // and 4.0 gives "4".
            final DecimalFormat oddFormat = new DecimalFormat(ODDS_NUMBER_FORMAT);
            vOddsHeader.setVisibility(View.VISIBLE);
            vOddString.setVisibility(View.VISIBLE);
            vOddString.setText(String.format(ODDS_FORMAT, oddFormat.format(rawOdds)));
        }
    }

    /**
     * Purpose: To format the titles of the tickets in title case: lower case, with the first letter of each word
     * (after whitespace, '.' or '\'') in upper case
     *
     * @param title The title of the ticket
     *
     * @return The title of the ticket in proper format
     */
    private static String formatName(String title)
    {
        // Only the first letter after a whitespace, '.' or '\'' is raised, and digits do not use
        // up that slot, e.g. "2X THE MONEY'S" becomes "2X The Money'S". A null title throws.
        char[] chars = title.toLowerCase().toCharArray();

        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i]))
            {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            }
            else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'')
            {
                found = false;
            }
        }
        return String.valueOf(chars);
    }


    private void setGameInfoClickListener(final ConstraintLayout containerLayout, final LottoTicket lotteryTicket)
    {
        containerLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The counter goes up on every tap, before the activity starts.
                DBHelper.getDbHelperInstance(context).incrementUserInterstitialActions();
                // initialize child activity with given lottery ticket
                Intent i = new Intent(context, GameInfoActivity.class);
                // The ticket travels under the key "lotto_ticket", so LottoTicket has to be a type
                // putExtra accepts.
                i.putExtra("lotto_ticket", lotteryTicket);
                logAndStartActivity(context, i);
            }
        });
    }


    private void setOnImageClickListener(ImageView imageView, final String imageUrl)
    {
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The context must be a MainActivity, or this cast throws on the tap.
                FragmentManager fragmentManager = ((MainActivity)context).getSupportFragmentManager();

                // If the back stack count is 0, open the ImagePreview
                if(fragmentManager.getBackStackEntryCount() == 0)
                {
                    // The preview opens only when the back stack is empty. Any entry, from this
                    // preview or from anything else, makes a tap pop instead.
                    ImagePreview bigImage = ImagePreview.newInstance(imageUrl);
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                            .replace(R.id.fragment_container, bigImage)
                            .addToBackStack("image_preview")
                            .commit();
                }
                // Otherwise, close the fragment
                else {
                    fragmentManager.popBackStack();
                }
            }
        });
    }


    /*
                       *********************************************************************************************************************************
                       ****************************************************| Private change DOM helper methods |*******************************************
                       *********************************************************************************************************************************
      */

    /**
     * Purpose: To do the work of adding the new image into the existing view
     */
    private void loadNewThumbnail(TicketViewHolder ticketViewHolder, String imageUrl)
    {
        // A null URL shows the placeholder directly, and the loader gets the same placeholder for
        // its own use.
        if(imageUrl != null)
            GlideImageLoader.loadNewTicketImage(context, imageUrl, R.drawable.no_image_available, ticketViewHolder.vImage);
        else
            ticketViewHolder.vImage.setImageResource(R.drawable.no_image_available);
    }

    private void hideTopPrizeViewsAndLabels(TicketViewHolder ticketViewHolder)
    {
        ViewManager.hideView(ticketViewHolder.vJackpot);
        ViewManager.hideView(ticketViewHolder.vJackpotLabel);
        ViewManager.hideView(ticketViewHolder.vNumAvailable);
        ViewManager.hideView(ticketViewHolder.vNumAvailableLabel);
        ViewManager.hideView(ticketViewHolder.vFractionDivider);
        ViewManager.hideView(ticketViewHolder.vNumTotal);
        ViewManager.hideView(ticketViewHolder.vPercentRemaining);
    }

    /**
     * Logs the call and starts the activity, skipping a null intent
     */
    public static void logAndStartActivity(Context context, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged and then dropped, without starting anything.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
