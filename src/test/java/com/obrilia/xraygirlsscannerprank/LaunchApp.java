/*
 * Launches the start screen in Robolectric and waits up to about ten seconds for the ad area to
 * become visible. It then prints whether the start button and the ad area are visible, and the
 * text of all six ad slots. It asserts nothing, so it passes whatever the screen shows.
 */
package com.obrilia.xraygirlsscannerprank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in Robolectric (its host) and prints what the start screen shows.
 * mvn test -Dtest=LaunchApp -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws InterruptedException {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        View ads = screen.findViewById(R.id.relative);
        // Each round sleeps 100 ms and then runs the main looper's pending tasks, so results
        // posted back to the main thread are applied; the loop ends early once the ad area shows.
        for (int i = 0; i < 100 && ads.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("start button shown: " + (screen.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE));
        System.out.println("ad area visible: " + (ads.getVisibility() == View.VISIBLE));
        int[] slots = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        for (int i = 0; i < slots.length; i++) {
            System.out.println("slot " + (i + 1) + ": " + ((TextView) screen.findViewById(slots[i])).getText());
        }
    }
}
