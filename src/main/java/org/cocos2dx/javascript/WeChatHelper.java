/*
 * Shares a web page to a WeChat chat with a thumbnail built from a local image, and relays results
 * back to the game. share does its work on the UI thread: it returns silently when the file is
 * missing, scales the image to 500 by 400, and compresses it as JPEG until it fits IMAGE_SIZE or
 * reaches quality 10. It then sends the request through AppActivity.api. handlerMessageToGame
 * passes a type and an error code to cc.wechat._message on the GL thread.
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WeChatHelper {
    private static final String TAG = "wechat";
    /**
     * Target size in bytes for the thumbnail. The loop gives up at quality 10, so the data can
     * still be larger than this.
     */
    public static final int IMAGE_SIZE = 32768;
    public static void share(final String title, final String description, final String filePath) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "share:" + title + "," + description + "," + filePath);
                File file = new File(filePath);

                if (!file.exists()) {
                    return;
                }

                Bitmap imgOrigin = BitmapFactory.decodeFile(filePath);
                // The size is fixed at 500 by 400 whatever the source shape, so the aspect ratio
                // can change.
                Bitmap imgScaled = Bitmap.createScaledBitmap(imgOrigin, 500, 400, true);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                //压缩质量
                int quality = 100;
                imgScaled.compress(Bitmap.CompressFormat.JPEG, quality, output);
                // Each pass lowers quality by 10 and compresses again, down to the pass at 10.
                while (output.toByteArray().length > IMAGE_SIZE && quality != 10){
                    output.reset();//清空outputStream
                    quality -= 10;//每次都减少10
                    imgScaled.compress(Bitmap.CompressFormat.JPEG, quality, output);//这里压缩quality，把压缩后的数据存放到output中
                }

                // Recycled after compressing, since the bytes are already held in output.
                imgScaled.recycle();

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://share.example/article";
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                msg.thumbData = output.toByteArray();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is the word webpage followed by the current time in
                // milliseconds.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                AppActivity.api.sendReq(req);
            }
        });
    }

    public static String buildTransaction(final String type) {
        // A null type gives just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :type + System.currentTimeMillis();
    }

    public static void handlerMessageToGame(final int type, final int error_code){
        Log.d(TAG, "handlerMessageToGame: "+type + "," + error_code + ",");

        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both numbers are quoted, so the JavaScript side receives strings. For example,
                // type 0 and error_code -2 give cc.wechat._message('0','-2').
                Cocos2dxJavascriptJavaBridge.evalString("cc.wechat._message('" + type + "','" + error_code + "')");
            }
        });
    }
}
