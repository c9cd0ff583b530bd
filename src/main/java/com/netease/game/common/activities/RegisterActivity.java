/*
 * A deprecated registration form: an account name plus a mail domain picked from a fixed list, and
 * a password entered twice. register validates the input, appends the domain, shows progress and
 * sends a RegisterRequest with this activity as observer. On success, onLotteryRequestCompleted
 * builds a UserSession, stores it, sets its state to 1, puts it in AppContext and broadcasts a
 * logged-in intent carrying the serialized session before finishing. The domain can change through
 * the dialog built in onCreateDialog or through onItemSelected.
 */
package com.netease.game.common.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.requests.RegisterRequest;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.RegisterResponse;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.ProgressService;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

@Deprecated
public class RegisterActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener,LotteryRequestObserver {

    private final static int DIALOG_SWITCH_DOMAIN = 1;
    /**
     * Suffixes appended to the account name in register; index 0 is the default and the fallback.
     */
    private final static String [] domains = {"@163.com", "@126.com", "@yeah.net"};
    private Button domainChoice;
    private String domain;
    private String user;
    private TextView userView;
    private TextView passwordView;
    private TextView rePasswordView;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        domain = domains[0];
        onActivate();
    }

    private String getDomain(int which) {
        return which >= 0 && which < domains.length ? domains[which] : domains[0];
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_SWITCH_DOMAIN) {
            return new AlertDialog.Builder(this).setItems(domains, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    domain = getDomain(which);
                    domainChoice.setText(domain);
                }
            }).create();
        }
        return super.onCreateDialog(id);
    }
    
    private void onActivate() {
        domainChoice = (Button) findViewById(R.id.domains);
        domainChoice.setText(domain);
        domainChoice.setOnClickListener(this);
        userView = (TextView)findViewById(R.id.user_account);
        passwordView = (TextView)findViewById(R.id.user_password);
        rePasswordView = (TextView)findViewById(R.id.user_password_again);
        
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }
    
    private void register() {
        // The name is trimmed but the password is not, so spaces count toward the password and its
        // comparison with the repeat.
        user = userView.getText().toString().trim();
        password = passwordView.getText().toString();
        String rePassword = rePasswordView.getText().toString();
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            AlertMessage.show(this, getString(R.string.user_name_or_passwd_empty));
            return;
        }
        
        if(!password.equals(rePassword)) {
            AlertMessage.show(this, getString(R.string.register_passowrds_not_equal));
            return;
        }
        
        user += domain;
        RegisterRequest request = new RegisterRequest();
        // Progress is shown and the observer is set before registerURS, so the completion reaches
        // onLotteryRequestCompleted.
        ProgressService.getInstance().set(this, getString(R.string.registering), false);
        request.setObserver(this);
        request.registerURS(user, password);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Updates the domain without changing the button label, unlike the dialog path.
        domain = domains[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.domains:
                showDialog(DIALOG_SWITCH_DOMAIN);
                break;
            case R.id.register:
                register();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if(response.isSuccessful()) {
			// Assumes a successful RegisterRequest always delivers a RegisterResponse.
			RegisterResponse myResponse = (RegisterResponse) response;
			Intent intent = new Intent();
			intent.setAction(IntentUtils.INTENT_ACTION_LOGGED_IN);
			// Restricting the broadcast to this app's package keeps the serialized session from
			// reaching other apps.
			intent.setPackage(getPackageName());
			UserSession session = new UserSession();
			session.setId(myResponse.getSessionId());
			session.setAccount(user);
			((Lottery)getApplication()).getPreference().storeSession(session);
			// State 1 is the logged-in value that NickNameActivity checks before sending requests.
			session.setState(1);
			AppContext.getInstance().setSession(session);
			intent.putExtra("userSession",
					JsonSerializer.getInstance().serialize(session));
			sendBroadcast(intent);
			finish();
		} else {
			// An alert appears only when the response has no description; with a description, the
			// method returns silently.
			if(!Tools.isEmpty(response.getResultDesc())) 
				return;
			AlertMessage.show(this,getString(R.string.register_fail));
		}
	}
}
