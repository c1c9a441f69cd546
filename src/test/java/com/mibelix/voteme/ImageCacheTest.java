/*
 * Requests seven pictures at once, waits until each one can be read back from the cache, then
 * checks that pendingLoads is zero, so every load, queued ones included, gave its slot back.
 */
package com.mibelix.voteme;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Before
    public void setUp() {
        TestSupport.startHost();
    }

    @Test
    public void queuedPicturesLoadAndFreeTheirSlots() {
        ImageCache cache = ImageCache.getInstance();
        // seven pictures at once: five load, two wait in the queue
        for (int i = 1; i <= 7; i++) {
            cache.getBitmap("p" + i, "http://api.service.example:3086/pictures/" + i + ".png", null);
        }
        // waitFor runs the main looper between checks, so load completions posted there get to
        // run.
        TestSupport.waitFor(() -> {
            for (int i = 1; i <= 7; i++) {
                // A lookup by key stays null until that key's picture has been stored.
                if (cache.getBitmap("p" + i, "", null) == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(0, cache.pendingLoads);
    }
}
