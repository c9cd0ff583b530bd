/*
 * Lets the user take a photo or pick one from the gallery, previews it and uploads it as the
 * avatar. onCreate reads the op type, an optional Lua callback id and the credentials from the
 * intent (or from the current session), then wires two buttons that start the camera or the
 * gallery for a result. onActivityResult turns the returned bitmap or content uri into a resized
 * cached JPEG, shows it and posts it. The answer arrives in OnFetchDataCompleted, which hands the
 * avatar URL to the Lua callback, if any, and closes the screen on success.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.SetAvatarJson;
import com.netease.game.common.requests.SetAvatarRequestJson;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.ImageUtils;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * 设置头像：拍照或从相册选取图片，上传到 SET_AVATAR。
 * 由 Lua 的 updateAvatar 打开时把结果（头像地址）回调给 luaFuncIdUpdateAvatar；
 * 新用户填写昵称后打开时没有参数，使用当前登录会话。
 */
public class AvatarActivity extends BaseFragActivity implements FetchDataDoneListener {

	private final static int REQUEST_CAMERA = 1;
	private final static int REQUEST_GALLERY = 2;

	/**
	 * optype is only forwarded unchanged as the upload's "optype" parameter; it may be null when
	 * the intent lacks it.
	 */
	private String optype, userID, userToken;
	private int luaFuncId;
	private ImageView iv_camera;
	private SetAvatarRequestJson setAvatarRequest = new SetAvatarRequestJson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar_activity);
		Intent intent = getIntent();
		optype = intent.getStringExtra("optype");
		// -1 means no Lua function is waiting; OnFetchDataCompleted then skips the callback and
		// only finishes.
		luaFuncId = intent.getIntExtra("luaFuncIdUpdateAvatar", -1);
		// Only an update opened with isUpdateAvatar=true brings its own userID and userToken;
		// otherwise the stored session supplies them.
		if (intent.getBooleanExtra("isUpdateAvatar", false)) {
			userID = intent.getStringExtra("userID");
			userToken = intent.getStringExtra("userToken");
		} else {
			userID = AppContext.getInstance().getSession().getUserId();
			userToken = AppContext.getInstance().getSession().getUserToken();
		}
		setTitle("设置头像");
		showTitleBack();
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		findViewById(R.id.tv_pic_from_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(IntentUtils.getCameraCaptureIntent(), REQUEST_CAMERA);
			}
		});
		findViewById(R.id.tv_pic_from_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(IntentUtils.getPickPhotoIntent(), REQUEST_GALLERY);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery, or an empty result, leaves the screen as it is, with no
		// upload.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// 两个 intent 都把图片放在 "data" 里返回；不裁剪的相册返回图片的 uri
		Bitmap bitmap = data.getParcelableExtra("data");
		try {
			// This runs only when no thumbnail came in "data". The picked image is then decoded
			// from its content uri.
			if (bitmap == null && data.getData() != null) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			}
			if (bitmap == null) {
				return;
			}
			// A single fixed file name is used, so each new pick overwrites the previous one.
			String path = getCacheDir().getAbsolutePath() + File.separator + "avatar.jpg";
			ImageUtils.saveBmp(bitmap, path);
			File file = new File(ImageUtils.resizeImage(path));
			iv_camera.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));

			RequestParams params = new RequestParams();
			params.put(HttpParams.USER_ID.getParam(), userID);
			params.put(HttpParams.USER_TOKEN.getParam(), userToken);
			params.put("optype", optype);
			// If the resized file does not exist, the unresized original at path is uploaded
			// instead.
			params.put("avatar", file.exists() ? file : new File(path), "image/jpeg");
			showProgressBar();
			// The upload is asynchronous; the progress bar stays visible until
			// OnFetchDataCompleted hides it.
			setAvatarRequest.uploadAvatar(this, params, new HashMap<String, Object>());
		} catch (Exception e) {
			// Any failure while reading, saving or resizing ends up here, and no request is sent.
			AlertMessage.show(this, "读取图片失败");
		}
	}

	@Override
	public void OnFetchDataCompleted(GameResponse gameResponse) {
		hideProgressBar();
		if (!gameResponse.isSuccess()) {
			String desc = gameResponse.getResultDesc();
			// An empty or missing server description falls back to the fixed network message. The
			// screen stays open so the user can try again.
			AlertMessage.show(this, desc != null && desc.length() > 0 ? desc : "上传头像失败,请确认网络后重试!");
			return;
		}
		final String avatarUrl = ((SetAvatarJson) gameResponse.getResponseJson()).getAvatarUrl();
		if (luaFuncId != -1) {
			// The Lua function is called on the cocos GL thread rather than on this UI thread.
			AppActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, avatarUrl);
					// The handle is released after its single call, so it must not be used again.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
				}
			});
		}
		finish();
	}
}
