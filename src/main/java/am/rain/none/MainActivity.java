/*
 * Game state lives in SharedPreferences as the star count under "stars" and the zero-based level
 * under "index", and each screen is built from those values when it is shown, so it always opens
 * with what the last reward or purchase stored. Billing setup starts at creation and fills the two
 * price strings that every later buy screen receives. Purchase and survey callbacks add stars and
 * then refresh a buy screen that is on top. Activity results go to IabHelper first so that it can
 * finish a purchase.
 */
package am.rain.none;

import am.rain.none.fragments.BuyFragment;
import am.rain.none.fragments.HintsFragment;
import am.rain.none.fragments.MainFragment;
import am.rain.none.fragments.SuccessFragment;
import am.rain.none.util.Definitions;
import am.rain.none.util.IabHelper;
import am.rain.none.util.IabResult;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.pollfish.Pollfish;

import org.json.JSONException;

import java.util.Map;

/**
 * The one activity: the main screen in its container, and every other screen over it on the back
 * stack. It carries out the fragments' actions, the purchases and the survey.
 */
public class MainActivity extends FragmentActivity implements
        MainFragment.OnMainFragmentInteractionListener,
        HintsFragment.OnHintsFragmentInteractionListener,
        BuyFragment.OnBuyFragmentInteractionListener,
        SuccessFragment.OnSuccessFragmentInteractionListener,
        IabHelper.OnIabSetupFinishedListener,
        IabHelper.OnIabPurchaseFinishedListener,
        Pollfish.Listener {

    private static String TAG = "MainActivity";

    /** Stars of a first start; HintsFragment assumes the same count when none is stored. */
    private static final int FIRST_STARS = 40;
    /** The reward of the buy screen's other earning ways. */
    private static final int SURVEY_STARS = 20;
    /**
     * Request code of the purchase screen; IabHelper stores it at launch and matches incoming
     * activity results against it.
     */
    private static final int PURCHASE_REQUEST = 10001;

    /**
     * Public flags set by the survey callbacks; nothing here resets them, so they last as long as
     * the activity.
     */
    public boolean isPollfishAvailable = false;
    public boolean surveyCompleted = false;

    SharedPreferences settings;
    IabHelper iabHelper;
    /**
     * Store price text of the two star packs, null until billing setup has read them, so a buy
     * screen opened before then gets null.
     */
    String mNoneStars100Price;
    String mNoneStars250Price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The 40 stars are stored only on the very first start; after that the stored count is
        // kept, even when it is zero.
        settings = getSharedPreferences(getString(R.string.settings), MODE_PRIVATE);
        if (!settings.contains("stars")) {
            settings.edit().putInt("stars", FIRST_STARS).commit();
        }
        // Only on a fresh start: after recreation the fragment manager restores the main screen
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MainFragment.newInstance(settings.getInt("index", 0),
                            settings.getInt("stars", FIRST_STARS)))
                    .commit();
        }

        // Setup binds the service asynchronously, so prices arrive in onIabSetupFinished, possibly
        // after the buy screen has been opened.
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(this);
        Pollfish.start(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds and drops the pending purchase listener, so a late purchase result is no longer
        // delivered here.
        iabHelper.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IabHelper claims only the result of the purchase in flight; any other result goes on to
        // the fragments through super.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows a screen over the current one; closing it comes back to the one below. */
    private void show(Fragment fragment) {
        // The replace is recorded on the back stack, so popBackStack in close() brings back the
        // screen below; commit is asynchronous, so the new fragment appears only once the main
        // looper runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showBuy() {
        show(BuyFragment.newInstance(settings.getInt("index", 0), settings.getInt("stars", FIRST_STARS),
                mNoneStars100Price, mNoneStars250Price));
    }

    private void close() {
        getSupportFragmentManager().popBackStack();
    }

    private void addStars(int count) {
        // Reads the count, then writes the sum; 40 stored plus a 100-star pack gives 140, and
        // commit writes it before the next screen is built.
        settings.edit().putInt("stars", settings.getInt("stars", FIRST_STARS) + count).commit();
    }

    private void updateBuyScreen() {
        // Only a buy screen on top is refreshed; any other screen reads the stars when it is next
        // built.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof BuyFragment) {
            ((BuyFragment) current).updateUi();
        }
    }

    @Override
    public void onMainFragmentInteraction(int action, boolean success) {
        if (action == Definitions.ACTION_HINTS) {
            show(HintsFragment.newInstance(settings.getInt("index", 0),
                    settings.getInt("stars", FIRST_STARS), settings.getBoolean("help1", false),
                    settings.getBoolean("help2", false)));
        } else if (action == Definitions.ACTION_BUY) {
            showBuy();
        } else if (action == Definitions.ACTION_SHOW_SUCCESS) {
            // The success flag from the main screen is passed on unchanged to the success screen.
            show(SuccessFragment.newInstance(settings.getInt("index", 0), success));
        }
    }

    @Override
    public void onHintsFragmentInteraction(int action) {
        if (action == Definitions.ACTION_CLOSE) {
            close();
        } else if (action == Definitions.ACTION_BUY) {
            showBuy();
        }
    }

    @Override
    public void onBuyFragmentInteraction(int action, String sku) {
        if (action == Definitions.ACTION_CLOSE) {
            close();
        } else if (action == Definitions.ACTION_BUY) {
            // The result comes back through onIabPurchaseFinished, at once when the store refuses,
            // otherwise after the purchase screen returns.
            iabHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, this);
        } else if (action == Definitions.ACTION_POLLFISH) {
            Pollfish.show();
        }
    }

    @Override
    public void onSuccessFragmentInteraction(int action, boolean success) {
        if (action == Definitions.ACTION_CLOSE) {
            close();
        }
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // After a failed setup both prices stay null.
        if (result.isFailure()) {
            Log.e(TAG, "billing setup: " + result);
            return;
        }
        try {
            Map<String, String> prices = iabHelper.queryPrices(BuyFragment.SKU_100_STARS,
                    BuyFragment.SKU_250_STARS);
            // queryPrices returns only the products the store lists, so a missing product leaves
            // its price null.
            mNoneStars100Price = prices.get(BuyFragment.SKU_100_STARS);
            mNoneStars250Price = prices.get(BuyFragment.SKU_250_STARS);
        } catch (RemoteException | JSONException e) {
            Log.e(TAG, "prices: " + e);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, String sku) {
        if (result.isSuccess()) {
            // Any successful sku other than the 100-star one counts as the 250-star pack.
            addStars(BuyFragment.SKU_100_STARS.equals(sku) ? 100 : 250);
        } else {
            // A refused buy reads like "Unable to buy item (response: 1:User cancelled)", as
            // BillingTest checks.
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs after success and failure alike.
        updateBuyScreen();
    }

    @Override
    public void onPollfishSurveyReceived() {
        isPollfishAvailable = true;
    }

    @Override
    public void onPollfishSurveyCompleted() {
        surveyCompleted = true;
        // Every completion adds 20; from 40 stars that gives 60.
        addStars(SURVEY_STARS);
        updateBuyScreen();
    }
}
