// Stand-in for the share SDK's arguments (com.netease.ntsharesdk.ShareArgs): named values, and the
// failure message of a share that did not go through.
package com.netease.ntsharesdk;

import java.util.HashMap;
import java.util.Map;

public class ShareArgs {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private String failMsg;

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public String getFailMsg() {
        return failMsg;
    }

    void setFailMsg(String msg) {
        failMsg = msg;
    }
}
