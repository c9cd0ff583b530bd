/*
 * Runs one order's payment: it reads a JSON order bean from the intent extras and either pays
 * straight from the account balance or shows a screen for choosing a coupon and a way to pay
 * (balance, bank card, Alipay or WeChat). Payment goes out through PayRequestJson, and
 * OnFetchDataCompleted dispatches the reply on the REQUEST_ID stored in its extra params. The
 * reply then opens a web page for balance and bank payments, or hands off to the Alipay or WeChat
 * SDK. An Alipay success is checked by a second verify request. A verify success, or a WeChat
 * success broadcast, calls the Lua function id kept in AppContext on the Cocos2dx GL thread and
 * closes the screen. The fields curPayWay, deductCoupon, totalPay and paramsMap are shared by
 * every step, and the selection views exist only after setSelectPayView has run.
 */
package com.netease.game.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alipay.android.app.pay.PayTask;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.activities.EventBaseActivity;
import com.netease.game.common.activities.LoginActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.PaymentJson;
import com.netease.game.common.requests.AlipayVerifyRequest;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.requests.PayRequestJson;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.responses.LotteryBetResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.Coupon;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.types.WXPayParamsBean;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.WXUtils;
import com.netease.gamewin3.overseas.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * 汇集多种支付方法的统一支付界面
 */
public class PayUnitedActivity extends EventBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        LotteryRequestObserver, FetchDataDoneListener {
    /**
     * Pay-way codes used as indexes into eventPayTypeTags and as the value saved under
     * "other_payway_type". BANK_PAY_WAY is 0, so -1 is the value that means no saved choice.
     */
    public final static int BANK_PAY_WAY = 0x00;
    public final static int NETEASE_PAY_WAY = 0x01;
    public final static int WEIXIN_PAY_WAY = 0x02;
    public final static int ALIPAY_PAY_WAY = 0x03;
    /**
     * Request ids are put into each request's extra params and read back in OnFetchDataCompleted
     * to tell a payment reply from an Alipay verify reply.
     */
    private final static int REQUEST_ID_PAYMENT = 0;
    private final static int REQUEST_ID_PAYMENT_VERIFY = 1;
    private static final int DIALOG_EXIT = 0X01;
    private static final int DIALOG_WEIXIN_DOWNLOAD = 0X02;
    /**
     * Static flags, both set to true in onCreate, that gate whether the Alipay and WeChat rows may
     * be shown in initPayWay and showAllPayWay.
     */
    private static boolean isShowAlipay = false;
    private static boolean isShowWeixin = false;
    /**
     * Broadcast action passed to autoLogin when a bet request reports an expired session.
     */
    private static final String SELECT_COUPON_NEXT_ACTION_PAY = "select_coupon_next_action_pay";
    private Button btnPay;
    private View couponDeductView;
    private TextView couponDeductTv;
    private TextView couponSelectTv;
    private View couponSelectAreaView;
    private Gallery gallery;
    private View payMoneyView;
    private TextView payMoney;
    private TextView orderName;
    private TextView orderAmountTitle;
    private TextView neteasePayDesc;
    private View otherPayWay;
    private View neteasePayWay;
    private View bankPayWay;
    private View alipayPayWay;
    private View weixinPayWay;
    private View changePayWay;
    private ToggleButton neteasetPayTBtn;
    private ToggleButton bankPayTBtn;
    private ToggleButton alipayPayTBtn;
    private ToggleButton weixinPayTBtn;
    /**
     * Used only by examinePayAction, and only when both the order and the game need a period.
     */
    private IPayValidation payValidation;
    private ProgressBar progressBar;
    /**
     * Deserialized from the "payParamsBean" extra. paramsMap is its parameter map. Past the check
     * in onCreate, both are non-null.
     */
    private PayParamsBean payParamsBean;
    /**
     * Decimal string taken from paramsMap. onCreate and executeNeteasePayAction parse it with a
     * fallback to 0 on NumberFormatException, while initView, refreshMoney and setCouponView parse
     * it with no fallback.
     */
    private String amount;
    private String gameEn;
    private String requestToken;
    private String oldCouponId;
    private String oldCouponAmount;
    /**
     * Cleared in onCreate and callbackMethod, and set from a successful bet response that carries
     * an order id.
     */
    private String lotteryOrderId;
    private boolean isFirstUsePay;
    /**
     * True while the direct-balance layout is shown; setSelectPayView clears it. It blocks the
     * back button and makes a bet result finish the screen.
     */
    private boolean isNeteasePay;
    /**
     * Selected pay way. It stays -1 until initCurPayWay or executeNeteasePayAction sets it. The
     * pay request and the response handlers read this field.
     */
    private int curPayWay = -1;
    /**
     * Coupon passed to refreshMoney on toggle changes and to pay from doPayAction.
     */
    private Coupon coupon;
    /**
     * Its size decides whether the coupon row is shown and which label selectCoupon sets when the
     * row is closed.
     */
    private List<Coupon> usableCoupon = new ArrayList<Coupon>();
    private EventWatcher eventWatcher;
    private CharSequence[] eventPayTypeTags;

