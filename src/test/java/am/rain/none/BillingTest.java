/*
 * Buys stars through the buy screen, with the store's answers set by StandInStore.paid. An unpaid
 * buy is refused and shown in a toast. A paid buy is fed back as the purchase screen's result,
 * adds 100 stars and is consumed.
 */
package am.rain.none;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.android.vending.billing.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTest {

    @After
    public void unpaid() {
        // paid is static, so it is reset after every test to keep later tests unpaid.
        StandInStore.paid = false;
    }

    @Test
    public void anUnpaidPurchaseLeavesTheStars() {
        start();
        click(R.id.btn_add);
        // Prices are read at billing setup and handed to the buy screen.
        assertEquals("$0.99", text(R.id.btn_buy2));
        assertEquals("$1.99", text(R.id.btn_buy3));

        click(R.id.btn_buy2);
        // With paid false the buy request is refused with response 1, and the stars stay at 40.
        assertEquals("Unable to buy item (response: 1:User cancelled)",
                ShadowToast.getTextOfLatestToast());
        assertEquals(40, settings().getInt("stars", 0));
        assertTrue(((Button) activity.findViewById(R.id.btn_buy2)).isEnabled());
    }

    @Test
    public void aPaidPurchaseAddsStarsAndIsConsumed() {
        StandInStore.paid = true;
        start();
        click(R.id.btn_add);
        click(R.id.btn_buy2);
        ShadowActivity.IntentSenderRequest purchase = shadowOf(activity).getLastIntentSenderRequest();
        // The pending intent's saved intent serves as the purchase answer and is returned with the
        // same request code.
        Intent answer = shadowOf(((RoboIntentSender) purchase.intentSender).getPendingIntent())
                .getSavedIntent();
        activity.onActivityResult(purchase.requestCode, Activity.RESULT_OK, answer);
        idle();
        // btn_buy2's pack adds 100: 40 + 100 = 140.
        assertEquals(140, settings().getInt("stars", 0));
        assertEquals("140*", text(R.id.tv_stars));
        assertTrue(((Button) activity.findViewById(R.id.btn_buy2)).isEnabled());

        // Consumed, so the store sells it again rather than call it owned
        click(R.id.btn_buy2);
        // A new intent sender request and no toast show that the second buy was accepted rather
        // than refused as owned.
        assertNotSame(purchase, shadowOf(activity).getLastIntentSenderRequest());
        assertNull(ShadowToast.getLatestToast());
    }
}
