package com.prirorio.main.game_full_list;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.lottery_scraper.LotteryScraper;
import com.prirorio.main.game_full_list.ticket_recycler_view.LottoTicketRecyclerViewAdapter;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * <b>Class Overview</b>
 *
 * The app's start: scrapes the lottery's games off the UI thread and lists them as ticket cards. The image preview
 * opens over the list, in fragment_container.
 */
public class MainActivity extends FragmentActivity implements OnLotteryScraperFinishedListener
{
    private RecyclerView ticketRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ticketRecyclerView = findViewById(R.id.ticket_recycler_view);
        ticketRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        new LotteryTicketService().fetchTickets(new LotteryScraper(), this);
    }

    /**
     * Called on the scrape's thread: the list is shown on the UI thread
     */
    @Override
    public void onLotteryTicketFetchFinished(final ArrayList<LottoTicket> tickets, Date updateTime, LotteryTicketService.TicketFetchType fetchType)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ticketRecyclerView.setAdapter(new LottoTicketRecyclerViewAdapter(MainActivity.this, tickets));
            }
        });
    }
}
