package com.prirorio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInSite;

/**
 * The README's start example (not one of the tests), doing the host's part: starts the stand-in site on
 * stubs/site/games.tsv, points lottery.domain at it, launches MainActivity on a tall screen, waits for
 * the list and Glide's thumbnails, and prints what each card shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        String site = new StandInSite(0, Paths.get("stubs/site/games.tsv")).start();
        System.setProperty("lottery.domain", site);
        System.out.println("Stand-in site: " + site + StandInSite.LISTING_PATH);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ticket_recycler_view);
        for (int i = 0, loaded = 0; i < 1500 && loaded < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            loaded += list.getAdapter() == null ? 0 : 1;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder card = new StringBuilder("Card " + (i + 1) + ":");
            describe(list.getChildAt(i), card);
            System.out.println(card);
        }
    }

    /** The card's visible views but the fixed labels, by id: a text, or the image's size. */
    private static void describe(View view, StringBuilder out) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view.getVisibility() != View.VISIBLE || id.endsWith("_label")) {
            return;
        }
        if (view instanceof TextView) {
            out.append(" ").append(id).append("=").append(((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append(" ").append(id).append("=").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append("px");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
