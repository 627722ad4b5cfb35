/*
 * onAppStart does nothing, whereas Umeng's counts the app start for push.
 */
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, which is not served: no push messages arrive.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