    private BigDecimal neteaseAmount = BigDecimal.ZERO; // 网易账户中金额
    private BigDecimal deductCoupon = BigDecimal.ZERO; // 抵用金额
    private BigDecimal totalPay = BigDecimal.ZERO; // 剩余需要支付的金额=总金额-抵扣金额
    private HashMap<String, String> paramsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().getSession();
        Bundle b = getIntent().getExtras();
        String sPayParamsBean = b.getString("payParamsBean");
        // A missing or empty extra leaves payParamsBean null, which the next check turns into a
        // toast and finish.
        if (!TextUtils.isEmpty(sPayParamsBean)) {
            payParamsBean = JsonSerializer.getInstance().deserialize(sPayParamsBean, PayParamsBean.class);
            paramsMap = payParamsBean.getParams();
        }

        // Returning right after finish keeps the rest of onCreate from running with null params.
        // The receiver is not registered on this path, which is why onDestroy checks listener for
        // null.
        if (payParamsBean == null || paramsMap == null) {
            Toast.makeText(this, getResources().getString(R.string.pay_param_error), Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            amount = paramsMap.get("amount");
            gameEn = paramsMap.get("gameEn");
        }

        // Registered before either layout is chosen, so close and WeChat-success broadcasts reach
        // both the direct path and the selection path. onDestroy unregisters it.
        listener = new EventBroadcastReceiver();
        listener.register();
        eventWatcher = AppContext.getInstance().getEventWatcher();
        eventPayTypeTags = getResources().getTextArray(R.array.pay_type_event);

        lotteryOrderId = "";
        payValidation = new PayValidationImpl(this);
        // Starts on the direct-balance path with the guide layout. setSelectPayView replaces both
        // when the balance path does not apply.
        isNeteasePay = true;

        setContentView(R.layout.pay_united_guide);
        isShowAlipay = true;
        isShowWeixin = true;

        neteaseAmount = AppContext.getInstance().getSession().getAvailableMoney();
        boolean isWithoutCoupon = AppContext.getInstance().getSession().getCoupon() == 0;
        float floatMoney = 0;
        // An amount that fails to parse leaves floatMoney at 0, so isEnoughPay then holds for any
        // balance of zero or more.
        try {
            floatMoney = Float.valueOf((amount));
        } catch (NumberFormatException e) {
        }
        // Float.toString keeps the short decimal form: "12.5" becomes 12.5f and then
        // BigDecimal("12.5"). Passing the float straight to new BigDecimal would expand its binary
        // value.
        boolean isEnoughPay = neteaseAmount.compareTo(new BigDecimal(Float.toString(floatMoney))) >= 0;

        // Pays directly from the balance when the balance covers the amount and either coupons are
        // not usable for this order or the user holds none. Example: amount "10" with balance 15
        // and no usable coupons pays directly; with balance 5 the selection screen opens and
        // refreshMoney(null) shows the full 10.
        if ((!payParamsBean.isCouponUsable()) && isEnoughPay) {
            executeNeteasePayAction();
        } else if ((payParamsBean.isCouponUsable()) && isWithoutCoupon && isEnoughPay) {
            executeNeteasePayAction();
        } else {
            setSelectPayView();
            refreshMoney(null);
        }

    }

    /**
     * Swaps in the selection layout and binds its views. It must run before refreshMoney, which
     * writes to these views. initCurPayWay runs before initPayWay so that the saved or default pay
     * way is the one shown.
     */
    private void setSelectPayView() {
        isNeteasePay = false;
        setContentView(R.layout.pay_united_activity);
        orderAmountTitle = (TextView) findViewById(R.id.order_amount_title);
        orderName = (TextView) findViewById(R.id.order_name_title);
        neteasePayDesc = (TextView) findViewById(R.id.netease_pay_desc);
        initCurPayWay();
        initView();
        initPayWay(curPayWay);
    }

