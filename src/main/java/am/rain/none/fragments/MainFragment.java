/*
 * Shows one puzzle question at a time and lets the player type an answer on four on-screen
 * keyboard rows built from GridViews, then checks it against the question's accepted answers.
 * Progress lives in SharedPreferences. onResume reads stars and the "noneSolved" flag, resets the
 * saved index to 0 when the run is complete, and calls showNextQuestion, which lays out text,
 * image or web view for the current index. Key taps grow the answer through setAnswer. The solve
 * button compares it, advances and saves index, and on every fifth level or after the last
 * question hands off to the host activity through OnMainFragmentInteractionListener. Several
 * indices add special behaviour: a shake message on 4, a countdown on 15, hidden keys on 21, a
 * reordered keyboard on 35 and a two-step "RED" puzzle on 13.
 */
package am.rain.none.fragments;

import am.rain.none.R;
import am.rain.none.adapter.CustomAdapter;
import am.rain.none.model.Question;
import am.rain.none.util.Definitions;
import am.rain.none.util.ShakeDetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The attaching context must implement OnMainFragmentInteractionListener, or onAttach throws a
 * ClassCastException.
 */
public class MainFragment extends Fragment implements View.OnClickListener{

    private static String TAG = "MainFragment";
    private OnMainFragmentInteractionListener mListener;

    private static final String ARG_STARS = "stars";
    private static final String ARG_INDEX = "index";

    /**
     * Standard keyboard rows, one array per GridView, with 10, 10, 9 and 8 keys. "<" is treated as
     * backspace by setAnswer. Click positions index straight into these arrays, so the adapter and
     * the click handler of a grid must use the same array.
     */
    public static String[] values1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static String[] values2 = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"};
    public static String[] values3 = {"A", "S", "D", "F", "G", "H", "J", "K", "L"};
    public static String[] values4 = {"Z", "X", "C", "V", "B", "N", "M", "<"};

    /**
     * Alternate rows used only when index is 35. They have the same lengths as values1 to values4,
     * so the grids keep their shape and only the letter order changes.
     */
    public static String[] values5 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static String[] values6 = {"U", "Z", "F", "N", "L", "M", "W", "B", "D", "H"};
    public static String[] values7 = {"G", "K", "T", "X", "E", "Y", "V", "S", "A"};
    public static String[] values8 = {"Q", "O", "I", "J", "R", "P", "C", "<"};
    TextView tvLogo, tvLevel, tvStars, tvQuestion, tvAnswer;
    Button btnAdd, btnHints, btnSolve;
    GridView gv1, gv2, gv3, gv4;
    /**
     * Loaded in onCreateView and indexed by index, so index must be below questions.size()
     * whenever showNextQuestion runs.
     */
    ArrayList<Question> questions;

    /**
     * Assigned only in onResume. The solve and image handlers and updateUi all use it, so they
     * depend on onResume having run first.
     */
    SharedPreferences settings;

    private int stars, index;
    /**
     * answer holds the text typed so far. showNextQuestion resets it to "" for each new question.
     */
    String question, answer = "";
    /**
     * Accepted answers for the current question, refreshed at the end of showNextQuestion and
     * compared case-insensitively on solve.
     */
    ArrayList<String> answers;
    private static int SPLASH_TIME_OUT = 3000;
    ImageView ivQuestion;
    WebView webView;
    /**
     * Set when "RED" is submitted on question 13. The image tap and the answer loop both require
     * it before question 13 can advance.
     */
    boolean solved = false;

    private CountDownTimer countDownTimer;
    /**
     * While true, countdown ticks and the finish callback leave tvQuestion untouched. It is
     * cleared on index 15, and set on index 16 or when hints are opened during 15.
     */
    private boolean disableTimer = false;
    /**
     * Labels shown on each countdown tick, looked up by rounded seconds left. For example, 9500 ms
     * rounds to 10 and gives "10", and 1000 ms gives index 1 and "1".
     */
    String[] countDownNums = {"1","1","1","2","3","4","5","6","8","9","10"};

    private boolean noneSolved = false;

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;

