// Stand-in for the URS sign-in SDK (com.netease.urs.auth.URSAuth). It keeps everything in the
// app's default SharedPreferences: the app id (key "com.netease.urs.urs_id") and its AES key as hex
// (key "id2", made with the id), the login token ("com.netease.urs.urs_token") and its own account
// store ("com.netease.urs.account.<name>" = md5 hex of the password).
// Rules: safeLogin accepts an account of the store whose md5 password matches (else 420 for an
// unknown account, 460 for a wrong password); exchangeToken accepts a WeChat token ("13") with a
// non-empty openId and a QQ token ("1") that the QQ stand-in issued (else 401). register plays the
// registration page: it adds the account and gives the success address with the page's result.
// Listeners are called later on the main looper, never inside the call.
package com.netease.urs.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.urs.event.OnURSLoginListener;
import com.tencent.connect.auth.QQAuth;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class URSAuth {
    private static final String KEY_ID = "com.netease.urs.urs_id";
    private static final String KEY_ID_KEY = "id2";
    private static final String KEY_TOKEN = "com.netease.urs.urs_token";
    private static final String KEY_ACCOUNT = "com.netease.urs.account.";

    private static URSAuth instance;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized URSAuth getInstance() {
        if (instance == null) instance = new URSAuth();
        return instance;
    }

    /** The host hands its context here at start-up; the app id and its key are made on first use. */
    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
        getInstance().ensureId();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void ensureId() {
        if (TextUtils.isEmpty(getCachedID())) {
            prefs().edit().putString(KEY_ID, randomHex(16)).putString(KEY_ID_KEY, randomHex(16)).commit();
        }
    }

    public String getCachedID() {
        return prefs().getString(KEY_ID, null);
    }

    public String getCachedToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void delCachedID() {
        prefs().edit().remove(KEY_ID).remove(KEY_ID_KEY).commit();
    }

    public void delCachedToken() {
        prefs().edit().remove(KEY_TOKEN).commit();
    }

    public void saveURSToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).commit();
    }

    /** Adds an account to the stand-in's account store (what registering on the URS site does). */
    public void addAccount(String user, String password) {
        prefs().edit().putString(KEY_ACCOUNT + user, md5(password)).commit();
    }

    public void safeLogin(final String user, String md5Password, final OnURSLoginListener listener) {
        ensureId();
        String known = prefs().getString(KEY_ACCOUNT + user, null);
        if (known == null) {
            fail(listener, 420, "account not found");
        } else if (!known.equalsIgnoreCase(md5Password)) {
            fail(listener, 460, "wrong account or password");
        } else {
            succeed(listener, user, "");
        }
    }

    public void exchangeToken(final String type, String accessToken, String tokenSecret, String openId,
                              final OnURSLoginListener listener) {
        ensureId();
        String account = null;
        if ("13".equals(type) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
            account = openId + "@wx.163.com";
        } else if ("1".equals(type) && QQAuth.openIdOfToken(accessToken) != null) {
            account = QQAuth.openIdOfToken(accessToken) + "@tencent.163.com";
        }
        if (account == null) {
            fail(listener, 401, "token refused");
        } else {
            succeed(listener, account, type);
        }
    }

    /** Makes a new login token, keeps it and tells the listener (as the first argument). */
    private void succeed(final OnURSLoginListener listener, final String account, final String extra) {
        final String token = randomHex(32);
        saveURSToken(token);
        handler.post(new Runnable() {
            public void run() {
                listener.onLoginSuccess(token, account, extra);
            }
        });
    }

    private void fail(final OnURSLoginListener listener, final int code, final String msg) {
        handler.post(new Runnable() {
            public void run() {
                listener.onLoginFailed(code, msg);
            }
        });
    }

    /**
     * What the URS registration page does when a user signs up on it: adds the account and gives the address
     * the page goes on to, success.do with its result (token, username, alias) encrypted with the app's key.
     */
    public String register(String user, String password) throws Exception {
        addAccount(user, password);
        String result = "token=" + randomHex(32) + "&username=" + user + "&alias=" + user;
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fromHex(prefs().getString(KEY_ID_KEY, null)), "AES"));
        return "http://reg.163.com/reg/mobile/success.do?result=" + toHex(cipher.doFinal(result.getBytes("UTF-8")));
    }

    /** Decrypts a hex string that URS pages encrypted with the app's key (pref "id2"), AES. */
    public String decrypt(String hex) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fromHex(prefs().getString(KEY_ID_KEY, null)), "AES"));
            return new String(cipher.doFinal(fromHex(hex)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return toHex(b);
    }

    private static String md5(String s) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
