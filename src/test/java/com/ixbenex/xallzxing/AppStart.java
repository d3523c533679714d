/*
 * Runs one Robolectric test that builds MainActivity through create, start and resume, waits for
 * the first-run data step, then drains the main looper so work posted to it has run before reading
 * the screen. It prints each name cell from the grid list's adapter, then the version text and the
 * finishing flag.
 */
package com.ixbenex.xallzxing;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xallzxing.Activity.MainActivity;
import com.ixbenex.xallzxing.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (`mvn -q test -Dtest=AppStart`): MyApp from the manifest,
 * then MainActivity as the launcher would, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls while DataUtil.getFisrtData returns true, at most 200 rounds of 50 ms, so the wait
        // ends after about 10 seconds even if it never turns false.
        for (int i = 0; i < 200 && DataUtil.getFisrtData(activity); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.id_gridview)).getAdapter();
        System.out.println("Rules on the main screen:");
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a fresh row, which works
            // even though nothing has been laid out.
            TextView name = adapter.getView(i, null, null).findViewById(R.id.id_text);
            System.out.println("  " + name.getText());
        }
        System.out.println(((TextView) activity.findViewById(R.id.id_version)).getText());
        System.out.println("Closed by the signature check: " + activity.isFinishing());
    }
}
