package com.unity3d.player.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.unity3d.player.R;

/**
 * Privacy notice shown when sign-in is cancelled. Its layout is set here, so that btn_exit and
 * btn_enter can be looked up before show().
 */
public class PrivacyDialog extends Dialog {

    /**
     * @param type passed by the caller; nothing tells what it selects, so it is not used.
     */
    public PrivacyDialog(Context context, int type) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}
