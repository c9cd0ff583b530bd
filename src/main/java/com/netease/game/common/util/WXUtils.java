/*
 * Prepares payment requests for the WeChat SDK. getWXPayParams parses an '&'-separated key=value
 * string into a WXPayParamsBean. getWXPayReq copies that bean into a PayReq along with the app id
 * from getAppId and a fixed package value. isWXPaySupported compares the client's reported API
 * level against a fixed threshold.
 */
package com.netease.game.common.util;

import com.netease.game.common.document.LTRepository;
import com.netease.game.common.types.WXPayParamsBean;
import com.netease.gamewin3.wxapi.WeixinShareTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

public class WXUtils {

    /**
     * 判断微信客户端是否支持支付功能
     * 
     * @param wxApi
     * @param appId
     * @return boolean
     */
    public static boolean isWXPaySupported(IWXAPI wxApi, String appId) {
        return wxApi.getWXAppSupportAPI() >= 0x22000001;
    }
    
    public static String getAppId(){
        // Picks one of the two app ids held by WeixinShareTool according to LTRepository.isLede().
        return  LTRepository.isLede() ? WeixinShareTool.WEIXIN_ID_LEDE : WeixinShareTool.WEIXIN_ID;
    }
    
    /**
     * 获取WXPayParamsBean，在支付渠道为微信支付时，调用此函数得到
     * 需要的WXPayParamsBean，再调用getWXPayReq以得到所需要的
     * PayReq对象
     * @param payUrl
     * @return WXPayParamsBean
     */
    public static WXPayParamsBean getWXPayParams(String payUrl)
    {
        // Values are kept exactly as they appear, without URL decoding.
        String[] arrSplit = payUrl.split("[&]");
        HashMap<String, String> mapRequest = new HashMap<String, String>();     
        for(String strSplit:arrSplit){  
                // Only the text between the first and second '=' becomes the value, so "a=b=c"
                // stores "b". split drops trailing empty pieces, so "k=" takes the empty-string
                // branch.
                String[] arrSplitEqual=strSplit.split("[=]");                   
                //解析出键值  
                if(arrSplitEqual.length>1){  
                        //正确解析  
                        mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);     
                }else{  
                        // An empty piece, as from "&&", is skipped. A later duplicate key
                        // overwrites an earlier one.
                        if(!arrSplitEqual[0].isEmpty()){  
                                //只有参数没有值，值置为空串  
                                mapRequest.put(arrSplitEqual[0], "");           
                        }  
                }  
        }  
        WXPayParamsBean paramsForWeixin = new WXPayParamsBean();
        // Keys are matched case-sensitively, and a missing key leaves that field null.
        paramsForWeixin.setPartnerId(mapRequest.get("partnerId"));
        paramsForWeixin.setPrepayId(mapRequest.get("prepayId"));
        paramsForWeixin.setTimeStamp(mapRequest.get("timeStamp"));
        paramsForWeixin.setNonceStr(mapRequest.get("nonceStr"));
        paramsForWeixin.setWeixinSign(mapRequest.get("sign"));
        return paramsForWeixin;
    }
    
    /**
     * 根据WXPayParamsBean生成对应的PayReq对象
     * @param params
     * @return PayReq
     */
    public static PayReq getWXPayReq(WXPayParamsBean params){
        PayReq req = new PayReq();
        req.appId = WXUtils.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.packageValue = "Sign=WXPay";
        req.sign = params.getWeixinSign();

        return req;
    }
}
