/*
 * Collects request parameters for a base URL and path and serializes them as key=value pairs
 * joined by '&'. Parameters are kept in a Hashtable, so getData and getTestUrl emit them in its
 * enumeration order, not insertion order, and a repeated key keeps only its last value. getData
 * URL-encodes each value with the given charset and returns the bytes of the resulting string.
 * getTestUrl appends the same string to a given URL, and BuildUrlESCBuf percent-escapes a single
 * string on its own.
 */
package com.netease.game.common.util;

import android.util.Log;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class UrlBuilder {
    public final static String TAG = UrlBuilder.class.getName();

    /**
     * Hex digits that BuildUrlESCBuf uses to spell each escaped byte.
     */
    private String HEX = "0123456789ABCDEF";
    String url;
    String path;
    private Hashtable<String, String> values;

    public UrlBuilder(String url, String path) {
        super();
        this.url = url;
        this.path = path;
        this.values = new Hashtable<String, String>();
    }

    /**
     * url+path
     * 
     * @return
     */
    public String getFullUrl() {
        // An empty path gives url alone. Otherwise a '/' is inserted only when url does not
        // already end with one, so "base" and "a" give "base/a".
        if (Tools.isEmpty(path))
            return url;
        if (url.endsWith("/"))
            return url + path;
        else
            return url + '/' + path;
    }

    public void addParam(String key, String value) {
        // Null keys and values are skipped, since Hashtable rejects null.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    /**
     * from enumerate to String
     * 
     * @return
     */
    public byte[] getData(String encode) {
        StringBuffer temp = new StringBuffer();
        Enumeration<String> keys = values.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (key != null) {
                String value = (String) values.get(key);
                temp.append(key);
                temp.append('=');
                try {
                    // Keys are appended without encoding. An unsupported charset leaves that value
                    // empty.
                    temp.append(URLEncoder.encode(value, encode));
                } catch (UnsupportedEncodingException e) {
                    temp.append("");
                }
                temp.append('&');
            }
        }
        // Removes the trailing '&'. An empty map leaves an empty string.
        if (temp.length() > 1) {
            temp.deleteCharAt(temp.length() - 1);
        }

        byte[] r = null;
        try {
            String t = temp.toString();
            if (AppContext.getInstance().getAppConfig().getLogLevel() >= Log.DEBUG) {
                System.out.println(t);
            }
            // If the charset is unsupported, the error is logged and null is returned.
            r = t.getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            AppLog.debug(TAG, "encoding is unsupported. " , e);
        }
        return r;

    }

    public byte[] getData() {

        return getData("utf-8");

    }

    String BuildUrlESCBuf(String aBuf) {
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < aBuf.length(); i++) {
            char c = aBuf.charAt(i);
            // Non-ASCII characters are encoded from their full code point, so a surrogate pair is
            // treated as one character and i skips its second half.
            if (c > 0x7F) {
                try {
                    int n = Character.charCount(aBuf.codePointAt(i));
                    byte[] d = aBuf.substring(i, i + n).getBytes("utf-8");
                    i += n - 1;
                    int c1, c2, k;
                    for (int j = 0; j < d.length; j++) {
                        k = d[j];
                        // Java bytes are signed, so negative values are shifted into 0..255. For
                        // example, 0xE4 arrives as -28, becomes 228, and splits into c1 = 14 and
                        // c2 = 4, giving %E4.
                        if (k < 0) {
                            k += 0x100;
                        }

                        c1 = k / 0x10;
                        c2 = k % 0x10;

                        temp.append(
                                "%" + HEX.substring(c1, c1 + 1)
                                        + HEX.substring(c2, c2 + 1));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                // Only these ten ASCII characters are escaped. All other ASCII characters,
                // including control characters, pass through unchanged.
                switch (c) {
                case '[':
                    temp.append("%5B");
                    break;
                case ']':
                    temp.append("%5D");
                    break;
                case ' ':
                    temp.append("%20");
                    break;
                case '+':
                    temp.append("%2B");
                    break;
                case '%':
                    temp.append("%25");
                    break;
                case '=':
                    temp.append("%3D");
                    break;
                case '&':
                    temp.append("%26");
                    break;
                case '?':
                    temp.append("%3F");
                    break;
                case '/':
                    temp.append("%2F");
                    break;
                case '#':
                    temp.append("%23");
                    break;
                default:
                    temp.append(c + "");
                    break;
                }

            }
        }
        return temp.toString();
    }

    public String getTestUrl(String url, String encode) {
        StringBuffer temp = new StringBuffer();
        Enumeration<String> keys = values.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            if (key != null) {
                String value = (String) values.get(key);
                temp.append(key);
                temp.append('=');
                try {
                    temp.append(URLEncoder.encode(value, encode));
                } catch (UnsupportedEncodingException e) {
                    temp.append("");
                }
                temp.append('&');
            }
        }
        if (temp.length() > 1) {
            temp.deleteCharAt(temp.length() - 1);
        }
        // The query is always joined to url with '&', not '?'. Unlike getData, nothing is printed
        // and nothing is converted to bytes.
        return url + "&" + temp;
    }

}
