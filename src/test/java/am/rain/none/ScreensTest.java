/*
 * Tests the hints, buy and success screens over the main one, together with the share choosers
 * they start. Stars begin at 40 on a first start and are checked after each paid or rewarded step.
 * nextShare reads the intent wrapped in the latest chooser.
 */
package am.rain.none;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    /** The text or stream that a share chooser, the next started activity, offers. */
    private Intent nextShare() {
        // getNextStartedActivity removes the intent it returns, so each share is read once, in
        // order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void hintsAreBoughtWithStarsOrSendToBuy() {
        start();
        click(R.id.btn_hints);
        assertEquals("2+2", text(R.id.tv_question));
        assertEquals("40*", text(R.id.tv_stars));

        // The small hint costs 20, so 40 becomes 20.
        click(R.id.btn_help1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint1).getVisibility());
        assertEquals("SMALL_HINT", text(R.id.tv_hint1));
        assertEquals("20*", text(R.id.tv_stars));

        click(R.id.btn_help3);
        Intent share = nextShare();
        assertEquals(activity.getString(R.string.can_you_help_me),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream points to a file that has content.
        assertTrue(new File(image.getPath()).length() > 0);

        // With 20 stars left, help2 leads to the buy screen here.
        click(R.id.btn_help2);
        assertNotNull(activity.findViewById(R.id.btn_buy2));
        // Each close pops one screen, first the buy screen and then the hints, back to the main
        // level; the 20 stars spent stay spent.
        click(R.id.btn_close);
        assertNotNull(activity.findViewById(R.id.btn_help2));
        click(R.id.btn_close);
        assertEquals("/L1", text(R.id.tv_level));
        assertEquals("20*", text(R.id.tv_stars));
    }

    @Test
    public void sharingTheAppRewardsOnce() {
        start();
        click(R.id.btn_add);
        click(R.id.btn_buy1);
        // Sharing the app pays 20, so 40 becomes 60.
        assertEquals(60, settings().getInt("stars", 0));
        assertEquals(activity.getString(R.string.can_you_solve_this),
                nextShare().getStringExtra(Intent.EXTRA_TEXT));

        // A second share only shows a toast and pays nothing.
        click(R.id.btn_buy1);
        assertEquals("You have already shared the application", ShadowToast.getTextOfLatestToast());
        assertEquals(60, settings().getInt("stars", 0));
    }

    @Test
    public void everyFifthLevelShowsSuccessThenTheNextLevel() {
        // Level 5, whose answer is WIZARD; solving it opens the success screen.
        storeIndex(4);
        start();
        type("WIZARD");
        click(R.id.btn_solve);
        assertEquals(String.format(activity.getString(R.string.you_have_solved), 5),
                text(R.id.tv_message));
        click(R.id.btn_share);
        // The share text takes the level number twice.
        assertEquals(String.format(activity.getString(R.string.i_have_solved), 5, 5),
                nextShare().getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.btn_continue);
        assertEquals("/L6", text(R.id.tv_level));
        // Tapping the level number shows the reached-level message for level 6.
        click(R.id.tv_level);
        assertEquals(String.format(activity.getString(R.string.congratulations_you_have_reached), 6),
                text(R.id.tv_message));
    }

    @Test
    public void aSurveyRewardsStarsAndIsOfferedNoMore() {
        start();
        click(R.id.btn_add);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pollfish).getVisibility());
        // Taking the survey adds 20, so 40 becomes 60, and the survey row hides.
        click(R.id.btn_buy5);
        assertEquals("60*", text(R.id.tv_stars));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pollfish).getVisibility());

        click(R.id.btn_close);
        // A newly built buy screen keeps the survey row hidden, so that state outlives the screen.
        click(R.id.btn_add);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pollfish).getVisibility());
    }
}
