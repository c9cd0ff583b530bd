/*
 * Bridges game code to the ntsharesdk ShareMgr for Yixin, Weixin and Weibo, turning integer
 * platform and scene codes into the SDK's platform names and ShareArgs. One eagerly created
 * instance holds a single pending ShareCallback: share stores it, registers this object as the
 * SDK's end listener and starts the share. onShareEnd then turns the SDK result into a ShareCode
 * value, calls the callback and clears it. A second share before the first ends replaces the
 * stored callback, so only the latest caller is told.
 */
package com.netease.game.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.netease.ntsharesdk.OnShareEndListener;
import com.netease.ntsharesdk.ShareArgs;
import com.netease.ntsharesdk.ShareMgr;

import java.util.HashMap;
import java.util.Vector;

public class ShareManager implements OnShareEndListener {
    public static final int PlatformYixin = 0;//易信
    public static final int PlatformWeixin = 1;//微信
    public static final int PlatformWeibo = 2;//新浪微博

    public static final int SceneSession = 0;//会话
    public static final int SceneTimeline = 1;//朋友圈
    public static final int SceneFavorite = 2;//收藏

    public static final int ShareCode_Success = 0;// 0 分享成功

    public static final int ShareCode_ErrCommon = -1;// -1 普通错误类型
    public static final int ShareCode_ErrUserCancel = -2;//-2 用户点击取消分享
    public static final int ShareCode_ErrSentFail = -3;//-3 发送分享失败
    public static final int ShareCode_ErrAuthDeny = -4;//-4 需要认证才可以发起分享
    public static final int ShareCode_ErrUnsupport = -5;//-5 分享不支持

    private static ShareManager instance = new ShareManager();
    /**
     * Holds a caller-supplied id for callers to read back; it is -1 until set.
     */
    private int luaFuncId = -1;
    /**
     * Maps the Platform* codes to the names ShareMgr expects; it is filled once in the
     * constructor.
     */
    private HashMap<Integer, String> platformTable = new HashMap<Integer, String>();
    private ShareCallback shareCallback = null;

    private ShareManager() {
        platformTable.put(PlatformYixin, "Yixin");
        platformTable.put(PlatformWeixin, "Weixin");
        platformTable.put(PlatformWeibo, "Weibo");
    }

    public static ShareManager getInstance() {
        return instance;
    }

    public interface ShareCallback {
        void onShareManagerCallback(ShareManager mgr, int retCode, String retMsg);
    }

    public void setLuaFuncId(int f) {
        luaFuncId = f;
    }

    public final int getLuaFuncId() {
        return luaFuncId;
    }

    public void setContext(Context context) {
        ShareMgr.getInst().setContext(context);
    }

    /**
     * The three platforms are checked in a fixed order, so the result lists available codes in
     * ascending order, e.g. [1, 2] when only Weixin and Weibo are present.
     */
    public Vector<Integer> getAvailablePlatforms() {
        Vector<Integer> available = new Vector<Integer>();

        if (ShareMgr.getInst().hasPlatform("Yixin")) {
            available.add(PlatformYixin);
        }
        if (ShareMgr.getInst().hasPlatform("Weixin")) {
            available.add(PlatformWeixin);
        }
        if (ShareMgr.getInst().hasPlatform("Weibo")) {
            available.add(PlatformWeibo);
        }
        return available;
    }

    public void share(HashMap<String, Object> shareInfo, ShareCallback callback, Activity activity) {
        shareCallback = callback;

        // shareInfo must hold Integer values under platform and scene; a missing key fails on
        // unboxing before the SDK is called.
        int pf = (Integer) shareInfo.get("platform");
        String platform = platformTable.get(pf);
        if (!ShareMgr.getInst().hasPlatform(platform)) {
            if (shareCallback != null) {
                shareCallback.onShareManagerCallback(this, ShareCode_ErrCommon, new String("platform<" + platform + "> not supported."));
                shareCallback = null;
            }

            return;
        }

        String title = (String) shareInfo.get("title");
        String text = (String) shareInfo.get("text");
        String imagePath = (String) shareInfo.get("imagePath");
        String url = (String) shareInfo.get("url");
        int scene = (Integer) shareInfo.get("scene");

        ShareArgs args = new ShareArgs();
        args.setValue("title", title);
        args.setValue("text", text);

        // BitmapFactory.decodeFile returns null for a file it cannot decode, so img_data may be
        // set to null rather than left out.
        if (imagePath != null) {
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            args.setValue("img_data", bmp);
        }
        args.setValue("url", url);
        // Only the timeline scene adds a flag; session and favorite send the same arguments.
        if (scene == SceneTimeline) {
            args.setValue("to_blog", "1"); // 分享到朋友圈
        }

        // The listener is set before share starts so that the end report reaches this instance.
        ShareMgr.getInst().setShareEndListener(this);
        ShareMgr.getInst().share(args, platform, activity);
    }

    @Override
    public void onShareEnd(String pf, int result, ShareArgs errArgs) {
        String errMsg = "";
        if (errArgs != null && errArgs.getFailMsg() != null) {
            errMsg = errArgs.getFailMsg();
        }

        // SDK result 0 becomes ShareCode_Success, 1 becomes ShareCode_ErrUserCancel, and any other
        // value becomes ShareCode_ErrCommon; e.g. result 2 reports -1 with the SDK's fail message.
        int retCode = ShareCode_ErrCommon;
        if (result == 0) {
            retCode = ShareCode_Success;
        } else if (result == 1) {
            retCode = ShareCode_ErrUserCancel;
        } else {
            retCode = ShareCode_ErrCommon;
        }

        String info = "平台:" + pf + " 结果:" + result + " 错误:" + errMsg;
        Log.d("share", info);

        // Clearing the callback makes each share report at most once, even if the SDK calls back
        // again.
        if (shareCallback != null) {
            shareCallback.onShareManagerCallback(this, retCode, errMsg);
            shareCallback = null;
        }
    }
}
