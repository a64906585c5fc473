package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the running activity for the helpers, which cast it to Cocos2dxActivity. AppActivity sets
 * it up in onCreate.
 */
public class SDKWrapper {
    private static SDKWrapper mInstance;
    private Context mContext;

    public static SDKWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
