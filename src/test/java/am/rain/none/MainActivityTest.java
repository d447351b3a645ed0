/*
 * Plays the main screen through AppTest: answering, clearing a wrong answer, every level in turn
 * with the success screens between them, a shake on level 5, and closing during the level 16
 * countdown. storeIndex takes the zero-based index, so storeIndex(4) opens /L5. The sensor tests
 * add an accelerometer before start.
 */
package am.rain.none;

import am.rain.none.util.Definitions;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void solvesALevelAndClearsAWrongAnswer() {
        start();
        assertEquals("/L1", text(R.id.tv_level));
        assertEquals("40*", text(R.id.tv_stars));
        assertEquals("2+2", text(R.id.tv_question));

        // An empty answer does not solve the level.
        click(R.id.btn_solve);
        assertEquals("/L1", text(R.id.tv_level));

        type("5");
        click(R.id.btn_solve);
        // A wrong answer is cleared, leaving a single space.
        assertEquals(" ", text(R.id.tv_answer));
        assertEquals("/L1", text(R.id.tv_level));

        // The < key removes the last letter, so FOURR becomes FOUR.
        type("FOURR<");
        assertEquals("FOUR", text(R.id.tv_answer));
        click(R.id.btn_solve);
        assertEquals("/L2", text(R.id.tv_level));
        // The stored index is zero-based: level 2 is index 1.
        assertEquals(1, settings().getInt("index", 0));
    }

    /** Every level with its first typable answer, the dot by tapping it, the countdown run out. */
    @Test
    public void playsAllFiftyLevelsToTheEnd() {
        start();
        for (int index = 0; index < Definitions.max; index++) {
            assertEquals("/L" + (index + 1), text(R.id.tv_level));
            if (index == 15) {
                // Level 16 shows its question after a countdown; 11 seconds runs it out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
                assertEquals("WHAT IS MISSING?\nREPLAY", text(R.id.tv_question));
            }
            if (index == 13) {
                // Level 14 is solved by typing RED and tapping solve, then tapping the question
                // image.
                type("RED");
                click(R.id.btn_solve);
                click(R.id.iv_question);
            } else {
                for (String answer : Definitions.QUESTIONS[index][1].split(", ")) {
                    // Only answers made of capital letters and digits can be typed on the grids,
                    // and the first such answer is used.
                    if (answer.matches("[A-Z0-9]+")) {
                        type(answer);
                        break;
                    }
                }
                click(R.id.btn_solve);
            }
            // After every fifth level except the last, a success screen opens and continue leads
            // to the next level; after the last level the completion message stays.
            if ((index + 1) % 5 == 0 && index + 1 < Definitions.max) {
                click(R.id.btn_continue);
            }
        }
        assertEquals(activity.getString(R.string.you_have_completed), text(R.id.tv_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_none_365).getVisibility());
        // Continue on the completion screen starts again at level 1.
        click(R.id.btn_continue);
        assertEquals("/L1", text(R.id.tv_level));
    }

    @Test
    public void shakeOnLevelFiveShowsTheWord() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before start, so the accelerometer exists when the screen registers its listener.
        shadowSensors.addSensor(accelerometer);
        storeIndex(4);
        start();
        assertEquals("/L5", text(R.id.tv_level));

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, 9.8f}).build());
        assertEquals("WHO AM I?", text(R.id.tv_question));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {30, 20, 9.8f}).build());
        assertEquals("TYPE WIZARD", text(R.id.tv_question));
    }

    /** Closing the app during the countdown on level 16 stops the countdown and the shake sensor. */
    @Test
    public void closingDuringTheCountdownStopsItAndTheSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        storeIndex(15);
        start();
        // Two seconds in, the countdown is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        controller.pause().stop().destroy();
        // Destroying the activity must unregister every sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // Running the clock past the countdown after destroy lets any still-queued callback run;
        // one that touched the destroyed screen would throw here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
