/*
 * Walks the app from its launcher screen to the dashboard as a user would, printing each screen's
 * visible text. Each pass prints the current screen, clicks skip on the tutorial or login on the
 * Facebook screen, waits for the intent the screen starts and builds that activity from it. On the
 * dashboard it lists the launch extras, waits for progress to hide and prints every toast shown.
 */
package com.mibelix.voteme;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.activity.DashboardActivity;
import com.mibelix.voteme.activity.FacebookActivity;
import com.mibelix.voteme.activity.TutorialsScreenActivity;
import com.mibelix.voteme.activity.VoteMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The start: launches the app under Robolectric against the stand-ins, follows the screens it opens
 * and prints each one. Run with {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startHost();
        // setup() drives the activity through create, start and resume, so its layout exists
        // before print reads it.
        Activity screen = Robolectric.buildActivity(VoteMeActivity.class).setup().get();
        while (true) {
            print(screen);
            if (screen instanceof DashboardActivity) {
                break;
            }
            // As a user would: skip the tutorial, press the login button.
            if (screen instanceof TutorialsScreenActivity) {
                screen.findViewById(R.id.tutorialSkip).performClick();
            } else if (screen instanceof FacebookActivity) {
                screen.findViewById(R.id.login).performClick();
            }
            // No click is made on the launcher screen; it is expected to start the next screen on
            // its own.
            Intent next = TestSupport.waitForStarted(screen);
            if (screen instanceof VoteMeActivity) {
                // Reports whether the launcher screen stored the DICLAIMER preference before
                // moving on.
                System.out.println("  disclaimer stored: "
                        + PreferenceManager.getDefaultSharedPreferences(screen).contains("DICLAIMER"));
            }
            // The class named by the intent's component is loaded reflectively and built with that
            // same intent, so the next screen sees the extras it was started with.
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Prints list extras as their size and other extras as their type name, keeping the output
        // short.
        for (String key : screen.getIntent().getExtras().keySet()) {
            Object value = screen.getIntent().getExtras().get(key);
            System.out.println("  extra " + key + ": "
                    + (value instanceof List ? ((List<?>) value).size() + " entries" : value.getClass().getSimpleName()));
        }
        final View progress = screen.findViewById(R.id.progress);
        // Waits for the dashboard's background loads to finish, so popups raised by their results
        // are in the toast list below.
        TestSupport.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        for (Toast toast : Shadows.shadowOf(screen.getApplication()).getShownToasts()) {
            System.out.println("  popup:");
            printTexts(toast.getView(), "    ");
        }
    }

    private static void print(Activity screen) {
        System.out.println(screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView(), "  ");
    }

    /** Prints the text of every shown TextView or Button below view. */
    private static void printTexts(View view, String indent) {
        // A hidden view ends the walk for its whole subtree, even for children that are themselves
        // visible.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so buttons are printed here as well; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
