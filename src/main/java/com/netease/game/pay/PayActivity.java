/*
 * An Android screen that pays an existing order from the user's wallet balance, or hands the user
 * off to a web payment page. onCreate reads the order from intent extras, and onActivate builds
 * the static views once, including one button per extra pay channel. onStart runs every time the
 * screen becomes visible; it refreshes the balance and red-envelope amount and decides which
 * password and protection fields to show. pay() checks the inputs and the session, then sends a
 * PayRequest with this activity as observer. onLotteryRequestCompleted then either flips the
 * ViewFlipper to a success or failure page, or restores the pay button for another try.
 */
package com.netease.game.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.game.common.activities.BaseActivity;
import com.netease.game.common.activities.EpayViewActivity;
import com.netease.game.common.activities.LoginActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.requests.PayRequest;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.PayResponse;
import com.netease.game.common.types.PayChannel;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayActivity extends BaseActivity implements android.view.View.OnClickListener, LotteryRequestObserver {

	/**
	 * Keys for the intent extras read in onCreate. The value stored under DATA_MICRO_PAY is read
	 * as an int mode (0, 1 or 4) into microPay, not as a boolean.
	 */
	public static final String DATA_ORDER_ID = "orderId";
	public static final String DATA_ORDER_AMOUNT = "order_amount";
	public static final String DATA_MICRO_PAY = "need_passwd";
	public static final String DATA_NEED_PPC = "need_ppc";
	public static final String DATA_COORDINATE = "coordinate";
	public static final String DATA_NEED_OTP = "need_otp";
	public static final String DATA_WAP_PAY_URL = "wap_pay_url";
	public static final String DATA_GAME_EN = "gameEn";
	public static final String DATA_ORDER_NAME = "order_name";
	public static final String DATA_PAY_CHANNELS = "pay_channels";
	public static final int MAX_RETRY = 2;

	private String orderId;
	/**
	 * Built from the float extra in onCreate, and later used as the cap for the red-envelope
	 * amount sent with the payment.
	 */
	private BigDecimal orderAmount;
	private BigDecimal accountAmount;
	private String otp;
	private String ppc;
	private String coordinate;
	private boolean needPPC = false;
	private boolean needOTP = false;
	/**
	 * onStart resets this to true and clears it only for microPay 1 or 4; while it is false, pay()
	 * sends no password, OTP or PPC and skips all input checks.
	 */
	private boolean needPasswd = true;
	// 0:需要密码支付
	// 1:免密支付(不需要密保卡和密码)
	// 4:免密支付(红包)
	private int microPay = 0;
	/**
	 * Incremented on each submitted payment and reset to 0 after any failed response.
	 */
	private int retry = 0;
	private String wapPayUrl;
	private String gameEn;
	private String orderName;
	/**
	 * Red-envelope balance read from the session in onStart; pay() relies on it being set there
	 * before the button can be pressed.
	 */
	private BigDecimal hbAmount;
	private EventWatcher eventWatcher;
	private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
	private EditText passwdView;
	private Button payButton;
	/**
	 * Indexed by the EVENT_TAG_INDEX_* constants, so the resource array needs at least five
	 * entries or addEvent calls fail with an index error.
	 */
	private CharSequence[] eventTags;

	private static final int EVENT_TAG_INDEX_PAY = 0;
	private static final int EVENT_TAG_INDEX_OTHER_PAY = 1;
	private static final int EVENT_TAG_INDEX_PAY_FAILED = 2;
	private static final int EVENT_TAG_INDEX_OTHER_PAY_HINT = 3;
	private static final int EVENT_TAG_INDEX_MICRO_PAY = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		eventWatcher = AppContext.getInstance().getEventWatcher();
		eventTags = getResources().getTextArray(R.array.event_tag_pay_page);
		// Every order field below comes from the extras, so this screen must be started with them.
		Bundle intentData = this.getIntent().getExtras();
		orderId = intentData.getString(DATA_ORDER_ID);
		// Going through Float.toString keeps the short decimal form: 0.1f becomes BigDecimal 0.1,
		// not 0.100000001490116... A missing extra gives 0.
		orderAmount = new BigDecimal(Float.toString(intentData.getFloat(DATA_ORDER_AMOUNT, 0)));
		microPay = intentData.getInt(DATA_MICRO_PAY, 0);
		needPPC = intentData.getBoolean(DATA_NEED_PPC, false);
		needOTP = intentData.getBoolean(DATA_NEED_OTP, false);
		gameEn = intentData.getString(DATA_GAME_EN);
		orderName = intentData.getString(DATA_ORDER_NAME);
		if (!Tools.isEmpty(orderName)) {
			TextView orderNameView = (TextView) findViewById(R.id.pay_name);
			orderNameView.setText(orderName + " | 网易彩票");
		}
		// Mode 1 drops both protection checks. Mode 4 keeps the flags, but onStart hides the
		// fields for it and pay() ignores them because needPasswd is false.
		if (microPay == 1) {
			needPPC = false;
			needOTP = false;
		}

		coordinate = intentData.getString(DATA_COORDINATE);
		wapPayUrl = intentData.getString(DATA_WAP_PAY_URL);
		String payChannelsData = intentData.getString(DATA_PAY_CHANNELS);
		// The JSON array is deserialized into PayChannel objects. When the extra is absent, the
		// empty list from the field initializer stays, so no channel buttons are built.
		if (!Tools.isEmpty(payChannelsData)) {
			payChannels = (ArrayList<PayChannel>) JsonSerializer.getInstance().deserialize(payChannelsData, ArrayList.class,
					new Class<?>[] { PayChannel.class });
		}
		showTitleBack();
		onActivate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
		return true;
	}

	private void onActivate() {
		TextView orderAmountView = (TextView) findViewById(R.id.order_amount);
		// The amount is formatted through its float value and wrapped in an HTML font tag, which
		// Html.fromHtml turns into coloured text.
		orderAmountView.setText(Html.fromHtml("订单金额：<font color='#C33F51'>" + Tools.formatMoney(orderAmount.floatValue()) + "元</font>"));
		TextView accountAmountView = (TextView) findViewById(R.id.epay_account);
		String account = AppContext.getInstance().getSession().getAccount();
		// Masks the account: "abcdefgh" is shown as "abcd***", while accounts of four characters
		// or fewer are shown in full.
		if (account.length() > 4)
			account = account.substring(0, 4) + "***";
		// 获取账户余额可以用了
		UserSession s = AppContext.getInstance().getSession();
		accountAmount = s.getAvailableMoney();
		accountAmountView.setText("网易宝" + account + "余额：" + accountAmount + "元");

		LinearLayout payChannelList = (LinearLayout) findViewById(R.id.pay_channel_list);
		// Replaces the layout's children with one full-width button per channel. The PayChannel is
		// stored as the button's tag so the shared click handler can read it back.
		if (payChannels != null && payChannels.size() > 0) {
			payChannelList.removeAllViews();
			for (int i = 0; i < payChannels.size(); i++) {
				PayChannel payChannel = payChannels.get(i);
				Button button = new Button(this);
				button.setTextColor(getResources().getColor(R.color.text_color_on_light_bg));
				button.setText(payChannel.getName());
				button.setTag(payChannel);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					// Each button after the first is pulled up by 1dp so it overlaps the one above
					// it.
					layoutParams.topMargin = -Tools.getPixelByDip(this, 1);
				}
				button.setLayoutParams(layoutParams);
				int padding = Tools.getPixelByDip(this, 12);
				button.setPadding(padding, 0, padding, 0);
				button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_right), null);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PayChannel payChannel = (PayChannel) v.getTag();
						handleOtherPay(payChannel);
					}
				});
				payChannelList.addView(button);
			}
		}

		View wapPayChannel = findViewById(R.id.wap_pay_channel);
		// These views are looked up with null checks, so the layout may leave them out without a
		// crash here.
		if (wapPayChannel != null) {
			wapPayChannel.setOnClickListener(this);
		}
		View forgetPasswordView = findViewById(R.id.forget_password);
		if (forgetPasswordView != null) {
			forgetPasswordView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 忘记密码增加data
					UserSession session = AppContext.getInstance().getSession();
					// The forgot-password page gets the cached auth token and id, the user name
					// and the session id in its query string.
					String token = URSAuth.getInstance().getCachedToken();
					String id = URSAuth.getInstance().getCachedID();
					Intent i = new Intent(PayActivity.this, WebViewActivity.class);
					String url = "https://lottery.example/m/order/jumpToWyb_forgetPasswordJump.html?token=" + token + "&id=" + id + "&userName=" + session.getUser() + "&sessionId=" + session.getId();
					i.putExtra("url", url);
					startActivity(i);
				}
			});
		}
		// Kept in a field because pay() disables it and the response callback re-enables it.
		payButton = (Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs again whenever the screen returns, for example after login, so the mode, balance
		// and fields are re-evaluated each time.
		needPasswd = true;
		TextView accountAmountView = (TextView) findViewById(R.id.epay_account);
		String account = AppContext.getInstance().getSession().getAccount();
		if (account.length() > 4)
			account = account.substring(0, 4) + "***";
		// 获取账户余额可以用了
		UserSession s = AppContext.getInstance().getSession();
		accountAmount = s.getAvailableMoney();
		accountAmountView.setText("网易宝" + account + "余额：" + accountAmount + "元");
		hbAmount = s.getRedEnv();
		// Everything is hidden first; the pay panel and button reappear only when the wallet is
		// active, otherwise only the channel options remain.
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		findViewById(R.id.pay).setVisibility(View.GONE);
		findViewById(R.id.passwd_protection_panel).setVisibility(View.GONE);
		if (s.isEpayActive()) {
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.pay).setVisibility(View.VISIBLE);
			passwdView = (EditText) findViewById(R.id.pay_password);
			// 免密支付
			if (microPay == 1 || microPay == 4) {
				needPasswd = false;
				// A plain text input type keeps the label text from being masked like a password.
				passwdView.setInputType(InputType.TYPE_CLASS_TEXT);
				if (microPay == 4) {
					passwdView.setText(R.string.micro_pay_red_env);
				} else {
					passwdView.setText(R.string.micro_pay_supported);
				}
				passwdView.setBackgroundResource(R.drawable.transparent);
				passwdView.setEnabled(false);
				passwdView.setFocusable(false);
				passwdView.setFocusableInTouchMode(false);
			} else {
				passwdView.setBackgroundResource(R.drawable.input_bg);
				passwdView.setHint("网易宝支付密码");
				passwdView.setEnabled(true);
				passwdView.setFocusable(true);
				passwdView.setFocusableInTouchMode(true);

				TextView otppasswdView = (TextView) findViewById(R.id.passwd_protection_title);
				EditText passwdEditText = (EditText) findViewById(R.id.passwd_protection);
				// 需要将军令
				if (needOTP) {
					findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
					otppasswdView.setText(R.string.otp);
					passwdEditText.setHint(R.string.input_otp);
				}
				// 需要坐标密保
				if (needPPC) {
					findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
					passwdEditText.setHint(R.string.input_ppc);
					otppasswdView.setText(R.string.ppc);
					if (!Tools.isEmpty(coordinate)) {
						// Coordinates separated by ";" are joined with two spaces: "A1;B2;C3" is
						// shown as "A1  B2  C3".
						String coor[] = coordinate.split(";");
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < coor.length; i++) {
							sb.append(coor[i]);
							if (i != coor.length - 1)
								sb.append("  ");
						}
						otppasswdView.setText(sb.toString());
					}
				}
			}
		}
	}

	/**
	 * Clears otp and ppc first so values from an earlier attempt are never resent. Each failed
	 * check shows an alert and returns without sending anything.
	 */
	private void pay() {
		String passwd = null;
		otp = null;
		ppc = null;
		if (needPasswd) {
			passwd = passwdView.getText().toString();
			if (Tools.isEmpty(passwd)) {
				AlertMessage.show(this, getString(R.string.pay_password_empty));
				return;
			}
			if (needOTP) {
				// Both OTP and PPC are read from the same passwd_protection field.
				otp = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
				if (Tools.isEmpty(otp)) {
					AlertMessage.show(this, getString(R.string.otp_empty));
					return;
				}
			}
			if (needPPC) {
				ppc = ((TextView) findViewById(R.id.passwd_protection)).getText().toString();
				if (Tools.isEmpty(ppc)) {
					AlertMessage.show(this, getString(R.string.ppc_empty));
					return;
				}
			}
		}
		UserSession session = AppContext.getInstance().getSession();
		// Requires session state 1 and a non-empty id; otherwise login opens, and onStart runs
		// again on return.
		if (session == null || session.getState() != 1 || TextUtils.isEmpty(session.getId())) {
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivity(intent);
			return;
		} else {
			PayRequest request = new PayRequest();
			request.setObserver(this);
			BigDecimal hongbao = hbAmount;
			// 避免红包金额大于订单金额的情况。
			hongbao = hongbao.min(orderAmount);
			request.pay(orderId, passwd, otp, ppc, coordinate, hongbao);
			// The request's own result message is turned off because onLotteryRequestCompleted
			// shows its own alerts or pages.
			request.setShowingResultMessage(false);
			// Blocks repeat submits until a failed response re-enables the button; on success the
			// screen flips or finishes instead.
			payButton.setEnabled(false);
			payButton.setText(R.string.paying);
			retry++;
			eventWatcher.addEvent("pay_page", eventTags[EVENT_TAG_INDEX_PAY]);
		}
	}

	private void doWapPay(String url) {
		// An empty url falls back to the wap pay url from the extras.
		url = Tools.isEmpty(url) ? wapPayUrl : url;
		Intent intent = new Intent(this, WebViewActivity.class);

		intent.putExtra("url", url);
		intent.putExtra("isPaying", true);
		startActivity(intent);
		// Finishing removes this screen, so Back from the web page does not return here.
		finish();
	}

	/**
	 * Broadcasts an account refresh and a pay-success notice carrying gameEn before changing the
	 * UI.
	 */
	private void handlePaySuccess() {
		// 更新网易宝余额
		Intent intent = new Intent();
		intent.setAction(IntentUtils.INTENT_ACTION_REFRESH_ACCOUNT);
		sendBroadcast(intent);
		Intent intentNotice = new Intent();
		intentNotice.putExtra(PayActivity.DATA_GAME_EN, gameEn);
		intentNotice.setAction(IntentUtils.INTENT_ACTION_PAY_SUCCESS);
		sendBroadcast(intentNotice);
		// 需要密码支付时展示支付成功页及开通免密支付入口
		if (microPay == 0) {
			findViewById(R.id.pay_success_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.open_micro_pay).setOnClickListener(this);
			ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.content_panel);
			viewFlipper.showNext();
		} else {
			AlertMessage.show(PayActivity.this, getString(R.string.pay_success));
			try {
				// Hides the keyboard from the password field; any failure here is swallowed so
				// finish() still runs.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passwdView.getWindowToken(), 0);
			} catch (Exception e) {

			}

			finish();
		}
	}

	private void handleOtherPay(final PayChannel channel) {
		// Without a channel, the generic wap pay url opens directly.
		if (channel == null) {
			doWapPay(wapPayUrl);
			return;
		}
		eventWatcher.addEvent("pay_page", eventTags[EVENT_TAG_INDEX_OTHER_PAY]);
		// Shows a hint page whose button, labelled with the "use" string plus the channel name,
		// opens the channel's url, or wapPayUrl if that url is empty.
		findViewById(R.id.wap_pay_hint_panel).setVisibility(View.VISIBLE);
		Button wapPayButton = (Button) findViewById(R.id.do_pay_channel);
		wapPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWapPay(channel.getUrl());
			}
		});
		String other = getString(R.string.use) + channel.getName();
		wapPayButton.setText(other);
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.content_panel);
		viewFlipper.showNext();

	}

	/**
	 * Called only for network errors. The flipped-to failure page has a button wired to onClick,
	 * which leads to doWapPay.
	 */
	private void handlePayFail(Exception exception) {
		eventWatcher.addEvent("pay_page", eventTags[EVENT_TAG_INDEX_PAY_FAILED]);
		findViewById(R.id.choose_other_pay).setOnClickListener(this);
		findViewById(R.id.pay_fail_panel).setVisibility(View.VISIBLE);
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.content_panel);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay:
			pay();
			break;
		case R.id.wap_pay_channel:
		// Both ids fall through to the same logging and web payment.
		case R.id.choose_other_pay:

			eventWatcher.addEvent("pay_page", eventTags[EVENT_TAG_INDEX_OTHER_PAY_HINT]);
			doWapPay(wapPayUrl);
			break;
		case R.id.open_micro_pay:
			eventWatcher.addEvent("pay_page", eventTags[EVENT_TAG_INDEX_MICRO_PAY]);
			Intent intent = new Intent(this, EpayViewActivity.class);
			// Opens the wallet screen with action "micropay" and closes this one.
			intent.setAction("micropay");
			startActivity(intent);
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Called by the PayRequest started in pay(), with this activity registered as observer.
		if (response.isSuccessful()) {
			handlePaySuccess();
		} else {
			if (response.isNetworkError()) {
				handlePayFail(response.getException());
			} else if (response.getResult() == 65) {
				// The cast assumes the response from PayRequest is a PayResponse, which carries
				// the new PPC coordinate.
				PayResponse rs = (PayResponse) response;
				((EditText) findViewById(R.id.passwd_protection)).setText("");
				if (needOTP) {
					AlertMessage.show(PayActivity.this, "将军令错误，请重试");
				}
				if (needPPC) {
					AlertMessage.show(PayActivity.this, "密保卡错误，请重试");
					// 更新下密保坐标
					TextView otppasswdView = (TextView) findViewById(R.id.passwd_protection_title);
					otppasswdView.setText(R.string.ppc);
					if (!Tools.isEmpty(rs.ppcCoordinate)) {
						this.coordinate = rs.ppcCoordinate;
						// The server may send a fresh coordinate, which replaces the one sent on
						// the next pay(). Here ";" becomes a single space, unlike the double
						// spaces used in onStart.
						String coor = rs.ppcCoordinate.replaceAll(";", " ");
						otppasswdView.setText(coor);
					}
				}
			} else {
				if (!Tools.isEmpty(response.getResultDesc()))
					AlertMessage.show(PayActivity.this, response.getResultDesc());
				else
					AlertMessage.show(PayActivity.this, getString(R.string.pay_fail));
			}
			// Every failure branch, the network one included, resets retry and re-enables the pay
			// button.
			retry = 0;
			payButton.setEnabled(true);
			payButton.setText(R.string.pay_it);
		}
	}

}
