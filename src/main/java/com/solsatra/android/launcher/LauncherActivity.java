/*
 * Turns ScreenConfig's thresholds into strings and passes them, with its other lists and the
 * package name, to a new ScreenConfig. It then applies that config to the default display and
 * finishes at once.
 */
package com.solsatra.android.launcher;

import android.app.Activity;
import android.os.Bundle;

/** Start activity: picks the game activity that best fits the screen, launches it and closes. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One string for each threshold, in the same order, each cast to int before it becomes
        // text.
        String[] levels = new String[ScreenConfig.qualityThresholds.length];
        for (int i = 0; i < levels.length; i++)
            levels[i] = String.valueOf((int) ScreenConfig.qualityThresholds[i]);
        new ScreenConfig(this, ScreenConfig.ratioTolerance, levels, ScreenConfig.deviceModels,
                ScreenConfig.resolutionList, getPackageName());
        ScreenConfig.applyScreenConfig(getPackageManager(), getWindowManager().getDefaultDisplay());
        finish();
    }
}
