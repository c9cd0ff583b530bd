/*
 * Receives the QQ SDK login callbacks and passes each to an overridable hook, all empty here. On
 * error or cancel it shows a toast and closes the hosting activity. The context passed in must be
 * a ThirdPartyLogin, since both paths cast it to call finish().
 */
package com.netease.game.login;

import android.content.Context;
import android.widget.Toast;

import com.netease.game.common.context.AppContext;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

//qq登录结果类
public class QQLoginListener implements IUiListener {
    private Context mContext;

    public QQLoginListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete(Object response) {
        // Assumes the SDK delivers a JSONObject; any other type fails the cast.
        doComplete((JSONObject)response);
    }

    protected void doComplete(JSONObject values) {
    }

    protected void doError(UiError e) {
    }

    protected void doCancel() {
    }

    @Override
    public void onError(UiError e) {
        // The detailed error toast appears only under a testing config; the activity is closed
        // either way.
        if(AppContext.getInstance().getAppConfig().isTesting()){
            Toast.makeText(mContext, "login onError: "+ e.errorDetail, Toast.LENGTH_LONG).show();
        }
        doError(e);
        ((ThirdPartyLogin)mContext).finish();
    }

    @Override
    public void onCancel() {
        // Shows a toast saying the user cancelled the login, then runs the cancel hook.
        Toast.makeText(mContext, "用户取消登录 ", Toast.LENGTH_LONG).show();
        doCancel();
        ((ThirdPartyLogin)mContext).finish();
    }
}
