/*
 * Shows the result screen after a level, with a message and share text built from the passed level
 * index. Buttons share that text through a chooser, close the screen through
 * OnSuccessFragmentInteractionListener, or open a web page. onCreate reads the index, the normal
 * flag and the stored noneSolved flag. onCreateView formats the texts and updates preferences.
 * When the index reaches Definitions.max, or 49 after noneSolved is set, it shows the completion
 * text, relabels Continue as Replay and stores noneSolved as true.
 */
package am.rain.none.fragments;

import am.rain.none.R;
import am.rain.none.util.Definitions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class SuccessFragment extends Fragment implements View.OnClickListener {

    private OnSuccessFragmentInteractionListener mListener;

    private static final String ARG_INDEX = "index";
    private static final String ARG_NORMAL = "normal";

    private static String TAG = "SuccessFragment";

    TextView tvMessage;
    Button btnShare, btnContinue, btnNone365;

    private int index;
    String textShare;
    SharedPreferences settings;
    /**
     * Read in onCreate. It lets the completion check pass at index 49 once the game has been
     * completed before.
     */
    boolean noneSolved = false;

    /**
     * False when the screen was opened from a logo or level tap in MainFragment instead of from a
     * solved answer.
     */
    private boolean normal = true;

    private static final int REQUEST_ACHIEVEMENTS = 1254;


    public static SuccessFragment newInstance(int index, boolean normal) {
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putBoolean(ARG_NORMAL, normal);
        fragment.setArguments(args);
        return fragment;
    }

    public SuccessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are only opened when arguments exist, and onCreateView uses them afterwards.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
            normal = getArguments().getBoolean(ARG_NORMAL);
            Log.e(TAG, "index = " + index);

            settings = getActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);
            noneSolved = settings.getBoolean("noneSolved", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_success, container, false);

        btnShare = (Button) view.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        btnContinue = (Button) view.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(this);
        btnNone365 = (Button) view.findViewById(R.id.btn_none_365);
        btnNone365.setOnClickListener(this);

        tvMessage = (TextView) view.findViewById(R.id.tv_message);

        Resources res = getResources();

        // Both formats take index, and the share format takes it twice.
        String text = String.format (res.getString(R.string.you_have_solved), index);
        textShare = String.format (res.getString(R.string.i_have_solved), index, index);
        // The non-normal path adds one before formatting, so index 4 shows level 5 in the
        // "reached" messages.
        if (!normal) {
            index++;
            text = String.format (res.getString(R.string.congratulations_you_have_reached), index);
            textShare = String.format(res.getString(R.string.i_have_reached), index, index);
        }
        else {
            // Only a normal success clears both help flags.
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("help1", false);
            editor.putBoolean("help2", false);
            editor.commit();
        }

        // Checked after the increment above, so a non-normal open can also reach the completion
        // state.
        if (index == Definitions.max || (index == 49 && noneSolved)) {
            text = res.getString(R.string.you_have_completed);
            textShare = res.getString(R.string.i_have_completed);
            btnContinue.setText(R.string.replay);
            btnNone365.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = settings.edit();
            // Persists completion. MainFragment.onResume reads this flag to decide when to reset
            // progress to question 0.
            editor.putBoolean("noneSolved", true);
            editor.commit();
        }

        tvMessage.setText(text);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement the listener, or a RuntimeException is thrown.
        if (context instanceof OnSuccessFragmentInteractionListener) {
            mListener = (OnSuccessFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // Sends textShare as plain text through a system chooser titled with the share
                // string.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, textShare);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                break;
            case R.id.btn_continue:
                // Asks the host to close this screen. The success flag is always false here.
                mListener.onSuccessFragmentInteraction(Definitions.ACTION_CLOSE, false);
                break;
            case R.id.btn_none_365:
                String url = "http://puzzle-app.example/365/";
                // Opens the page in whatever app handles ACTION_VIEW for that address.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * action is a Definitions action constant, and only ACTION_CLOSE is sent from this screen.
     */
    public interface OnSuccessFragmentInteractionListener {
        void onSuccessFragmentInteraction(int action, boolean success);
    }
}
