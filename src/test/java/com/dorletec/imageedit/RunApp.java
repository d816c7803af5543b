/*
 * Starts the test server and MainActivity under Robolectric, and prints each listed feature
 * numbered from 1 to match the type MainActivity sends.
 */
package com.dorletec.imageedit;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The start: the server stand-in and MainActivity in Robolectric; prints the features it lists. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        // The server is started first, so features that call it have a backend while the app runs.
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The numbering adds one to the list position, the same way MainActivity builds its type
        // extra.
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println((i + 1) + ". " + list.getItemAtPosition(i));
        }
    }
}