    /**
     * Moves the saved pay way's row to second place in payway_selected_ll. The child indexes 2 and
     * 3 depend on the row order in the layout. A saved value of none, balance or Alipay leaves the
     * order unchanged.
     */
    private void initPayWayOrder() {
        int savePayWay = ((Lottery) getApplication()).getPreference().getInt("other_payway_type", -1);
        if (savePayWay == -1 || savePayWay == NETEASE_PAY_WAY || savePayWay == ALIPAY_PAY_WAY)
            return;

        LinearLayout payWayLL = (LinearLayout) findViewById(R.id.payway_selected_ll);
        if (savePayWay == WEIXIN_PAY_WAY) {
            View weixinPayView = payWayLL.getChildAt(2);
            if (weixinPayView != null) {
                payWayLL.removeViewAt(2);
                payWayLL.addView(weixinPayView, 1); //把微信支付方式移到第二位
            }
        } else if (savePayWay == BANK_PAY_WAY) {
            View bankPayView = payWayLL.getChildAt(3);
            if (bankPayView != null) {
                payWayLL.removeViewAt(3);
                payWayLL.addView(bankPayView, 1); //把银行卡支付方式移到第二位
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.unregister();
        }
        // Clears the source kept in AppContext when this screen is destroyed.
        AppContext.getInstance().setSource("");
    }

    /**
     * Binds views and click listeners for the selection layout. An order that buys a coupon shows
     * a subtitle and the "couponAmount" param instead of the order amount. The coupon gallery's
     * parent starts hidden.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.order_name);
        if (payParamsBean.isBuyCoupon()) {
            title.setText(payParamsBean.getOrderTitle());

            TextView subTitle = (TextView) findViewById(R.id.order_name_sub);
            subTitle.setText(payParamsBean.getOrderSubTitle());
            subTitle.setVisibility(View.VISIBLE);
        } else {
            title.setText("" + payParamsBean.getOrderTitle());
        }
        if (payParamsBean.getOrderTitle() != null) {
            orderName.setText(payParamsBean.getOrderTitle());
        }
        if (payParamsBean.getOrderPrice() != null) {
            orderAmountTitle.setText("订单金额:" + payParamsBean.getOrderPrice() + "元");
        }
        neteasePayDesc.setText("");
        TextView orderAmountView = (TextView) findViewById(R.id.order_amount);
        if (payParamsBean.isBuyCoupon()) {
            TextView orderAmountTitle = (TextView) findViewById(R.id.order_amount_title);
            orderAmountTitle.setText(getString(R.string.buy_coupon_value));
            orderAmountView.setText((String) paramsMap.get("couponAmount") + getString(R.string.yuan));
        } else {
            // Float.valueOf throws here if amount is not numeric, unlike the guarded parse in
            // onCreate.
            orderAmountView.setText(Tools.formatFloat(Float.valueOf(amount)) + getString(R.string.yuan));
        }

        couponDeductView = findViewById(R.id.select_coupon);
        couponDeductView.setOnClickListener(this);
        couponDeductTv = (TextView) findViewById(R.id.coupon_deduct);
        couponSelectTv = (TextView) findViewById(R.id.coupon_show_gone);
        gallery = (Gallery) findViewById(R.id.coupon_gallery);
        // This parent view is the area that selectCoupon shows and hides.
        couponSelectAreaView = (View) gallery.getParent();
        couponSelectAreaView.setVisibility(View.GONE);

        payMoneyView = findViewById(R.id.pay_money_view);
        payMoney = (TextView) findViewById(R.id.pay_money);

        otherPayWay = findViewById(R.id.pay_other_way);
        neteasePayWay = findViewById(R.id.netease_pay);
        bankPayWay = findViewById(R.id.bank_pay);
        alipayPayWay = findViewById(R.id.alipay_pay);
        weixinPayWay = findViewById(R.id.weixin_pay);
        changePayWay = findViewById(R.id.change_pay_way);

        neteasetPayTBtn = (ToggleButton) findViewById(R.id.netease_tbtn);
        bankPayTBtn = (ToggleButton) findViewById(R.id.bank_tbtn);
        alipayPayTBtn = (ToggleButton) findViewById(R.id.alipay_tbtn);
        weixinPayTBtn = (ToggleButton) findViewById(R.id.weixin_tbtn);

        neteasePayWay.setOnClickListener(this);
        bankPayWay.setOnClickListener(this);
        alipayPayWay.setOnClickListener(this);
        weixinPayWay.setOnClickListener(this);
        changePayWay.setOnClickListener(this);

        btnPay = (Button) findViewById(R.id.pay);
        btnPay.setOnClickListener(this);

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is refused on the direct path, and while the pay button is disabled because
                // a request is in flight.
                if (isNeteasePay || !btnPay.isEnabled()) {
                    AlertMessage.show(PayUnitedActivity.this, R.string.paying_cannot_back);
                } else {
                    finish();
                }
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏进度条 */
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the saved pay way if there is one. Otherwise it picks the balance when getWybMoney
     * parses above 0, and WeChat if not. getWybMoney must be a numeric string for Double.valueOf.
     */
    private void initCurPayWay() {
        curPayWay = ((Lottery) getApplication()).getPreference().getInt("other_payway_type", -1);
        if (curPayWay == -1) {
            if (Double.valueOf(payParamsBean.getWybMoney()) > 0) {
                curPayWay = NETEASE_PAY_WAY;
            } else {
                curPayWay = WEIXIN_PAY_WAY;
            }
        }
    }

    /**
     * 根据选择抵用券更新list item的显示
     * 
     * @param coupon
     */
    private void refreshMoney(Coupon coupon) {
        // setCouponView runs first because it recomputes deductCoupon. Example: amount "30" with a
        // coupon that has "10" left gives totalPay 20. With "50" left the deduction is capped at
        // 30, totalPay is 0 and every pay-way row is hidden.
        setCouponView(coupon);
        BigDecimal totalAmount = new BigDecimal(amount);
        totalPay = totalAmount.subtract(deductCoupon);
        payMoney.setText(Tools.formatFloat((totalPay.floatValue())) + getString(R.string.yuan));
        if (totalPay.floatValue() == 0) {
            neteasePayWay.setVisibility(View.GONE);
            bankPayWay.setVisibility(View.GONE);
            alipayPayWay.setVisibility(View.GONE);
            weixinPayWay.setVisibility(View.GONE);
            otherPayWay.setVisibility(View.GONE);
            changePayWay.setVisibility(View.GONE);
        } else if (isFirstUsePay || totalPay.compareTo(neteaseAmount) > 0) {
            isFirstUsePay = false;
            showAllPayWay();
            changePayWay(curPayWay);
        }
    }

    /**
     * 初始化网易账户、网银、支付宝、微信支付方式选择项的值
     * 
     * @param type
     */
    private void initPayWay(int type) {
        // Collapses the list to the chosen way plus the change link. The balance row needs a
        // positive balance, and the WeChat and Alipay rows need their static flags. For an unknown
        // type no row stays visible.
        otherPayWay.setVisibility(View.VISIBLE);
        changePayWay.setVisibility(View.VISIBLE);
        neteasePayWay.setVisibility(View.GONE);
        bankPayWay.setVisibility(View.GONE);
        alipayPayWay.setVisibility(View.GONE);
        weixinPayWay.setVisibility(View.GONE);
        neteasetPayTBtn.setChecked(false);
        bankPayTBtn.setChecked(false);
        alipayPayTBtn.setChecked(false);
        weixinPayTBtn.setChecked(false);
        switch (type) {
        case NETEASE_PAY_WAY:
            if (neteaseAmount.doubleValue() > 0) {
                neteasePayWay.setVisibility(View.VISIBLE);
                neteasetPayTBtn.setChecked(true);
            }
            break;
        case BANK_PAY_WAY:
            bankPayWay.setVisibility(View.VISIBLE);
            bankPayTBtn.setChecked(true);
            break;
        case WEIXIN_PAY_WAY:
            if (isShowWeixin) {
                weixinPayWay.setVisibility(View.VISIBLE);
                weixinPayTBtn.setChecked(true);
            }
            break;
        case ALIPAY_PAY_WAY:
            if (isShowAlipay) {
                alipayPayWay.setVisibility(View.VISIBLE);
                alipayPayTBtn.setChecked(true);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Decides whether the coupon and pay-sum rows show, then recomputes deductCoupon from the
     * given coupon.
     */
    private void setCouponView(Coupon coupon) {
        int couponNum = usableCoupon != null ? usableCoupon.size() : 0;

        // 1、代金券页面进入一定不显示抵消优惠券栏目
        // 2、彩票下注页面进入，那么需要判断是否有抵用券，判断使用规则
        if (payParamsBean.isBuyCoupon()) {
            couponDeductView.setVisibility(View.GONE);
            payMoneyView.setVisibility(View.VISIBLE);
        } else if ((couponNum > 0) && payParamsBean.isCouponUsable()) {
            couponDeductView.setVisibility(View.VISIBLE);
            couponDeductView.setClickable(true);
            payMoneyView.setVisibility(View.VISIBLE);
        } else {
            couponDeductView.setVisibility(View.GONE);
            payMoneyView.setVisibility(View.GONE);
        }

        // Reset on every call, so a null coupon or an empty remaining amount means no deduction.
        deductCoupon = BigDecimal.ZERO;
        if (coupon != null) {
            // 抵用券抵消掉的金额不能超过总金额
            String usable = coupon.getRemainAmount();
            if (!Tools.isEmpty(usable)) {
                BigDecimal totalAmount = new BigDecimal(amount);
                deductCoupon = new BigDecimal(usable); // 抵用券金额
                // Caps the deduction at the order total. A remaining 50 on a total of 30 deducts
                // 30.
                deductCoupon = deductCoupon.min(totalAmount);
            }
            couponDeductTv.setText("-" + Tools.formatFloat((deductCoupon.floatValue())) + getString(R.string.yuan));
        } else {
            couponDeductTv.setText("-" + Tools.formatFloat((deductCoupon.floatValue())) + getString(R.string.yuan));
        }
    }

    /**
     * 禁用购买按钮
     */
    private void disablePayButton() {
        // btnPay is null on the direct path because initView never ran, so the whole block is
        // skipped there.
        if (btnPay != null) {
            btnPay.setEnabled(false);
            btnPay.setText(R.string.submit_order_ing);
            // selectCoupon toggles, so calling it while the area is visible closes the area and
            // resets its label before input is locked.
            if (couponSelectAreaView.getVisibility() == View.VISIBLE) {
                selectCoupon();
            }
            couponDeductView.setEnabled(false);
            neteasePayWay.setEnabled(false);
            bankPayWay.setEnabled(false);
            alipayPayWay.setEnabled(false);
            weixinPayWay.setEnabled(false);
            changePayWay.setEnabled(false);
        }
    }

    /**
     * 启用购买按钮
     */
    private void enablePayButton() {
        // Mirrors disablePayButton. It is called before every result is handled so the user can
        // retry.
        if (btnPay != null) {
            btnPay.setEnabled(true);
            btnPay.setText(R.string.submit_order);
            couponDeductView.setEnabled(true);
            neteasePayWay.setEnabled(true);
            bankPayWay.setEnabled(true);
            alipayPayWay.setEnabled(true);
            weixinPayWay.setEnabled(true);
            changePayWay.setEnabled(true);
        }
    }

    /**
     * 选择抵消券
     */
    private void selectCoupon() {
        // Toggles the coupon area. On close the label says select when no deduction applies, look
        // at when exactly one usable coupon exists, and switch otherwise.
        if (couponSelectAreaView.getVisibility() == View.GONE) {
            couponSelectAreaView.setVisibility(View.VISIBLE);
            couponSelectTv.setText(getString(R.string.coupon_gone));
            couponSelectTv
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.triangle_dark_gray_up), null);
        } else {
            couponSelectAreaView.setVisibility(View.GONE);
            if (deductCoupon.floatValue() == 0) {
                couponSelectTv.setText(getString(R.string.coupon_select));
            } else {
                if (usableCoupon != null && usableCoupon.size() == 1) {
                    couponSelectTv.setText(getString(R.string.coupon_lookat));
                } else {
                    couponSelectTv.setText(getString(R.string.coupon_switch));
                }
            }
            couponSelectTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.triangle_dark_gray_down), null);
        }
    }

