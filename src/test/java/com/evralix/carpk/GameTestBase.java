/*
 * Shared JUnit base for Robolectric tests of the game. Before each test it clears static flags and
 * audio singletons by reflection, fixes the billing result, gives every media source a fixed
 * duration, and intercepts System.exit. Subclasses then drive the app through helpers that start
 * MainActivity, tap views found by their text, and follow started intents into new activities.
 * Other helpers read toasts, shown numbers and background resource ids. endProcess undoes the
 * JVM-wide security-manager and crash-handler changes so that each test stays independent of the
 * others.
 */
package com.evralix.carpk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.evralix.carpk.main.BaseActivity;
import com.evralix.carpk.main.MainActivity;
import com.evralix.carpk.view2d.init2d.Init;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;

/** Starts each test as a fresh process would: no statics left, music that plays, billing unpaid. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * The JVM-wide crash handler as it was before the test; it is restored in endProcess because
     * the app installs its own.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Status passed to the last System.exit call in this test, or null if there was none;
     * subclasses assert on it.
     */
    protected Integer exitStatus;

    @Before
    public void freshProcess() throws Exception {
        // Statics survive between tests in one JVM, so these init guards and singletons are
        // cleared to make the app take its first-launch path again.
        setStatic(MainActivity.class, "mHasInited", false);
        setStatic(BaseActivity.class, "mHasInited", false);
        setStatic(BaseActivity.class, "isGameInterfaceInitialized", false);
        setStatic(AudioPlayer.class, "sSingleton", null);
        setStatic(SoundPlayer.class, "sSingleton", null);
        MainActivity.mProcessLive = false;
        Init.Voice = false;
        // Result 2 leaves every purchase unpaid. Tests that need a paid purchase set 1 themselves;
        // StoreTest pairs 2, 3 and 1 with its failure, cancel and success toasts.
        cn.cmgame.billing.api.GameInterface.setBillingResult(2);
        // Robolectric's media player needs info for each data source. Answering a 1000 ms duration
        // with no preparation delay for any source lets AudioPlayer prepare and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // Saved before anything in the test can replace the default handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // System.exit would end the test JVM: record it and throw instead.
        System.setSecurityManager(new SecurityManager() {
            // Every other check is permitted, so only exit is intercepted and the rest of the test
            // runs as if no manager were set.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before the throw so the test can still assert on it after
                // the exception unwinds the caller; tests catch SecurityException around the step
                // that exits.
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void endProcess() {
        // Both the security manager and the default handler are JVM-global, so they would leak
        // into the next test if left in place.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
    }

    /**
     * Writes a static field by reflection, whether private or not; a wrong name throws
     * NoSuchFieldException and fails the test's setup.
     */
    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Advances the paused main looper by this much virtual time, which runs posted and delayed
     * tasks without any real waiting.
     */
    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The launcher's activity, after its 5 s gift timer. */
    protected MainActivity startMain() {
        // setup() drives the activity through create, start, postCreate, resume and visible;
        // idle(5) then lets the delayed 5 s work run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(5);
        return main;
    }

    /** The menu, after the player closed the new-player gift panel. */
    protected MainActivity menu() {
        MainActivity main = startMain();
        text(main, "关闭").performClick();
        return main;
    }

    /** The view that shows this text, as a player finds a button. */
    protected static View text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Views are matched when their text contains the given string, ignoring case. get(0)
        // throws IndexOutOfBoundsException when nothing matches, which fails the test.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Taps the view, then opens the activity that the tap started, as the system would. */
    protected static <T extends Activity> ActivityController<T> tapAndOpen(Activity from, View view,
            Class<T> expected) {
        view.performClick();
        // One idle second lets click handlers that post work finish before the started intent is
        // read.
        idle(1);
        // getNextStartedActivity removes the intent it returns, so each call uses up one start; if
        // no activity was started it returns null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new activity is built from that same intent, so its extras arrive, and it is given
        // window focus after setup's resume, as on a device.
        return Robolectric.buildActivity(expected, intent).setup().windowFocusChanged(true);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The number that Util.showNum shows in the group. */
    protected static String shown(View group) {
        // Reads the first child, which is the label that Util.showNum leaves alone in the group;
        // it throws ClassCastException if the view is not such a group.
        return ((TextView) ((ViewGroup) group).getChildAt(0)).getText().toString();
    }

    protected static int background(View view) {
        // The drawable resource id the background was created from, which lets tests check which
        // image a view shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
