/*
 * Wraps a parsed BaseModelJson and a map of extra values, and reads result fields through the
 * json. Every accessor tolerates a missing json: reads fall back to result 0 and an empty
 * description, and setters do nothing.
 */
package com.netease.game.common.responses;

import com.netease.game.common.model.json.BaseModelJson;

import java.util.Map;

public class GameResponse {

    private BaseModelJson responseJson;

    private Map<String, Object> extraParams;

    public BaseModelJson getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(BaseModelJson responseJson) {
        this.responseJson = responseJson;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    // 100 表示请求成功
    public boolean isSuccess() {
        // Without a json the answer is false, so a missing json and a failed request look the same
        // to callers.
        return responseJson != null && responseJson.getResult() == 100;
    }

    public String getResultDesc() {
        return responseJson != null ? responseJson.getResultDesc() : "";
    }

    public int getResult() {
        // Returns 0 when no json is set, so a missing json cannot be told apart from a real result
        // of 0.
        return responseJson != null ? responseJson.getResult() : 0;
    }

    public void setResultDesc(String description) {
        if (responseJson != null) {
            responseJson.setResultDesc(description);
        }
    }

    /**
     * The value is written into the wrapped json; with none set it is dropped, and getResult still
     * reports 0.
     */
    public void setResult(int result) {
        if (responseJson != null) {
            responseJson.setResult(result);
        }
    }
}
