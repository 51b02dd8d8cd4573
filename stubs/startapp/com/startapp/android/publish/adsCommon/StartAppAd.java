/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it logs what it is asked and shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
        Log.i(TAG, "created for " + context.getClass().getSimpleName());
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "showSplash (no splash shown)");
    }

    public void loadAd() {
        Log.i(TAG, "loadAd");
    }

    public boolean showAd() {
        Log.i(TAG, "showAd (no ad shown)");
        return false;
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }
}
