/*
 * Shows the current level's question with two purchasable hints and a button that shares the level
 * image to ask for help. onCreateView builds the screen from the newInstance arguments. It fills
 * in the question text, loads both hints from Question.getQuestions, and for each hint shows
 * either its buy button or its text. onResume then reloads index, stars and both hint flags from
 * the "settings" preferences but redraws only the star count. A hint costs 20 stars for the small
 * one and 60 for the big one; with too few stars the host is asked to open the buy flow with
 * ACTION_BUY.
 */
package am.rain.none.fragments;

import am.rain.none.R;
import am.rain.none.model.Question;
import am.rain.none.util.Definitions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HintsFragment extends Fragment implements View.OnClickListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_INDEX = "index";
    private static final String ARG_STARS = "stars";
    private static final String ARG_HELP1 = "help1";
    private static final String ARG_HELP2 = "help2";

    /**
     * Set from the arguments in onCreate, then replaced by the stored preference values in
     * onResume.
     */
    int index;
    int stars;
    boolean help1;
    boolean help2;

    Button btnClose;
    Button btnHelp1;
    Button btnHelp2;
    Button btnHelp3;
    TextView tvQuestion;
    TextView tvStars;
    TextView tvHint1;
    TextView tvHint2;

    private static String TAG = "HintsFragment";

    private OnHintsFragmentInteractionListener mListener;
    /**
     * Assigned only in onResume. onClick relies on it, which holds because the fragment is resumed
     * before it can receive clicks.
     */
    SharedPreferences settings;
    ArrayList<Question> questions;

    public HintsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the level index, the star balance and the two hint-bought flags in arguments so they
     * survive recreation through the empty constructor.
     */
    public static HintsFragment newInstance(int index, int stars, boolean help1, boolean help2) {
        HintsFragment fragment = new HintsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_STARS, stars);
        args.putBoolean(ARG_HELP1, help1);
        args.putBoolean(ARG_HELP2, help2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
            stars = getArguments().getInt(ARG_STARS);
            help1 = getArguments().getBoolean(ARG_HELP1);
            help2 = getArguments().getBoolean(ARG_HELP2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hints, container, false);

        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        btnHelp1 = (Button) view.findViewById(R.id.btn_help1);
        btnHelp1.setOnClickListener(this);

        btnHelp2 = (Button) view.findViewById(R.id.btn_help2);
        btnHelp2.setOnClickListener(this);

        btnHelp3 = (Button) view.findViewById(R.id.btn_help3);
        btnHelp3.setOnClickListener(this);

        tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        tvStars = (TextView) view.findViewById(R.id.tv_stars);

        tvHint1 = (TextView) view.findViewById(R.id.tv_hint1);
        tvHint2 = (TextView) view.findViewById(R.id.tv_hint2);

        // Uses the star count from the arguments; onResume overwrites it with the stored value.
        tvStars.setText(stars + "*");

        // index must be a valid position in the returned list, or get() throws
        // IndexOutOfBoundsException; index 0 is the first question.
        questions = Question.getQuestions(getActivity());
        // A null question, or the literal text "null" in any case, is displayed as an empty
        // string.
        if (questions.get(index).getQuestion() != null &&
                !questions.get(index).getQuestion().equalsIgnoreCase("null")) {
            tvQuestion.setText(questions.get(index).getQuestion());
        }else{
            tvQuestion.setText("");
        }

        // Both hints are filled in even while hidden, so a purchase in onClick only has to swap
        // visibility.
        tvHint1.setText(questions.get(index).getSmallHint());
        tvHint2.setText(questions.get(index).getBigHint());

        // For each hint, exactly one of the buy button and the hint text is visible, chosen by the
        // bought flag.
        if(help1){
            btnHelp1.setVisibility(View.GONE);
            tvHint1.setVisibility(View.VISIBLE);

        }else{
            btnHelp1.setVisibility(View.VISIBLE);
            tvHint1.setVisibility(View.GONE);
        }

        if(help2){
            btnHelp2.setVisibility(View.GONE);
            tvHint2.setVisibility(View.VISIBLE);
        }else{
            btnHelp2.setVisibility(View.VISIBLE);
            tvHint2.setVisibility(View.GONE);
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Opened here rather than in onCreate, so settings is first available once the fragment
        // resumes.
        settings = getActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);
        // Defaults apply when keys are missing: index 0, 40 stars, and neither hint bought.
        index = settings.getInt("index", 0);
        stars = settings.getInt("stars", 40);
        help1 = settings.getBoolean("help1", false);
        help2 = settings.getBoolean("help2", false);
        Log.e(TAG, "index = " + index);
        Log.e(TAG, "stars = " + stars);
        // Only the star count is redrawn; the question and hint visibility stay as built from the
        // arguments in onCreateView.
        tvStars.setText(stars+ "*");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHintsFragmentInteractionListener) {
            mListener = (OnHintsFragmentInteractionListener) context;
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

    public interface OnHintsFragmentInteractionListener {
        void onHintsFragmentInteraction(int action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                mListener.onHintsFragmentInteraction(Definitions.ACTION_CLOSE);
                break;
            case R.id.btn_help1:
                // Spends 20 stars when affordable. For example, 50 becomes 30, and stars=30,
                // help1=true and bought=true are committed before the hint is revealed.
                if(stars >= 20){
                    stars = stars - 20;
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("stars", stars);
                    editor.putBoolean("help1", true);
                    editor.putBoolean("bought", true);
                    editor.commit();
                    btnHelp1.setVisibility(View.GONE);
                    tvHint1.setVisibility(View.VISIBLE);
                    tvStars.setText(stars + "*");
                }else{
                    mListener.onHintsFragmentInteraction(Definitions.ACTION_BUY);
                }
                break;
            case R.id.btn_help2:
                // Needs 60 stars. For example, with 50 stars nothing is spent and the host
                // receives ACTION_BUY instead.
                if(stars >= 60){
                    stars = stars - 60;
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("stars", stars);
                    editor.putBoolean("help2", true);
                    editor.putBoolean("bought", true);
                    editor.commit();
                    btnHelp2.setVisibility(View.GONE);
                    tvHint2.setVisibility(View.VISIBLE);
                    tvStars.setText(stars + "*");
                }else{
                    mListener.onHintsFragmentInteraction(Definitions.ACTION_BUY);
                }
                break;
            case R.id.btn_help3:
                // Save the level's share image to Pictures and share it with a help request
                int resourceId = getResources().getIdentifier("share_" + (index+1),
                        "drawable", getActivity().getPackageName());
                // getIdentifier returns 0 when no drawable is named share_<index+1>; index 0 looks
                // up share_1.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resourceId);
                // The file name is fixed, so each help share overwrites the previous image in the
                // public Pictures directory.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/LatestShare.jpg";
                File file = new File(path);

                // Any failure while writing is only printed, and the share below still goes ahead
                // with the same path.
                try {
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                path = file.getPath();

                Uri bmpUri = Uri.parse("file://"+path);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Sets FLAG_ACTIVITY_NEW_TASK on the share intent itself; the chooser wraps it in
                // its own intent.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "none*2");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.can_you_help_me));
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("image/jpg");
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;

        }

    }

}
