package com.pollfish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pollfish survey service, whose SDK is not served here. Started with an
 * activity and a listener, it reports one survey ready; shown, it reports that survey completed.
 */
public class Pollfish {

    private static Handler sHandler;
    private static Listener sListener;
    private static boolean sSurveyReady;

    public static void start(Activity activity, Listener listener) {
        sHandler = new Handler(Looper.getMainLooper());
        sListener = listener;
        sSurveyReady = true;
        sHandler.post(listener::onPollfishSurveyReceived);
    }

    public static void show() {
        if (!sSurveyReady) {
            return;
        }
        sSurveyReady = false;
        sHandler.post(sListener::onPollfishSurveyCompleted);
    }

    public interface Listener {
        void onPollfishSurveyReceived();

        void onPollfishSurveyCompleted();
    }
}
