/*
 * Plain dialog that LoginService shows as its login progress indicator; it keeps the context it
 * was built with.
 */
package com.netease.game.login;

import android.app.Dialog;
import android.content.Context;

public class LoginDialog extends Dialog { 
	Context mContext;	
	public LoginDialog(Context context) {		
		super(context);		
		mContext= context;	
	}

}
