/*
 * Receives WeChat's reply in the intent that starts this activity. AppActivity.api decodes the
 * reply into a call to onResp, which passes the response type and error code to WeChatHelper for
 * the game and then closes the activity.
 */
package org.cocos2dx.javascript.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.WeChatHelper;

/**
 * WeChat starts this activity with its answer to a share, which goes on to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the api that AppActivity.onCreate registered; the api is null until that has run in
        // this process.
        AppActivity.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatHelper.handlerMessageToGame(resp.getType(), resp.errCode);
        finish();
    }
}
