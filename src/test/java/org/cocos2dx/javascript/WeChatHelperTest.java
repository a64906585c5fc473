/*
 * Checks the WeChat share path, replacing AppActivity.api with a proxy after each start. share
 * should build one webpage request with a JPEG thumbnail from an image file, and send nothing for
 * a missing file. A reply delivered to WXEntryActivity should reach the game as a script and close
 * that activity.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.cocos2dx.javascript.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppActivity activity;
    /**
     * Holds the requests handed to the proxy's sendReq, in order. JUnit makes a new test instance
     * for each test, so each test starts with an empty list.
     */
    private final List<BaseReq> sent = new ArrayList<BaseReq>();

    /**
     * The WeChat app is not installed here, so the test stands in for it at AppActivity.api: it
     * keeps what is sent, and answers an intent with the response that the intent carries.
     */
    @Before
    public void startWithWeChatStandIn() {
        activity = AppActivityTest.start();
        AppActivity.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only sendReq and handleIntent are expected here. Any other call is
                        // treated as handleIntent: the extras of the first argument become a
                        // SendMessageToWX.Resp, which is passed to the handler.
                        if (method.getName().equals("sendReq")) {
                            sent.add((BaseReq) args[0]);
                        } else {
                            Bundle extras = ((Intent) args[0]).getExtras();
                            ((IWXAPIEventHandler) args[1]).onResp(new SendMessageToWX.Resp(extras));
                        }
                        // sendReq and handleIntent both return a boolean, so true suits each.
                        return true;
                    }
                });
    }

    @Test
    public void shareSendsThePageWithAJpegThumbnail() throws Exception {
        File image = folder.newFile("shot.png");
        // A black 600 by 300 PNG, from which the thumbnail checked below is built.
        ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        // Taken before share so that the time in the transaction can be checked against it.
        long before = System.currentTimeMillis();
        WeChatHelper.share("Title", "Description", image.getPath());

        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("Title", req.message.title);
        assertEquals("Description", req.message.description);
        assertEquals("https://share.example/article", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.transaction.startsWith("webpage"));
        assertTrue(Long.parseLong(req.transaction.substring("webpage".length())) >= before);
        byte[] thumb = req.message.thumbData;
        assertTrue(thumb.length > 2 && thumb.length <= WeChatHelper.IMAGE_SIZE);
        // A JPEG begins with the bytes FF D8, so these two show that the thumbnail is JPEG
        // encoded.
        assertEquals(0xFF, thumb[0] & 0xFF);
        assertEquals(0xD8, thumb[1] & 0xFF);
    }

    @Test
    public void shareOfAMissingFileSendsNothing() {
        WeChatHelper.share("Title", "Description", new File(folder.getRoot(), "none.png").getPath());
        // share returns without throwing and without calling sendReq.
        assertEquals(0, sent.size());
    }

    @Test
    public void weChatsAnswerReachesTheGame() throws Exception {
        ComponentName entryName = new ComponentName(activity, WXEntryActivity.class);
        // WeChat starts this activity from outside the app, so the manifest must export it.
        assertTrue(activity.getPackageManager().getActivityInfo(entryName, 0).exported);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Bundle extras = new Bundle();
        // Writes the response into extras in the form the proxy reads back with new
        // SendMessageToWX.Resp(extras).
        resp.toBundle(extras);
        Intent intent = new Intent().setComponent(entryName).putExtras(extras);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // setup runs onCreate, which hands the intent to the proxy; the proxy's onResp call sends
        // this response's type, 2, and its error code, 0.
        assertEquals(asList("cc.wechat._message('2','0')"), GameScripts.received());
        assertTrue(entry.isFinishing());
    }
}
