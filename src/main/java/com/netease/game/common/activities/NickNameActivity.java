/*
 * Collects a nickname and gender, either as one step of first-time setup or as an edit when the
 * caller sets PARAM_CHANGE_NICKNAME. onCreate hands off to onActivate, which reads the intent
 * extras, fills the form and wires every listener. The title button validates the text and calls
 * sendNickNameData, and the random button calls getRandomNickName. Both post only for a logged-in
 * session and tag extraParams with a request id, which OnFetchDataCompleted uses to route the
 * response. A successful save informs Lua on the GL thread, then either opens AvatarActivity or
 * reports the new values to the caller's Lua function and finishes.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.netease.game.common.util.AlertMessage;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.RandomNickNameJson;
import com.netease.game.common.requests.GetRandomNickNameRequest;
import com.netease.game.common.requests.NickNameRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.types.UserSession;
import com.netease.gamewin3.overseas.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class NickNameActivity extends BaseFragActivity implements
		FetchDataDoneListener {

	/**
	 * Intent extra keys that onActivate reads, so callers must use them when starting this
	 * activity; PARAM_OLD_GENDER is compared with "2" to preselect female.
	 */
	public static final String PARAM_CHANGE_NICKNAME = "changeNickName";
	public static final String PARAM_OLD_GENDER = "oldGender";
	public static final String PARAM_OLD_NICKNAME = "oldNickName";
	public static final String PARAM_LUA_FUNC_ID = "luaFuncId";

	/**
	 * Stored under HttpParams.REQUEST_ID in extraParams and read back from the GameResponse, so
	 * OnFetchDataCompleted knows which of the two requests finished.
	 */
	private final static int REQUEST_ID_SEND_NICKNAME = 0;
	private final static int REQUEST_ID_RANDOM_NICKNAME = 1;

	private EditText et_nickName;
	private ImageView iv_clear_nickname;

	private Button randomNickNameBtn;

	private String oldGender;
	private ToggleButton maleTb, femaleTb;

	private String oldNickNameValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before onActivate, because every findViewById call there looks up
		// views in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nick_name_activity_layout);
		onActivate();
	}

	// 是否是修改昵称
	private boolean isChangeNickName = false;
	// 只有是修改昵称的时候有效
	private int luaFuncId = -1;

	private void onActivate() {
		et_nickName = (EditText) this.findViewById(R.id.et_nickname);
		iv_clear_nickname = (ImageView) this
				.findViewById(R.id.iv_clear_nickname);

		isChangeNickName = this.getIntent().getBooleanExtra(
				PARAM_CHANGE_NICKNAME, false);
		// Stays -1 when the extra is absent; only the change-nickname branch of
		// OnFetchDataCompleted uses it.
		luaFuncId = this.getIntent().getIntExtra(PARAM_LUA_FUNC_ID, -1);
		oldNickNameValue = this.getIntent().getStringExtra(PARAM_OLD_NICKNAME);
		oldGender = this.getIntent().getStringExtra(PARAM_OLD_GENDER);

		// A missing or empty extra leaves the field as the layout defines it.
		if (oldNickNameValue != null && oldNickNameValue.length() > 0) {
			et_nickName.setText(oldNickNameValue);
		}

		setTitle("填写昵称");
		getRightTitleButton().setVisibility(View.VISIBLE);
		// Only the label differs between the two modes; both labels trigger
		// onNextStepClickedListener.
		if (isChangeNickName) {
			getRightTitleButton().setText("提交");
		} else {
			getRightTitleButton().setText("下一步");
		}

		getRightTitleButton().setOnClickListener(onNextStepClickedListener);
		showTitleBack();

		randomNickNameBtn = (Button) this
				.findViewById(R.id.btn_random_nickname);
		randomNickNameBtn.setOnClickListener(randomNameListener);
		et_nickName.addTextChangedListener(nickNameTextChangedListener);
		iv_clear_nickname.setOnClickListener(clearEditText);

		// 性别选择
		maleTb = (ToggleButton) this.findViewById(R.id.tb_male);
		femaleTb = (ToggleButton) this.findViewById(R.id.tb_female);

		// "2" means female, the same value sendNickNameData sends; anything else, null included,
		// preselects male. Each button's listener is attached after its own setChecked call, so
		// this initial state fires neither listener.
		if (oldGender != null && oldGender.equals("2")) {
			maleTb.setBackgroundResource(R.drawable.gender_male_unselected);
			maleTb.setChecked(false);
			maleTb.setOnCheckedChangeListener(tbCheckListener);
			femaleTb.setBackgroundResource(R.drawable.gender_female_selected);
			femaleTb.setChecked(true);
			femaleTb.setOnCheckedChangeListener(tbCheckListener2);
		} else {
			maleTb.setBackgroundResource(R.drawable.gender_male_selected);
			maleTb.setChecked(true);
			maleTb.setOnCheckedChangeListener(tbCheckListener);
			femaleTb.setBackgroundResource(R.drawable.gender_female_unselected);
			femaleTb.setChecked(false);
			femaleTb.setOnCheckedChangeListener(tbCheckListener2);
		}
	}

	/**
	 * Keeps the two toggles opposite, with each listener repainting only its own button. Tapping
	 * the checked male button unchecks it, which paints male as unselected and checks female. That
	 * fires tbCheckListener2, which paints female as selected and calls maleTb.setChecked(false).
	 * The state is unchanged, so no listener fires again and the loop stops. Tapping the selected
	 * gender therefore switches to the other one.
	 */
	private CompoundButton.OnCheckedChangeListener tbCheckListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton compoundButton,
				boolean status) {
			if (maleTb.isChecked()) {
				maleTb.setBackgroundResource(R.drawable.gender_male_selected);
				femaleTb.setChecked(false);
			} else {
				maleTb.setBackgroundResource(R.drawable.gender_male_unselected);
				femaleTb.setChecked(true);
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener tbCheckListener2 = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton compoundButton,
				boolean status) {
			if (femaleTb.isChecked()) {
				femaleTb.setBackgroundResource(R.drawable.gender_female_selected);
				maleTb.setChecked(false);
			} else {
				femaleTb.setBackgroundResource(R.drawable.gender_female_unselected);
				maleTb.setChecked(true);
			}
		}
	};

	private View.OnClickListener randomNameListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getRandomNickName();
		}
	};

	/**
	 * Hides the icon directly as well, even though the watcher's afterTextChanged would also hide
	 * it for empty text.
	 */
	private View.OnClickListener clearEditText = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (et_nickName != null) {
				et_nickName.setText("");
			}
			iv_clear_nickname.setVisibility(View.GONE);
		}
	};

	private TextWatcher nickNameTextChangedListener = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Also runs after programmatic setText calls, such as the prefill or a random name, so
			// the clear icon follows every change.
			if (et_nickName.length() > 0) {
				iv_clear_nickname.setVisibility(View.VISIBLE);
			} else {
				iv_clear_nickname.setVisibility(View.GONE);
			}
		}
	};

	private View.OnClickListener onNextStepClickedListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// The empty check uses the untrimmed text, so input made only of spaces passes it and
			// then fails the length check. The length limit applies to the trimmed text and is
			// inclusive: "  a  " trims to length 1 and is rejected, while "ab" is accepted.
			if (!TextUtils.isEmpty(et_nickName.getText())) {

				if (et_nickName.getText().toString().trim().length() >= 2
						&& et_nickName.getText().toString().trim().length() <= 10) {
					sendNickNameData();
				} else {
					AlertMessage.show(NickNameActivity.this, "昵称需在2-10个字符以内");
				}
			} else {
				AlertMessage.show(NickNameActivity.this, "昵称信息不能为空");
			}
		}
	};

	private void sendNickNameData() {
		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		NickNameRequest nickNameRequest = new NickNameRequest();
		UserSession userSession = AppContext.getInstance().getSession();

		String userID = AppContext.getInstance().getSession().getUserId();
		String userToken = AppContext.getInstance().getSession().getUserToken();

		// Without state 1 and a non-null id and token, nothing is sent and no message is shown.
		if (userSession.getState() == 1 && userID != null
				&& userToken != null) {
			params.put(HttpParams.USER_ID.getParam(), userID);
			params.put(HttpParams.USER_TOKEN.getParam(), userToken);

			// The gender value comes from the male toggle alone: checked sends "1", otherwise "2".
			if (maleTb.isChecked()) {
				params.put(HttpParams.GENDER.getParam(), "1");
			} else {
				params.put(HttpParams.GENDER.getParam(), "2");
			}
			params.put(HttpParams.NICK_NAME.getParam(), et_nickName.getText()
					.toString().trim());
			extraParams.put(HttpParams.REQUEST_ID.getParam(),
					REQUEST_ID_SEND_NICKNAME);
			// The activity passes itself as the listener, so the result comes back through
			// OnFetchDataCompleted.
			nickNameRequest.sendNickName(this, params, extraParams);
		}

	}

	private void getRandomNickName() {

		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		GetRandomNickNameRequest randomNickName = new GetRandomNickNameRequest();

		UserSession userSession = AppContext.getInstance().getSession();

		// Same session check as sendNickNameData; the current gender is sent so the server can
		// suggest a matching name.
		if (userSession.getState() == 1
				&& userSession.getUserId() != null
				&& userSession.getUserToken() != null) {

			params.put(HttpParams.USER_ID.getParam(), userSession.getUserId());
			params.put(HttpParams.USER_TOKEN.getParam(),
					userSession.getUserToken());
			params.put(HttpParams.GENDER.getParam(), maleTb.isChecked() ? "1" : "2");
			extraParams.put(HttpParams.REQUEST_ID.getParam(),
					REQUEST_ID_RANDOM_NICKNAME);
			randomNickName.getNickName(this, params, extraParams);
		}
	}

	@Override
	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

		}
		super.onResume();
	}

	@Override
	public void OnFetchDataCompleted(GameResponse gameResponse) {

		// Unboxes the Integer that the sender placed in extraParams, so this relies on the
		// response carrying the same extras map.
		int requestId = (Integer) gameResponse.getExtraParams().get(
				HttpParams.REQUEST_ID.getParam());

		switch (requestId) {
		case REQUEST_ID_SEND_NICKNAME:
			if (gameResponse.isSuccess()) {
				// Lua is called through runOnGLThread. The nickname is captured as a final local
				// first, so the Runnable uses the value the request was made with.
				final int funid = AppContext.getInstance().getLuaFuncIdNickName();
				final String nickName = et_nickName.getText().toString().trim();
				AppActivity.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funid, nickName);
					}
				});
				// In the first-time flow, setup continues with AvatarActivity; in the edit flow,
				// the new values go back to the Lua callback passed in the intent.
				if (!isChangeNickName) {
					Intent intent = new Intent(this, AvatarActivity.class);
					startActivity(intent);
					finish();
				} else {
					Cocos2dxLuaJavaBridge lua = new Cocos2dxLuaJavaBridge();
					// Builds a query-style reply. For example, female with "Tom" gives
					// "gender=2&nickName=Tom". Values are not encoded.
					StringBuilder strBuilder = new StringBuilder();
					if (maleTb.isChecked()) {
						strBuilder.append("gender=1");
					} else {
						strBuilder.append("gender=2");
					}
					if (et_nickName.getText().toString().trim().length() > 0) {
						strBuilder.append("&nickName="
								+ et_nickName.getText().toString().trim());
					}
					final String reply = strBuilder.toString();
					AppActivity.getInstance().runOnGLThread(new Runnable() {
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, reply);
						}
					});
					finish();
				}
			} else {
				// Shows the server's description unless there is no JSON or the result code is
				// 100; in those cases the generic network message is shown.
				if (gameResponse.getResponseJson() != null
						&& gameResponse.getResponseJson().getResult() != 100) {
					AlertMessage.show(NickNameActivity.this, gameResponse
							.getResponseJson().getResultDesc());
				} else {
					AlertMessage.show(NickNameActivity.this,
							"修改昵称错误,请确认网络后重试!");
				}
			}
			break;

		case REQUEST_ID_RANDOM_NICKNAME:
			if (gameResponse.isSuccess()) {
				RandomNickNameJson ranNickName = (RandomNickNameJson) gameResponse
						.getResponseJson();
				// The new text fires the watcher, which shows the clear icon.
				et_nickName.setText("" + ranNickName.getNickName());
			} else {
				if (gameResponse.getResponseJson() == null) {
					AlertMessage.show(NickNameActivity.this,
							"获取随机昵称失败,请确认网络后重试!");
				} else {
					AlertMessage.show(NickNameActivity.this,
							gameResponse.getResultDesc());
				}
			}
			break;
		default:
			break;
		}
	}

}
