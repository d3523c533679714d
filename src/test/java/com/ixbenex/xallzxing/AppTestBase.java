/*
 * Gives the screen tests a shared setup: each test runs as a debug build, FileProvider is reset,
 * and MainActivity is unregistered from EventBus afterwards. startMain and start launch screens
 * through Robolectric. idle, toast, nextStarted and clipboard read back what a click caused.
 * picture writes a code image into the public Pictures folder, which is where the app's scanner
 * and album picker look. A test usually calls startMain or start, clicks views, calls idle, and
 * then asserts on one of these readers.
 */
package com.ixbenex.xallzxing;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;

import com.ZxindSDK.ZxingSdk;
import com.ixbenex.xallzxing.Activity.MainActivity;
import com.ixbenex.xallzxing.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's screens as the app itself does, in a debug build (the tests set FLAG_DEBUGGABLE to begin
 * behind the signature check), and reads what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected MainActivity main;

    @Before
    public void debugBuild() throws ReflectiveOperationException {
        // The bit is ORed into the live ApplicationInfo before each test. A test that wants a
        // release build must clear it again before it starts any screen.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // FileProvider caches its roots per authority; each test here has a new files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it has to be made accessible and read with a null
        // receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void unregister() {
        // EventBus.getDefault() is one process-wide bus. An activity left registered would still
        // get events that later tests post. main stays null in tests that never call startMain.
        if (main != null && EventBus.getDefault().isRegistered(main)) {
            EventBus.getDefault().unregister(main);
        }
    }

    /** Launches MainActivity, lets the first-run seed end only after onResume, and waits for the list refresh it posts. */
    protected MainActivity startMain() throws InterruptedException {
        CountDownLatch resumed = new CountDownLatch(1);
        // This task reaches BackgroundExecutor before the activity exists and blocks until the
        // latch opens, which happens only once setup() has returned after onResume.
        BackgroundExecutor.execute(() -> {
            try {
                resumed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        resumed.countDown();
        // Same wait as a cold start: at most 200 × 50 ms, about 10 seconds, for getFisrtData to
        // turn false.
        for (int i = 0; i < 200 && DataUtil.getFisrtData(app); i++) {
            Thread.sleep(50);
        }
        // Runs the list refresh that the data step posted to the main looper.
        idle();
        return main;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then. A
        // post delayed longer than 1000 ms needs further calls, as the drawer test makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns. Repeated calls walk the started
        // screens in order and give null once none is left, and tests use that null to show
        // nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    protected String clipboard() {
        // Reads only the first clip item, and fails with a NullPointerException if nothing was
        // ever copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    protected static View row(ListView list, int position) {
        // Builds a new row view with the list as parent rather than fetching the on-screen child.
        // Clicks on it reach the listeners that getView attached.
        return list.getAdapter().getView(position, null, list);
    }

    /** Puts a picture of a QR code of the text in the Pictures folder, where the scanner and the album look. */
    protected static File picture(String text) throws IOException {
        // A 300-pixel square QR code with no logo.
        return picture(ZxingSdk.createQRCode(text, 300, null));
    }

    protected static File picture(Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Clearing the folder leaves the new file as the only one. The newest-file pick can then
        // never land on a leftover whose timestamp ties with it or is later.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File file = new File(dir, "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
