/*
 * Shows the star store: the current star balance, a one-time share reward, two paid star packs and
 * a survey offer. newInstance packs index, stars and two price strings into arguments that
 * onCreate reads back. onResume and updateUi then reload the star count from the "settings"
 * SharedPreferences, replacing the argument value. Purchases, closing and the survey are not
 * carried out here. onClick forwards them to the host through OnBuyFragmentInteractionListener
 * with a Definitions action code and, for purchases, an SKU. The host must implement that
 * listener, or onAttach throws, and must be a MainActivity for updateUi's cast to succeed.
 */
package am.rain.none.fragments;

import am.rain.none.MainActivity;
import am.rain.none.R;
import am.rain.none.model.Question;
import am.rain.none.util.Definitions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BuyFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_INDEX = "index";
    private static final String ARG_STARS = "stars";
    private static final String ARG_NoneStars100Price = "100Stars";
    private static final String ARG_NoneStars250Price = "250Stars";

    LinearLayout llShare;
    LinearLayout llPollfish;
    private int index;
    private int stars;
    private String mNoneStars100Price;
    private String mNoneStars250Price;
    Button btnClose;
    Button btnBuy1;
    Button btnBuy2;
    Button btnBuy3;
    Button btnBuy5;
    TextView tvStars;
    private static String TAG = "BuyActivity";

    private OnBuyFragmentInteractionListener mListener;
    SharedPreferences settings;
    ArrayList<Question> questions;
    /**
     * Copy of the "shared" preference. It gates the one-time 20-star share reward in onClick.
     */
    boolean shared = false;
    /**
     * SKU strings passed to the listener with ACTION_BUY. btnBuy2 sends the 100-star pack and
     * btnBuy3 the 250-star pack.
     */
    public static final String SKU_100_STARS = "none_100_stars";
    public static final String SKU_250_STARS = "none_250_stars";


    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public BuyFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments Bundle so they are available again when the framework recreates
     * the fragment through the empty constructor.
     */
    public static BuyFragment newInstance(int index, int stars, String mNoneStars100Price, String mNoneStars250Price) {
        BuyFragment fragment = new BuyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_STARS, stars);
        args.putString(ARG_NoneStars100Price, mNoneStars100Price);
        args.putString(ARG_NoneStars250Price, mNoneStars250Price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
            stars = getArguments().getInt(ARG_STARS);
            mNoneStars100Price = getArguments().getString(ARG_NoneStars100Price);
            mNoneStars250Price = getArguments().getString(ARG_NoneStars250Price);
        }
        // Opened in onCreate so that onResume, updateUi and onClick can all read and write it.
        // getActivity() is non-null here because onAttach has already run.
        settings = getActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        llPollfish = (LinearLayout) view.findViewById(R.id.ll_pollfish);

        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        btnBuy1 = (Button) view.findViewById(R.id.btn_buy1);
        btnBuy1.setOnClickListener(this);

        btnBuy2 = (Button) view.findViewById(R.id.btn_buy2);
        btnBuy2.setOnClickListener(this);

        btnBuy3 = (Button) view.findViewById(R.id.btn_buy3);
        btnBuy3.setOnClickListener(this);

        // btn_buy5 sends the survey action, not the star reward case below.
        btnBuy5 = (Button) view.findViewById(R.id.btn_buy5);
        btnBuy5.setOnClickListener(this);

        tvStars = (TextView) view.findViewById(R.id.tv_stars);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        shared = settings.getBoolean("shared", false);
        // Falls back to -1 when no "stars" key has been saved, which then displays as "-1*".
        stars = settings.getInt("stars", -1);
        if (shared) {
            llShare.setVisibility(View.GONE);
        }

        tvStars.setText(stars + "*");
        questions = Question.getQuestions(getActivity());

        updateUi();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnBuyFragmentInteractionListener) {
            mListener = (OnBuyFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onClick calls mListener without a null check, so clicks rely on the fragment being
        // attached.
        mListener = null;
    }

    public interface OnBuyFragmentInteractionListener {
        void onBuyFragmentInteraction(int action, String sku);
    }

    @Override
    public void onClick(View v) {
        // An editor is created on every click, but only the btn_buy1 and btn_buy4 branches write
        // and commit.
        SharedPreferences.Editor editor = settings.edit();
        switch (v.getId()) {
            case R.id.btn_close:
                mListener.onBuyFragmentInteraction(Definitions.ACTION_CLOSE, null);
                break;
            case R.id.btn_buy1:
                // Grants the share reward at most once. For example, stars 40 becomes 60, and
                // "shared"=true with stars=60 is committed before the chooser opens, so the reward
                // does not depend on what the user picks.
                if (!shared) {
                    shared = true;
                    stars = stars + 20;
                    // The count is shown here without the trailing "*" until onResume or updateUi
                    // redraws it.
                    tvStars.setText(stars + "");
                    editor.putBoolean("shared", true);
                    editor.putInt("stars", stars);
                    editor.commit();

                    String textShare = getResources().getString(R.string.can_you_solve_this);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, textShare);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));

                } else {
                    Toast.makeText(getActivity(), "You have already shared the application",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_buy2:
                // Buttons stay disabled until updateUi runs again. enableButtons does not touch
                // btnBuy5.
                enableButtons(false);
                mListener.onBuyFragmentInteraction(Definitions.ACTION_BUY, SKU_100_STARS);
                break;
            case R.id.btn_buy3:
                enableButtons(false);
                mListener.onBuyFragmentInteraction(Definitions.ACTION_BUY, SKU_250_STARS);
                break;
            case R.id.btn_buy5:
                mListener.onBuyFragmentInteraction(Definitions.ACTION_POLLFISH, null);
                break;
            // Adds 20 stars on every press with no once-only flag and persists the new total at
            // once.
            case R.id.btn_buy4:
                stars = stars + 20;
                tvStars.setText(stars + "");
                editor.putInt("stars", stars);
                editor.commit();
                break;
        }
    }

    /**
     * Re-reads stars from preferences, re-enables the three buttons disabled by the purchase
     * clicks, relabels the pack buttons with the prices from the arguments, and may hide the
     * survey row.
     */
    public void updateUi() {
        stars = settings.getInt("stars", -1);
        Log.e(TAG, "stars: " + stars);
        enableButtons(true);
        btnBuy2.setText(mNoneStars100Price);
        btnBuy3.setText(mNoneStars250Price);
        tvStars.setText(stars + "*");
        // The survey offer is hidden when no survey is available or it was already completed
        if (!((MainActivity) getActivity()).isPollfishAvailable || ((MainActivity) getActivity()).surveyCompleted) {
            // No code in this class makes llPollfish visible again once it is hidden.
            llPollfish.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the share and the two purchase buttons.
     */
    void enableButtons(boolean enable) {
        btnBuy1.setEnabled(enable);
        btnBuy2.setEnabled(enable);
        btnBuy3.setEnabled(enable);
    }
}
