/*
 * Fills the game detail screen from a LottoTicket passed as a serialized intent extra. Name and
 * price are always set. Number, odds, start date and prizes are shown only when the scraper set
 * them; otherwise their view is hidden with GONE so the layout closes the gap. The image is loaded
 * through GlideImageLoader.
 */
package com.prirorio.main.game_extended_info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.glide.GlideImageLoader;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.NumberFormatter;
import com.prirorio.mnm_android_commons.ViewManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * <b>Class Overview</b>
 *
 * Shows one game's details: the LottoTicket handed in under the extra "lotto_ticket".
 */
public class GameInfoActivity extends Activity
{
    public static final String EXTRA_LOTTO_TICKET = "lotto_ticket";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        // The extra must be present: with no ticket, the getName call below throws a
        // NullPointerException.
        LottoTicket ticket = (LottoTicket) getIntent().getSerializableExtra(EXTRA_LOTTO_TICKET);

        ((TextView) findViewById(R.id.info_name)).setText(ticket.getName());
        ((TextView) findViewById(R.id.info_price)).setText("$" + ticket.getPrice());

        TextView numberView = findViewById(R.id.info_number);
        // LottoTicket keeps -1 when no number was read, so only 0 and above is shown, e.g. 1519 as
        // "#1519".
        if (ticket.getNumber() >= 0)
            numberView.setText("#" + ticket.getNumber());
        else
            ViewManager.hideView(numberView);

        TextView oddsView = findViewById(R.id.info_odds);
        // Odds of 0 are the unset default; "#.##" keeps at most two decimals, so 3.68 prints
        // "3.68" and 4.1 prints "4.1".
        if (ticket.getOverallOdds() > 0)
            oddsView.setText(getString(R.string.format_odds, new DecimalFormat("#.##").format(ticket.getOverallOdds())));
        else
            ViewManager.hideView(oddsView);

        TextView startDateView = findViewById(R.id.info_start_date);
        // Formatted in the US medium style, with an abbreviated month name, whatever the device
        // locale.
        if (ticket.getReleaseDate() != null)
            startDateView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(ticket.getReleaseDate()));
        else
            ViewManager.hideView(startDateView);

        // every top prize, one line each, with its remaining count
        TextView prizesView = findViewById(R.id.info_prizes);
        // A null or empty prize list hides the view instead of leaving it blank.
        if (CollectionsUtil.checkIsValidCollection(ticket.getTopPrizeList()))
        {
            NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.US);
            StringBuilder prizes = new StringBuilder();
            for (Prize prize : ticket.getTopPrizeList())
            {
                // The newline goes before each line but the first, so the text has no trailing
                // break.
                if (prizes.length() > 0)
                    prizes.append('\n');
                // ".00" is stripped so whole amounts read "$100,000" rather than "$100,000.00";
                // counts get comma grouping, e.g. 1250 becomes "1,250", and a missing count shows
                // as "-1".
                prizes.append(getString(R.string.format_prize_remaining, currency.format(prize.getPrizeAmount()).replace(".00", ""),
                        NumberFormatter.formatIntegerWithCommaSeparater(prize.getNumRemaining())));
            }
            prizesView.setText(prizes);
        }
        else
            ViewManager.hideView(prizesView);

        // Glide shows the placeholder for a missing (null) URL too
        GlideImageLoader.loadNewTicketImage(this, ticket.getImageUrl(), R.drawable.no_image_available, (ImageView) findViewById(R.id.info_image));
    }
}
