/*
 * Posts the given params to the CIRCLE_POSTS relative URL and shows an alert on failure. The
 * isUploading flag stops a second post from starting while one is in flight: it is set once the
 * post is issued and cleared by either callback, so the next call can proceed.
 */
package com.netease.game.common.requests;

import android.content.Context;

import com.netease.game.common.util.AlertMessage;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.NickNameJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;

import java.util.Map;

import org.apache.http.Header;

public class UploadAvatarRequest {

    private Context context;
    /**
     * True from issuing a post until its success or failure callback runs.
     */
    private boolean isUploading;

    public UploadAvatarRequest(Context context) {
        this.context = context;
    }

    public void upload(FetchDataDoneListener listener, RequestParams params, Map<String, Object> extraParams) {
        // A call made while a post is pending is dropped without sending anything.
        if (!isUploading) {
            GameHttpRequest nreq = new GameHttpRequest(RelativeUrl.CIRCLE_POSTS.getRelativeUrl());
            nreq.requestByPost(params, new BaseJsonHttpResponseHandler<NickNameJson>() {
                @Override
                protected NickNameJson parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, NickNameJson tJson) {
                    AlertMessage.show(context, "上传失败");
                    // Clearing the flag after a failure lets a later call retry the upload.
                    isUploading = false;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String s, NickNameJson circlePostsJson) {
                    GameResponse response = new GameResponse();
                    isUploading = false;
                }
            });
            isUploading = true;
        }
    }
}
