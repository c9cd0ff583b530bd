/*
 * SMS verification-code reply of type RESPONSE_SMS_CODE (83) with public target and content
 * strings.
 */
package com.netease.game.common.responses;

/**
 * 短信验证码
 */
public class SMSCodeResponse extends LotteryResponse {

    public String smsTo;

    public String smsContent;

    public SMSCodeResponse() {
        super(RESPONSE_SMS_CODE);
    }
}
