/*
 * The start: runs the manifest's launcher activity through its real lifecycle under Robolectric
 * and prints what the screen shows. Run with `mvn -q test-compile exec:java`.
 */
package com.playnovalabs.appverif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Runs under Robolectric so that a real activity lifecycle exists on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Runs this class's one test through JUnit and prints the stack trace of each failure.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only if the test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Finds the launcher activity the way the system would, from the manifest's launch intent,
        // not by naming MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Casting to MainActivity fails if the manifest names some other launcher.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("URL: " + Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        // Only the web area's visibility is checked, so any hidden state is reported as notes.
        System.out.println("Tab: " + (activity.refreshLayout.getVisibility() == View.VISIBLE ? "website" : "notes"));
        System.out.println("Notes: " + activity.loadNotes());
    }
}
