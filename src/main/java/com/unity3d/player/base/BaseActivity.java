package com.unity3d.player.base;

import android.app.Activity;

/**
 * Base of the app's screens: gives each one a log tag named after its class.
 */
public class BaseActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();
}
