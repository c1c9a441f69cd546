package com.mibelix.voteme;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper (and its clock) while background AsyncTasks finish. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The host's part before each test: the server stand-in runs, the Market stand-in is bound for the
     * billing BIND intent, and the process-wide singletons that keep the previous test's Context are dropped.
     */
    public static void startHost() {
        // Every test starts VoteServer here. ProfileTest stops it for one save and starts it again
        // in a finally block.
        standin.VoteServer.start();
        // The names must match each class's declared static field exactly. A rename makes
        // getDeclaredField throw, which surfaces as IllegalStateException and does not silently
        // leave the old instance in place.
        clearStatic(com.mibelix.voteme.AppPreferences.class, "instance");
        clearStatic(com.mibelix.voteme.billing.BillingManager.class, "instance");
        clearStatic(ImageCache.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        // A bindService call whose intent matches this BIND_ACTION intent connects to the given
        // binder and reports this component name. Other intents are not bound by this
        // registration.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(standin.MarketBillingService.BIND_ACTION),
                new ComponentName("com.android.vending", "com.android.vending.billing.MarketBillingService"),
                standin.MarketBillingService.binder(app));
    }

    /**
     * Passing null as the owner works only for static fields. A final field makes set throw
     * IllegalAccessException, which is wrapped like a missing field.
     */
    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in as the app leaves it after login: Facebook session saved, the local Facebook user registered on the
     * server stand-in, its ids stored in AppPreferences. Returns the user id.
     */
    public static int signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the session is stored before register runs and before
        // any activity reads these preferences.
        app.getSharedPreferences("facebook-session", 0).edit()
                .putString("access_token", "local-session").putLong("expires_in", 0).commit();
        int userId = com.mibelix.voteme.api.VoteApi.getInstance().register("100000001", "Sam Carter", "udid").getUserId();
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setUserId(userId);
        prefs.setFacebookId("100000001");
        prefs.savePreferences();
        return userId;
    }

    /** Runs the main looper in 50 ms steps until the condition holds, failing after 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because idleMainLooper moves only the looper's own
        // clock, 50 ms per pass, while AsyncTasks run on real threads.
        long end = System.currentTimeMillis() + 60000;
        // Messages already posted (a dialog button's click, say) run before the first check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // This advances the paused main looper's clock by 50 ms and runs whatever became due,
            // so postDelayed callbacks also fire.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives background threads time to finish and post their results to
                // the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on. With the flag set, later
                // sleeps throw at once, so the loop spins without pausing until the condition
                // holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // This runs the messages posted by the step that made the condition true, so callers see
        // their effects.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started another activity and returns that intent. */
    public static Intent waitForStarted(Activity activity) {
        // The lambda can capture only effectively final locals, so the array carries the intent
        // out. getNextStartedActivity consumes the intent, so the one that ended the wait has to
        // be kept.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