    /**
     * index and stars go into the argument bundle so they survive fragment recreation. onCreate
     * reads them back.
     */
    public static MainFragment newInstance(int index, int stars) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_STARS, stars);
        fragment.setArguments(args);
        return fragment;
    }
    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index and stars keep their default of 0.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
            stars = getArguments().getInt(ARG_STARS);
        }

        // Density must be read before setDimentions, which multiplies by it.
        scale = getResources().getDisplayMetrics().density;
        setDimentions();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // A new ad request is made every time the view is created.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tvLogo = (TextView) view.findViewById(R.id.tv_logo);
        tvLogo.setOnClickListener(this);

        tvLevel = (TextView) view.findViewById(R.id.tv_level);
        tvLevel.setOnClickListener(this);

        tvStars = (TextView) view.findViewById(R.id.tv_stars);
        tvStars.setOnClickListener(this);

        tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        tvQuestion.setOnClickListener(this);
        // Starting size only. showNextQuestion sets the size again for each index.
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        tvAnswer = (TextView) view.findViewById(R.id.tv_answer);

        btnAdd = (Button) view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        btnHints = (Button) view.findViewById(R.id.btn_hints);
        btnHints.setOnClickListener(this);
        btnSolve = (Button) view.findViewById(R.id.btn_solve);
        btnSolve.setOnClickListener(this);

        ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        ivQuestion.setOnClickListener(this);

        webView = (WebView) view.findViewById(R.id.webView);
        // Color 0 is fully transparent ARGB, so the layout behind shows through the web view.
        webView.setBackgroundColor(0);

        gv1 = (GridView) view.findViewById(R.id.gridview1);
        gv2 = (GridView) view.findViewById(R.id.gridview2);
        gv3 = (GridView) view.findViewById(R.id.gridview3);
        gv4 = (GridView) view.findViewById(R.id.gridview4);

        // ShakeDetector initialization
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        // The listener fires on every shake while registered (from onResume to onPause), but it
        // only acts on question index 4.
        mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                if (index == 4) {
                    handleShakeEvent(count);
                }
            }
        });

        // Builds a default keyboard before questions load. showNextQuestion rebuilds it for the
        // actual index.
        setKeyboard(false);

        // Shows the star count from the arguments until onResume replaces it with the stored
        // value.
        tvStars.setText(stars + "*");

        questions = Question.getQuestions(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume MainFragment");
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);

        settings = getActivity().getSharedPreferences(getString(R.string.settings), Context.MODE_PRIVATE);
        // The stored count overrides the argument value. It is -1 if nothing has been stored yet.
        stars = settings.getInt("stars", -1);
        noneSolved = settings.getBoolean("noneSolved", false);
        Log.e(TAG, "stars = " + stars);
        Log.e(TAG, "index = " + index);
        Log.e(TAG, "noneSolved = " + noneSolved);
        tvStars.setText(stars + "*");
        // Completion reset: once index reaches Definitions.max, or 49 after noneSolved is stored,
        // progress restarts at question 0. The new value is saved and then read back, giving 0.
        if (index == Definitions.max || (index == 49 && noneSolved)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("index", 0);
            editor.commit();
            index = settings.getInt("index", 0);
        }
        // Runs on every resume, so returning from another screen redraws the current question and
        // clears any typed answer.
        showNextQuestion();
    }

    /**
     * Stops the shake sensor and the countdown while the screen is away. onResume registers the
     * sensor again, and showNextQuestion restarts the countdown on question 15.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mShakeDetector);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Log.e(TAG, "onAttach MainFragment test");

            mListener = (OnMainFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnMainFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Screen density factor, set in onCreate and used to turn dp margins into pixels.
     */
    private float scale;
    int dp40px;
    int dp60px;

    /**
     * At density 2.0, dp40px becomes 80 px and dp60px becomes 120 px.
     */
    private void setDimentions() {
        dp40px = (int) (40 * scale);
        dp60px = (int) (60 * scale);
    }

    private void handleShakeEvent(int count) {
        // count is ignored. Every shake replaces the question with the same fixed text.
        tvQuestion.setText("TYPE WIZARD");
    }

    /**
     * Builds one CustomAdapter per grid, using values5 to values8 on question 35 and values1 to
     * values4 otherwise, and passes hide through. The click listeners check index when tapped, not
     * when built, so they match the adapters only because showNextQuestion calls this again after
     * every index change.
     */
    public void setKeyboard(boolean hide) {

        // Create GridView objects and set the data in the arrays
        if (index == 35) {
            gv1.setAdapter(new CustomAdapter(getActivity(), values5, hide));
            gv2.setAdapter(new CustomAdapter(getActivity(), values6, hide));
            gv3.setAdapter(new CustomAdapter(getActivity(), values7, hide));
            gv4.setAdapter(new CustomAdapter(getActivity(), values8, hide));
        }
        else {
            gv1.setAdapter(new CustomAdapter(getActivity(), values1, hide));
            gv2.setAdapter(new CustomAdapter(getActivity(), values2, hide));
            gv3.setAdapter(new CustomAdapter(getActivity(), values3, hide));
            gv4.setAdapter(new CustomAdapter(getActivity(), values4, hide));
        }

        // Avoid click sound
        gv1.setSoundEffectsEnabled(false);
        gv2.setSoundEffectsEnabled(false);
        gv3.setSoundEffectsEnabled(false);
        gv4.setSoundEffectsEnabled(false);

        // Create onclick listeners
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                if (index == 35) {
                    setAnswer(MainFragment.values5, position);
                }
                else {
                    setAnswer(MainFragment.values1, position);
                }
            }
        });

        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                if (index == 35) {
                    setAnswer(MainFragment.values6, position);
                }
                else {
                    setAnswer(MainFragment.values2, position);
                }
            }
        });

        gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                if (index == 35) {
                    setAnswer(MainFragment.values7, position);
                }
                else {
                    setAnswer(MainFragment.values3, position);
                }
            }
        });

        gv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                if (index == 35) {
                    setAnswer(MainFragment.values8, position);
                }
                else {
                    setAnswer(MainFragment.values4, position);
                }
            }
        });
    }

    /**
     * Appends the tapped key, or drops the last character for "<". Backspace on an empty answer
     * does nothing. For example, "RE" plus "D" gives "RED", and "RED" plus "<" gives "RE".
     */
    private void setAnswer(String[] values, int position) {
        Log.e(TAG, "setAnswer");
        if (values[position].equalsIgnoreCase("<")) {
            if (answer.length() > 0) {
                Log.e(TAG, "answer.length()>0");
                answer = answer.substring(0, answer.length() - 1);
                Log.e(TAG, "answer1 = " + answer);
            }
        }
        else {
            answer += values[position];
        }

        tvAnswer.setText(answer);

        // An empty answer, including one just backspaced to nothing, is shown as a single space
        // instead of empty text.
        if (answer.equalsIgnoreCase("")) {
            Log.e(TAG, "answer2 = " + answer);
            tvAnswer.setText(" ");
        }
    }

    /**
     * Cancels any running timer first, so restarting from a question tap never leaves two
     * countdowns writing to tvQuestion.
     */
    private void counter() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs for 10 seconds with a tick every second, and each tick rewrites the question text
        // unless disableTimer is set.
        countDownTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (!disableTimer) {
                    performTick(millisUntilFinished);
                }
            }

            // After the full countdown, the question becomes a replay prompt. onClick looks for
            // its "WHAT IS MISSING" prefix to restart the countdown.
            public void onFinish() {
                Log.e(TAG, "onFinish" + " - disableTimer = " + disableTimer);
                if (!disableTimer) {
                    tvQuestion.setText("WHAT IS MISSING?\nREPLAY");
                }
            }
        };
        countDownTimer.start();
    }

    void performTick(long millisUntilFinished)
    {
        // Fills the watch_carefully format with a label from countDownNums. Near the start, about
        // 10000 ms rounds to 10 and shows "10".
        String text = String.format(getResources().getString(R.string.watch_carefully), countDownNums[Math.round(millisUntilFinished*0.001f)]);
        tvQuestion.setText(text);
    }

    /**
     * Redraws everything for the current index: timer flag, text size, keyboard, a one-based level
     * label, a cleared answer, and the visibility of text, image and web view. The accepted
     * answers load last. Callers must update and save index before calling it.
     */
    private void showNextQuestion() {
        Log.e(TAG, "showNextQuestion" + " - index = " + index);

        // Clearing the flag on 15 lets the countdown text show. Setting it on 16 stops a timer
        // still running from 15 from overwriting the new question.
        if (index == 15) {
            disableTimer = false;
        }
        if (index == 16) {
            disableTimer = true;
        }

        // Question text is 24sp on index 34, 18sp on index 10 and 14sp elsewhere.
        if (index == 34) {
            tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        else if (index == 10) {
            tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        else {
            tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // Only question 21 builds the keyboard with hide set to true.
        if (index == 21) {
            setKeyboard(true);
        }
        else {
            setKeyboard(false);
        }

        question = questions.get(index).getQuestion();

        Log.e(TAG, "index = " + index);
        Log.e(TAG, "question = " + question);

        // The level label is one-based, so index 0 shows "/L1".
        tvLevel.setText("/L" + (index + 1));
        tvQuestion.setText(question);
        tvAnswer.setText("");
        answer = "";
        // These indices use the image view. Each case below sets its own image, size and margins,
        // and decides whether the question text stays visible.
        if (index == 13 || index == 22 || index == 31 || index == 43 || index == 39 || index == 42 || index == 7 || index == 32) {
            ivQuestion.setVisibility(View.VISIBLE);
            switch (index) {
                case 7:
                    tvQuestion.setVisibility(View.GONE);
                    ivQuestion.setImageResource(R.drawable.img_41);
                    break;
                case 13:
                    // Uses a fixed 50 by 50 pixel box, not dp, and tints the dot white. The later
                    // image cases 22 and 39 clear the tint again.
                    LinearLayout.LayoutParams prmsIv =
                            new LinearLayout.LayoutParams(50, 50);
                    ivQuestion.setLayoutParams(prmsIv);
                    ivQuestion.setColorFilter(Color.argb(255, 255, 255, 255));
                    ivQuestion.setImageResource(R.drawable.dot);
                    break;
                case 22:
                    prmsIv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // dp40px was set from screen density in setDimentions, so the side margins
                    // keep the same physical width across screens.
                    prmsIv.setMargins(dp40px, 0, dp40px, 0);
                    ivQuestion.setLayoutParams(prmsIv);
                    ivQuestion.setColorFilter(null);
                    ivQuestion.setImageResource(R.drawable.brail);
                    break;
                case 31:
                    tvQuestion.setVisibility(View.GONE);
                    ivQuestion.setImageResource(R.drawable.illusion);
                    break;
                case 32:
                    prmsIv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    prmsIv.setMargins(dp60px, 0, dp60px, 0);
                    ivQuestion.setLayoutParams(prmsIv);
                    tvQuestion.setVisibility(View.GONE);
                    ivQuestion.setImageResource(R.drawable.img_42);
                    break;
                case 39:
                    tvQuestion.setVisibility(View.VISIBLE);
                    prmsIv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ivQuestion.setColorFilter(null);
                    ivQuestion.setImageResource(R.drawable.morse);
                    break;
                case 42:
                    prmsIv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    prmsIv.setMargins(dp60px, 0, dp60px, 0);
                    ivQuestion.setLayoutParams(prmsIv);
                    tvQuestion.setVisibility(View.GONE);
                    ivQuestion.setImageResource(R.drawable.img_39);
                    break;
                case 43:
                    tvQuestion.setVisibility(View.GONE);
                    ivQuestion.setVisibility(View.GONE);
                    // Question 43 replaces both text and image with an HTML page bundled in the
                    // app's assets.
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl("file:///android_asset/batman.html");
                    break;
            }
        }
        else if (index == 15) {
            // Shows the label 10 before the first tick arrives, then starts the countdown.
            String text = String.format(getResources().getString(R.string.watch_carefully), 10);
            tvQuestion.setText(text);
            counter();
        }
        else {
            // Any index not handled above restores the text and hides the image and web view,
            // undoing layouts left by earlier image questions.
            tvQuestion.setVisibility(View.VISIBLE);
            ivQuestion.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
        answers = questions.get(index).getAnswers();

        Log.e(TAG, "answers = " + answers);
    }

    /**
     * normal is true when reached by a solved answer and false when opened from a logo or level
     * tap. It is passed on as the success flag.
     */
    private void showSuccess(boolean normal) {
        if (normal) {
            mListener.onMainFragmentInteraction(Definitions.ACTION_SHOW_SUCCESS, true);
        }
        else {
            mListener.onMainFragmentInteraction(Definitions.ACTION_SHOW_SUCCESS, false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_stars:
            // The star label and the add button both send the same purchase action to the host.
            case R.id.btn_add:
                mListener.onMainFragmentInteraction(Definitions.ACTION_BUY, false);
                break;

            case R.id.tv_question:
                // On question 15, tapping the text restarts the countdown only after it has
                // finished and shows the replay prompt.
                if (index == 15) {
                    if (tvQuestion.getText().toString().startsWith("WHAT IS MISSING")) {
                        counter();
                    }
                }
                break;

            case R.id.tv_logo:
            case R.id.tv_level:
                // Tapping the logo or level on any question after the first opens the success
                // screen in non-normal mode.
                if (index > 0)
                    showSuccess(false);
                break;

            case R.id.iv_question:
                Log.e(TAG, "iv_question");
                Log.e(TAG, "index = " + index);
                // Second step of question 13: after "RED" has been submitted, tapping the image
                // with "RED" still typed advances, saves index and clears both help flags. Any
                // other image tap only clears the typed answer.
                if (index == 13 && answer.equalsIgnoreCase("RED") && solved) {
                    index++;

                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("index", index);
                    editor.putBoolean("help1", false);
                    editor.putBoolean("help2", false);
                    editor.commit();

                    showNextQuestion();
                }
                else {
                    answer = "";
                    tvAnswer.setText(answer);
                }
                break;
            case R.id.btn_hints:
                // Opening hints during question 15 stops the countdown from updating the question
                // text.
                if (index == 15 && !disableTimer) {
                    disableTimer = true;
                }
                mListener.onMainFragmentInteraction(Definitions.ACTION_HINTS, false);
                break;

            case R.id.btn_solve:
                // Submitting an empty answer does nothing.
                if (answer.equalsIgnoreCase("")) {
                    answer = "";
                } else {
                    // First step of question 13: tints the image red and marks it solved, but does
                    // not advance. The image tap then finishes the level.
                    if (index == 13 && answer.equalsIgnoreCase("RED")) {
                        ivQuestion.setColorFilter(Color.argb(255, 255, 0, 0));
                        solved = true;
                    }
                    else {
                        boolean answerFound = false;
                        // The loop variable hides the field of the same name, so this.answer is
                        // the typed text. The loop stops at the first case-insensitive match.
                        for (String answer : answers) {
                            Log.e(TAG, "this.answer = " + this.answer);
                            Log.e(TAG, "answer = " + answer);
                            if (this.answer.equalsIgnoreCase(answer)) {
                                // On question 13, a matching answer counts only after the red step
                                // has set solved.
                                if (index != 13 || solved) {
                                    // Before the last question, index advances and is saved. If
                                    // the new index is a multiple of 5, the success screen opens.
                                    // Otherwise the help flags clear and the next question is
                                    // drawn. For example, solving index 9 gives 10, and 10 % 5 ==
                                    // 0 opens the success screen.
                                    if (index < questions.size() - 1) {
                                        index++;
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putInt("index", index);
                                        editor.commit();

                                        if (index % 5 == 0) {
                                            answerFound = true;
                                            showSuccess(true);
                                        } else {

                                            SharedPreferences.Editor editor1 = settings.edit();
                                            editor1.putBoolean("help1", false);
                                            editor1.putBoolean("help2", false);
                                            editor1.commit();

                                            showNextQuestion();
                                        }
                                    } else {
                                        // On the last question, index moves one past the end and
                                        // is saved before the success screen opens.
                                        index++;
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putInt("index", index);
                                        editor.commit();

                                        answerFound = true;
                                        showSuccess(true);
                                    }
                                }
                                break;
                            }
                        }
                        // Clears a wrong answer. It also runs after a match that advanced through
                        // showNextQuestion, which has already emptied answer, so only tvAnswer
                        // changes to a space.
                        if (!answerFound) {
                            answer = "";
                            tvAnswer.setText(" ");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Re-reads the stored star count so the host can refresh the label after stars change. It
     * depends on settings having been set in onResume.
     */
    public void updateUi() {
        stars = settings.getInt("stars", -1);
        tvStars.setText(stars + "*");
    }

    /**
     * action is one of the Definitions action constants. success carries the normal flag for
     * ACTION_SHOW_SUCCESS and is false for every other action sent.
     */
    public interface OnMainFragmentInteractionListener {
        void onMainFragmentInteraction(int action, boolean success);
    }

}
