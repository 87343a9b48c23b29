/*
 * Inflates every layout file of the app's resources with the inflater of an activity that is only
 * built, not started, so a layout naming a missing view class or attribute fails here.
 */
package com.bridetro.androidnetwork;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesWithItsViews() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the module directory the tests run in; more than 140 files are
        // required, so a wrong or empty folder fails.
        String[] own = new File("src/main/res/layout").list();
        assertTrue(own.length > 140);
        for (String file : own) {
            String name = file.replace(".xml", "");
            // The R.layout field is found by the file name without .xml.
            View root = inflater.inflate(R.layout.class.getField(name).getInt(null), null);
            assertNotNull(name, root);
        }
    }
}
