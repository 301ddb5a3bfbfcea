/*
 * Robolectric tests that run MainActivity with its real views, database and fragment manager.
 * Every test starts from launch(), which builds the activity and pumps the main looper until the
 * list has an adapter. Each test then reads the bound cards, taps them, and checks the screen, the
 * intent that was started, a counter in the database, or the fragment back stack. The expected
 * strings are fixed values that the launched data must produce.
 */
package com.prirorio.main.game_full_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.TestSite;
import com.prirorio.lottery.R;
import com.prirorio.main.ImagePreview;
import com.prirorio.main.database.DBHelper;
import com.prirorio.main.game_extended_info.GameInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;

    /** Starts the app as Android does and waits for the scrape to fill the list. */
    @Before
    public void launch() throws Exception {
        TestSite.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.ticket_recycler_view);
        // Polls up to 1000 times, 20 ms apart, so it waits about 20 seconds at most. If no adapter
        // ever appears, the loop ends without an error, and the tests then fail on their first use
        // of the list.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Runs the tasks queued on the main looper, so posted UI work such as setting the adapter or
     * committing a fragment takes effect before any assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * parent does not contain it.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheSitesGamesAsCards() {
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildAt indexes the laid-out children in position order, so this needs at least two
        // cards to have been laid out.
        View wild = list.getChildAt(0), lucky = list.getChildAt(1);
        assertEquals("Wild 7S", text(wild, R.id.game_name));
        assertEquals("$10", text(wild, R.id.ticket_cost));
        assertEquals("1 in 3.68", text(wild, R.id.overall_odds));
        assertEquals("#1519", text(wild, R.id.game_number));
        assertEquals("$100,000", text(wild, R.id.jackpot));
        assertEquals("0", text(wild, R.id.num_available));
        // A top prize with 0 left takes the none_remaining colour, while Lucky Lines below takes
        // some_remaining.
        assertEquals(activity.getColor(R.color.none_remaining), ((TextView) wild.findViewById(R.id.num_available)).getCurrentTextColor());
        assertEquals("1", text(wild, R.id.insights_for));
        assertEquals("1", text(wild, R.id.insights_against));

        assertEquals("Lucky Lines", text(lucky, R.id.game_name));
        assertEquals("1 in 4.1", text(lucky, R.id.overall_odds));
        assertEquals(activity.getColor(R.color.some_remaining), ((TextView) lucky.findViewById(R.id.num_available)).getCurrentTextColor());
        assertEquals("2", text(lucky, R.id.insights_for));
    }

    @Test
    public void aCardTapCountsAnActionAndOpensTheGamesDetails() {
        // The counter is read from the database before and after the tap, so the tap must add
        // exactly one.
        long before = countedActions();
        list.getChildAt(0).performClick();
        assertEquals(before + 1, countedActions());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), started.getComponent().getClassName());
        // Building the details screen from the captured intent gives it the same extras the tap
        // sent. The decor view lets text() search the whole window.
        View details = Robolectric.buildActivity(GameInfoActivity.class, started).setup().get().getWindow().getDecorView();
        // The details screen shows the name in upper case, while the card uses title case.
        assertEquals("WILD 7S", text(details, R.id.info_name));
        assertEquals("#1519", text(details, R.id.info_number));
        assertEquals("$10", text(details, R.id.info_price));
        assertEquals("1 in 3.68", text(details, R.id.info_odds));
        assertEquals("Apr 14, 2025", text(details, R.id.info_start_date));
        assertEquals("$100,000: 0 remaining\n$5,000: 6 remaining", text(details, R.id.info_prizes));
    }

    /**
     * Reads the first row of the user stats table, and try-with-resources closes the cursor.
     */
    private long countedActions() {
        try (Cursor cursor = DBHelper.getDbHelperInstance(activity).getReadableDatabase()
                .rawQuery("SELECT " + DBHelper.COLUMN_INTERSTITIAL_ACTIONS + " FROM " + DBHelper.TABLE_USER_STATS, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void anImageTapOpensThePreviewAndASecondTapOrBackClosesIt() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The same image view is tapped three times: the first tap opens the preview, the second
        // closes it, and the third reopens it so the back press can be tested.
        View image = list.getChildAt(0).findViewById(R.id.ticket_image_cover);

        image.performClick();
        idle();
        assertEquals(1, fragments.getBackStackEntryCount());
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof ImagePreview);

        image.performClick();
        idle();
        assertNull(fragments.findFragmentById(R.id.fragment_container));

        image.performClick();
        idle();
        // The back press pops the preview's back stack entry, which leaves the stack count at 0
        // and the container empty.
        activity.onBackPressed();
        idle();
        assertEquals(0, fragments.getBackStackEntryCount());
        assertNull(fragments.findFragmentById(R.id.fragment_container));
    }
}
