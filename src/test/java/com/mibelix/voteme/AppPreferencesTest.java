/*
 * Checks that the user id, Facebook id and tutorial flag saved through AppPreferences come back
 * after the singleton is dropped and built again, as after a process restart.
 */
package com.mibelix.voteme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Before
    public void setUp() {
        TestSupport.startHost();
    }

    @Test
    public void savedSessionSurvivesRestart() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserId(42);
        prefs.setFacebookId("100000001");
        prefs.setTutorialSkipped();
        prefs.savePreferences();

        // startHost clears the AppPreferences singleton, so getInstance below builds a new
        // instance that has to read the saved values back from storage.
        TestSupport.startHost();
        AppPreferences restarted = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(42, restarted.getUserId());
        assertEquals("100000001", restarted.getFacebookId());
        assertTrue(restarted.isTutorialSkipped());
    }
}
