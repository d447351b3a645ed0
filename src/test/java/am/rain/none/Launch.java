package am.rain.none;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, the host, creates MainActivity, and this prints what the main
 * screen shows. Run it with `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppTest {

    @Test
    public void mainScreen() {
        start();
        StringBuilder screen = new StringBuilder();
        screen.append(text(R.id.tv_level)).append("   ")
                .append(text(R.id.tv_stars)).append('\n')
                .append(text(R.id.tv_question)).append('\n');
        for (int grid : KEYBOARD) {
            ListAdapter keys = ((GridView) activity.findViewById(grid)).getAdapter();
            for (int i = 0; i < keys.getCount(); i++) {
                screen.append(((TextView) keys.getView(i, null, null)).getText()).append(' ');
            }
            screen.append('\n');
        }
        System.out.print(screen);
    }
}
