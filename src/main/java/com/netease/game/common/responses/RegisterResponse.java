/*
 * Registration reply of type ERegUserResponse (1) holding a session id and an RSA password string,
 * plus its own table of negative server error codes. getErrorDesc maps each listed code to a
 * localized string from the app resources through the context held by AppContext. Any other code,
 * including success, falls back to the stored errorDesc. isRegisted tests the -43 code directly.
 */
package com.netease.game.common.responses;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.gamewin3.overseas.R;

public class RegisterResponse extends LotteryResponse {

    private String sessionId;
    private String pswRSA;

    private static final int ERROR_ALREADY_REGISTERED = -43;
    private static final int ERROR_PASSWORD_EMPTY = -11;
    private static final int ERROR_USER_EMPTY = -2;
    private static final int ERROR_REALNAME_EMPTY = -14;
    private static final int ERROR_PERSONAL_ID_EMPTY = -15;
    private static final int ERROR_NIKE_NAME_EMPTY = -16;
    private static final int ERROR_PERSONAL_ID_INVALID = -41;
    private static final int ERROR_USER_TOO_YOUNG = -42;
    private static final int ERROR_NICK_NAME_EXISTS = -38;
    private static final int ERROR_NICK_NAME_INVALID = -39;
    private static final int ERROR_ACCOUNT_EXISTS = -51;
    private static final int ERROR_COULD_NOT_REGISTER = -50;
    private static final int ERROR_PARAMETER_INVALID = -52;
    private static final int ERROR_CODE_REGISTED = -43;

    public RegisterResponse() {
        super(ERegUserResponse);
    }

    public String getPswRSA() {
        return pswRSA;
    }

    public void setPswRSA(String pswRSA) {
        this.pswRSA = pswRSA;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * True for result -43, the code getErrorDesc reports with the register_already_registered
     * string.
     */
    public boolean isRegisted() {
        return result == -43;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Fetches the context on every call, so AppContext must already hold one. For example, result
     * -11 yields the register_password_empty string, while result 100 or an unlisted code such as
     * -1000 yields the errorDesc field through the base getter.
     */
    @Override
    public String getErrorDesc() {
        String errorDesc;
        Context context = AppContext.getInstance().getContext();
        switch (result) {
        case ERROR_ALREADY_REGISTERED:
            errorDesc = context.getString(R.string.register_already_registered);
            break;
        case ERROR_PASSWORD_EMPTY:
            errorDesc = context.getString(R.string.register_password_empty);
            break;
        case ERROR_USER_EMPTY:
            errorDesc = context.getString(R.string.register_user_name_empty);
            break;
        case ERROR_REALNAME_EMPTY:
            errorDesc = context.getString(R.string.register_real_name_empty);
            break;
        case ERROR_PERSONAL_ID_EMPTY:
            errorDesc = context.getString(R.string.register_personal_id_empty);
            break;
        case ERROR_NIKE_NAME_EMPTY:
            errorDesc = context.getString(R.string.register_nick_name_empty);
            break;
        case ERROR_NICK_NAME_INVALID:
            errorDesc = context.getString(R.string.register_nick_name_invalid);
            break;
        case ERROR_NICK_NAME_EXISTS:
            errorDesc = context.getString(R.string.register_nick_name_exists);
            break;
        case ERROR_USER_TOO_YOUNG:
            errorDesc = context.getString(R.string.register_user_too_young);
            break;
        case ERROR_PERSONAL_ID_INVALID:
            errorDesc = context.getString(R.string.register_personal_id_invalid);
            break;
        case ERROR_ACCOUNT_EXISTS:
            errorDesc = context.getString(R.string.register_account_exist);
            break;
        case ERROR_COULD_NOT_REGISTER:
            errorDesc = context.getString(R.string.register_could_not_register);
            break;
        case ERROR_PARAMETER_INVALID:
            errorDesc = context.getString(R.string.register_parameter_invalid);
            break;
        // Codes without a case, including every STATUS_ value, return whatever setErrorDesc
        // stored, which is null if nothing was set.
        default:
            errorDesc = super.getErrorDesc();
            break;
        }
        return errorDesc;
    }

}