    /**
     * 改变当前支付方式
     * 
     * @param type
     */
    private void changePayWay(int type) {
        // Updates only the stored way and the toggles. Row visibility is left to initPayWay and
        // showAllPayWay.
        curPayWay = type;
        neteasetPayTBtn.setChecked(false);
        bankPayTBtn.setChecked(false);
        alipayPayTBtn.setChecked(false);
        weixinPayTBtn.setChecked(false);
        switch (type) {
        case NETEASE_PAY_WAY:
            neteasetPayTBtn.setChecked(true);
            break;
        case BANK_PAY_WAY:
            bankPayTBtn.setChecked(true);
            break;
        case ALIPAY_PAY_WAY:
            alipayPayTBtn.setChecked(true);
            break;
        case WEIXIN_PAY_WAY:
            weixinPayTBtn.setChecked(true);
            break;
        default:
            break;
        }
    }

    /**
     * 显示所有支付方式
     */
    private void showAllPayWay() {
        otherPayWay.setVisibility(View.VISIBLE);
        neteasePayWay.setVisibility(View.VISIBLE);
        bankPayWay.setVisibility(View.VISIBLE);
        alipayPayWay.setVisibility(isShowAlipay ? View.VISIBLE : View.GONE);
        weixinPayWay.setVisibility(isShowWeixin ? View.VISIBLE : View.GONE);
        // The change link is hidden because every available way is already listed.
        changePayWay.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.pay:
            executeSelectPayAction();
            break;
        case R.id.select_coupon:
            selectCoupon();
            break;

        case R.id.weixin_pay:
            changePayWay(WEIXIN_PAY_WAY);
            break;
        case R.id.alipay_pay:
            changePayWay(ALIPAY_PAY_WAY);
            break;
        case R.id.bank_pay:
            changePayWay(BANK_PAY_WAY);
            break;
        case R.id.netease_pay:
            changePayWay(NETEASE_PAY_WAY);
            break;

        case R.id.change_pay_way:
            // Index 4 is the slot after the pay-way codes 0 to 3 that doPayAction logs.
            eventWatcher.addEvent("pay_type", eventPayTypeTags[4]);
            showAllPayWay();
            break;
        }
    }

    /**
     * Direct path: validates, then requests payment of the full amount from the balance with no
     * coupon. The selection views do not exist here, so the progress bar and button handling are
     * skipped.
     */
    private void executeNeteasePayAction() {
        if (examinePayAction()) {
            float floatMoney = 0;
            try {
                floatMoney = Float.valueOf((amount));
            } catch (NumberFormatException e) {
            }
            curPayWay = NETEASE_PAY_WAY;
            pay(NETEASE_PAY_WAY, new BigDecimal(floatMoney), BigDecimal.ZERO, null);
        }
    }

    private void executeSelectPayAction() {
        if (examinePayAction()) {
            doPayAction();
        }
    }

    /**
     * Runs after validation, or from callbackMethod. If the WeChat way is chosen but not
     * supported, it shows a download dialog and stops. Otherwise it logs the event, saves the way
     * so the next order preselects it, locks the UI and sends the request.
     */
    private void doPayAction() {
        // 如果是微信支付，则需要检测手机上是否安装了微信客户端
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXUtils.getAppId());
        if (this.curPayWay == WEIXIN_PAY_WAY && !WXUtils.isWXPaySupported(api, WXUtils.getAppId())) {
            showDialog(DIALOG_WEIXIN_DOWNLOAD);

            AlertMessage.show(this, "请安装微信客户端");
        } else {
            // Skips the unset value -1 and any code outside the tag array, leaving out the array's
            // last entry.
            if (curPayWay >= 0 && curPayWay < eventPayTypeTags.length - 1) {
                eventWatcher.addEvent("pay_type", eventPayTypeTags[curPayWay]);
            }

            Preference pf = ((Lottery) getApplication()).getPreference();
            pf.putInt("other_payway_type", curPayWay);

            showProgressBar();
            disablePayButton();

            // A bank card is requested as a balance payment type, but curPayWay stays
            // BANK_PAY_WAY, so the reply handler still opens the page with FASTPAY.
            int payType = curPayWay == BANK_PAY_WAY ? NETEASE_PAY_WAY : curPayWay;
            pay(payType, totalPay, deductCoupon, coupon);
        }
    }

    /**
     * Public entry that clears the bet order id, rebuilds the order title from the "period" param
     * and game, then runs doPayAction without calling examinePayAction again. The title view is
     * absent on the direct layout, so it is null-checked.
     */
    public void callbackMethod() {
        lotteryOrderId = "";
        String orderName = PayUtils.getOrderName(this, payParamsBean.getOrderType(), paramsMap.get("period"), gameEn);
        payParamsBean.setOrderTitle(orderName);
        try {
            TextView orderTv = (TextView) findViewById(R.id.order_name);
            if (orderTv != null) {
                orderTv.setText(orderName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        doPayAction();
    }

    /**
     * 检测支付参数
     * 
     * @return
     */
    private boolean examinePayAction() {
        boolean validationResult = true;
        if (payParamsBean.isNeedPeriod() && LotteryGame.needPeriod(gameEn)) {
            if (payValidation != null) {
                validationResult = payValidation.paramValidation(paramsMap);
            }
        }
        return validationResult;
    }

    /**
     * True only when both id and amount differ from the previous pair in either direction, and
     * each call records the new pair. Example: old ("a","5") and new ("b","5") gives false because
     * the amounts match.
     */
    private boolean isCouponChanged(String couponId, String couponAmount) {
        boolean hasChanged = false;
        if (!TextUtils.isEmpty(oldCouponId) && !TextUtils.isEmpty(oldCouponAmount) && !oldCouponId.equals(couponId)
                && !oldCouponAmount.equals(couponAmount)) {
            hasChanged = true;
        } else if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponAmount) && !couponId.equals
                (oldCouponId) &&
                !couponAmount.equals(oldCouponAmount)) {
            hasChanged = true;
        }
        oldCouponId = couponId;
        oldCouponAmount = couponAmount;
        return hasChanged;
    }

    /**
     * Refuses to send unless the session is logged in (state 1) with a user id, and restores the
     * UI in that case. The payment type and bank code are taken from the curPayWay field.
     */
    private void pay(int payType, BigDecimal totalPay, BigDecimal deductCoupon, Coupon coupon) {
        UserSession session = AppContext.getInstance().getSession();
        if (session == null || session.getState() != 1 || TextUtils.isEmpty(session.getUserId())) {
            hideProgressBar();
            enablePayButton();
            AlertMessage.show(this, "用户未登录，无法支付");
            return;
        }

        PayRequestJson payRequest = new PayRequestJson();

        RequestParams params = new RequestParams();
        Map<String, Object> extraParams = new HashMap<String, Object>();
        params.put(HttpParams.ACCOUNT_ID.getParam(), session.getAccount());
        params.put(HttpParams.USER_ID.getParam(), session.getUserId());
        params.put(HttpParams.USER_TOKEN.getParam(), session.getUserToken());
        params.put(HttpParams.SUB_MOBILETYPE.getParam(), "1");

        if (ALIPAY_PAY_WAY == curPayWay) {
            params.put(HttpParams.PAYTYPE.getParam(), "2");
        } else if (WEIXIN_PAY_WAY == curPayWay) {
            params.put(HttpParams.PAYTYPE.getParam(), "3");
        } else if (NETEASE_PAY_WAY == curPayWay) {
            // Balance and bank card both send payment type "1"; Alipay sends "2" and WeChat sends
            // "3".
            params.put(HttpParams.PAYTYPE.getParam(), "1");
        } else if (BANK_PAY_WAY == curPayWay) {
            params.put(HttpParams.PAYTYPE.getParam(), "1");
        }

        // Order and product ids are copied from paramsMap under the same keys they are sent with.
        params.put(HttpParams.ORDER_ID.getParam(), paramsMap.get(HttpParams.ORDER_ID.getParam()));
        params.put(HttpParams.PRODUCT_ID.getParam(), paramsMap.get(HttpParams.PRODUCT_ID.getParam()));

        if (ALIPAY_PAY_WAY == curPayWay) {
            // A fixed bank code is added only for the Alipay and WeChat SDK payments.
            params.put(HttpParams.BANKCODE.getParam(), "0072app");
        } else if (WEIXIN_PAY_WAY == curPayWay) {
            params.put(HttpParams.BANKCODE.getParam(), "WXapp");
        }

        extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_PAYMENT); // 用来标识是哪个请求
        // The activity itself is passed, and OnFetchDataCompleted dispatches on the REQUEST_ID
        // placed in extraParams.
        payRequest.doPay(this, params, extraParams);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void onCheckedChanged(CompoundButton target, boolean checked) {
        // Recomputes the sums with the currently held coupon whenever a pay-way toggle changes.
        refreshMoney(coupon);
    }

    @Override
    public void OnFetchDataCompleted(GameResponse gameResponse) {
        // The UI is restored before dispatch so that a failed request can be retried. The cast
        // below unboxes REQUEST_ID, so a reply without it throws.
        hideProgressBar();
        enablePayButton();
        int requestId = (Integer) gameResponse.getExtraParams().get(HttpParams.REQUEST_ID.getParam());
        switch (requestId) {
        case REQUEST_ID_PAYMENT: /** 支付请求 */
            if (gameResponse.isSuccess()) {
                // 支付界面出来，新窗口打开。
                PaymentJson payResult = (PaymentJson) gameResponse.getResponseJson();
                // Balance and bank payments open the returned URL in a landscape web page. Bank
                // card adds FASTPAY. A null URL leaves the screen as it is.
                if (NETEASE_PAY_WAY == curPayWay || BANK_PAY_WAY == curPayWay) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    if (payResult.getPayUrl() != null) {
                        intent.putExtra("url", payResult.getPayUrl());
                        intent.putExtra("isPaying", true);
                        intent.putExtra("isLandscape", true);
                        if (BANK_PAY_WAY == curPayWay) {
                            intent.putExtra("FASTPAY", true);
                        }
                        startActivity(intent);
                    }
                } else if (ALIPAY_PAY_WAY == curPayWay) {
                    if (payResult.getPayUrl() != null) {
                        invokeAlipaySdk(payResult.getPayUrl());
                    }
                } else if (WEIXIN_PAY_WAY == curPayWay) {
                    if (payResult.getPayUrl() != null) {
                        // For WeChat the returned payUrl holds the pay parameters, and WXUtils
                        // parses them into a request bean.
                        invokeWeixinSdk(WXUtils.getWXPayParams(payResult.getPayUrl()));
                    }
                }
            }
            break;
        case REQUEST_ID_PAYMENT_VERIFY:
            // A verified Alipay payment reports "success" to the registered Lua function on the GL
            // thread, releases it and resets the id to -1 so it is not called twice. The screen
            // closes only when a function was registered; otherwise it shows the reply's
            // description.
            if (gameResponse.isSuccess()) {
                new Cocos2dxLuaJavaBridge();
                final int luaFuncId = AppContext.getInstance().getLuaFuncIdPayVerify();
                if (luaFuncId != -1) {
                    AppActivity.getInstance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            new Cocos2dxLuaJavaBridge();
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "success");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
                            AppContext.getInstance().setLuaFuncIdPayVerify(-1);
                        }
                    });

                    finish();
                } else {
                    AlertMessage.show(this, gameResponse.getResultDesc());
                }
            }
            break;
        }
    }

    /**
     * 处理下注请求结果
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // Only responses of type 11 are handled, and every type first restores the UI.
        hideProgressBar();
        enablePayButton();
        if (response.getResponseType() == 11) {
            String result = response.getResultDesc();
            if (response.isSuccessful()) {
                // Asks for an account refresh before branching, because the balance may have
                // changed.
                sendBroadcast(new Intent(IntentUtils.INTENT_ACTION_REFRESH_ACCOUNT));
                LotteryBetResponse myResponse = (LotteryBetResponse) response;
                if (!TextUtils.isEmpty(myResponse.getLotteryOrderId())) {
                    lotteryOrderId = myResponse.getLotteryOrderId();
                }
                // On the direct path a coupon purchase just closes. Any other order continues
                // through PayUtils with the full amount.
                if (isNeteasePay) // 纯网易支付
                {
                    if (payParamsBean.isBuyCoupon()) {
                        finish();
                    } else {
                        PayUtils.payUnitedAction(this, (LotteryBetResponse) response, Float.valueOf(amount),
                                payParamsBean.getOrderTitle(), gameEn, NETEASE_PAY_WAY);
                    }
                } else { // 走网易支付和其他支付方式
                    // A micropay value of 5 sends the remaining sum through the balance path
                    // whatever way was chosen. Otherwise curPayWay selects PayUtils or an SDK.
                    if (((LotteryBetResponse) response).getMicropay() == 5) {
                        PayUtils.payUnitedAction(this, (LotteryBetResponse) response, totalPay.floatValue(),
                                payParamsBean.getOrderTitle(), gameEn, NETEASE_PAY_WAY);
                    } else {
                        switch (curPayWay) {
                        case NETEASE_PAY_WAY:
                            PayUtils.payUnitedAction(this, (LotteryBetResponse) response, totalPay.floatValue(),
                                    payParamsBean.getOrderTitle(), gameEn, NETEASE_PAY_WAY);
                            break;
                        case BANK_PAY_WAY:
                            PayUtils.payUnitedAction(this, (LotteryBetResponse) response, totalPay.floatValue(),
                                    payParamsBean.getOrderTitle(), gameEn, BANK_PAY_WAY);
                            break;
                        case WEIXIN_PAY_WAY:
                            invokeWeixinSdk(((LotteryBetResponse) response).getParamsForWeixin());
                            break;
                        case ALIPAY_PAY_WAY:
                            invokeAlipaySdk(((LotteryBetResponse) response).getParamsForAlipay());
                            break;
                        default:
                            break;
                        }
                    }
                }
            } else {
                // -1000 shows the network error. An expired session opens login once, guarded by
                // the shared loginPageVisiable flag, and starts auto-login with the coupon-pay
                // action.
                if (response.getResult() == -1000) {
                    AlertMessage.show(this, getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
                } else if (response.isSessionExpired()) {
                    if (!AppContext.loginPageVisiable) {
                        AppContext.loginPageVisiable = true;
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                        ((Lottery) getApplication()).autoLogin(SELECT_COUPON_NEXT_ACTION_PAY, -1);
                    } else {
                        AlertMessage.show(this, response.getResultDesc());
                    }
                }
                // An empty description gets a generic failure message. On the direct path the
                // screen closes in both cases, since there is no selection screen to return to.
                if (Tools.isEmpty(result)) {
                    AlertMessage.show(this, getString(R.string.submit_order_fail));
                    if (isNeteasePay){
                        finish();
                    }
                } else if (isNeteasePay) {
                    finish();
                }
            }
        }
    }
    
    /**
     * 调用支付宝SDK支付
     * 
     * @param info
     */
    private void invokeAlipaySdk(String info) {
        // The listener is built before pay is called, so the SDK result comes back here. Success
        // sends the result string, URL-encoded as UTF-8, for server verification; failure only
        // shows a notice.
        PayTask payTask = new PayTask(this, new PayTask.OnPayListener() {
            @Override
            public void onPaySuccess(Context context, String resultStatus, String memo, String result) {
                StringBuffer encodedStr = new StringBuffer();
                try {
                    encodedStr.append(URLEncoder.encode(result, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform supports, so this branch leaves the
                    // string empty only in theory.
                    e.printStackTrace();
                    encodedStr.append("");
                }
                requestAlipayVerify(encodedStr.toString());
            }

            @Override
            public void onPayFailed(Context context, String resultStatus, String memo, String result) {
                AlertMessage.show(PayUnitedActivity.this, getString(R.string.pay_uncomplete));
            }

        });
        payTask.pay(info);
    }

    /**
     * Sends the encoded Alipay result with the session and this order's id, tagged
     * REQUEST_ID_PAYMENT_VERIFY. A logged-out session (state 0) gets a prompt, while other
     * non-logged-in states or a missing user id or token return silently.
     */
    private void requestAlipayVerify(String signStr) {
        AlipayVerifyRequest verifyRequest = new AlipayVerifyRequest();
        RequestParams params = new RequestParams();
        Map<String, Object> extraParams = new HashMap<String, Object>();
        UserSession session = AppContext.getInstance().getSession();
        if (session == null || session.getState() != 1) {
            if (session != null && session.getState() == 0) {
                AlertMessage.show(this, "请登录后操作");
            }
            return;
        }

        if (session.getUserId() == null || session.getUserToken() == null) {
            return;
        }

        params.put(HttpParams.SIGN_STR.getParam(), signStr);
        params.put(HttpParams.USER_ID.getParam(), session.getUserId());
        params.put(HttpParams.USER_TOKEN.getParam(), session.getUserToken());
        params.put(HttpParams.ACCOUNT_ID.getParam(), session.getAccount());
        params.put(HttpParams.ORDER_ID.getParam(), paramsMap.get(HttpParams.ORDER_ID.getParam()));

        extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_PAYMENT_VERIFY); // 用来标识是哪个请求
        verifyRequest.verify(this, params, extraParams);
    }

    /**
     * 调用微信SDK支付
     * 
     * @param params 支付参数
     */
    private void invokeWeixinSdk(WXPayParamsBean params) {
        // A null bean, for example from unparsable parameters, shows the incomplete notice and
        // stops.
        if (params == null) {
            AlertMessage.show(this, getString(R.string.pay_uncomplete));
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, WXUtils.getAppId());
        // The app id is registered before sendReq, as the WeChat API requires for a request to be
        // accepted.
        api.registerApp(WXUtils.getAppId());
        api.sendReq(WXUtils.getWXPayReq(params));
    }

    /**
     * Created and registered in onCreate only after the params check passes, and unregistered in
     * onDestroy.
     */
    private EventBroadcastReceiver listener;

    /**
     * Handles the broadcasts that end this screen: close after a completed payment, and WeChat pay
     * success.
     */
    private class EventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SELECT_COUPON_NEXT_ACTION_PAY.equals(action)) {

            } else if (action.equals(IntentUtils.INTENT_ACTION_CLOSE_PAYUNITED)) { // 关闭支付统一页面的广播
                // Shows progress and locks the button so the screen reads as finishing until
                // finish takes effect.
                showProgressBar();
                // 纯网易支付时未加载支付选择界面，按钮不存在
                if (btnPay != null) {
                    btnPay.setEnabled(false);
                    btnPay.setText("充值成功,请稍候!");
                }

                finish();
            } else if (action.equals(IntentUtils.INTENT_ACTION_PAY_SUCCESS_WEIXIN)) { // 微信支付成功的广播
                // Same Lua callback as the Alipay verify branch. The screen closes only when a
                // callback id is registered.
                final int luaFuncId = AppContext.getInstance().getLuaFuncIdPayVerify();
                if (luaFuncId != -1) {
                    AppActivity.getInstance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            new Cocos2dxLuaJavaBridge();
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "success");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
                            AppContext.getInstance().setLuaFuncIdPayVerify(-1);
                        }
                    });

                    finish();
                }
            }
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(IntentUtils.INTENT_ACTION_CLOSE_PAYUNITED);
            intentFilter.addAction(IntentUtils.INTENT_ACTION_PAY_SUCCESS_WEIXIN);
            // Registered with a broadcast permission, so only senders that hold
            // INTENT_PERMISSION_BROADCAST reach this receiver.
            registerReceiver(this, intentFilter, IntentUtils.INTENT_PERMISSION_BROADCAST, null);
        }

        public void unregister() {
            // Only onDestroy calls this, after checking that listener was created.
            unregisterReceiver(this);
        }
    }

}
