/*
 * Registration and profile-update requests that read the user from the current session.
 * registerLottery and updateUserInfo mark the request secure and send the lower-cased user name
 * with the session id. registerLottery sends every profile field, as "" when null, while
 * updateUserInfo sends only the non-empty ones. registerURS RSA-encrypts the password, URL-encodes
 * it, and stores the result in the shared parser as well as in the parameters.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.RegisterParser;
import com.netease.game.common.util.RSAUtil;
import com.netease.game.common.util.Tools;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * 注册彩票的请求
 *
 */
public class RegisterRequest extends LotteryRequest {
	/**
	 * Set only by registerLottery; while it is null or empty, appendGetUrl returns URLs unchanged.
	 */
	private String user = null;
	/**
	 * One parser instance is returned by createParser, so a value set on it by registerURS is
	 * present when the reply is parsed.
	 */
	RegisterParser parser = new RegisterParser();
	/**
	 * 注册彩票的请求
	 */
	public RegisterRequest(){
	}
	
	
	
	/**
	 * 注册彩票的请求
	 * @param name
	 * @param nickName
	 * @param identityNo
	 * @param mobile
	 */
	public void registerLottery(String name, String nickName,
			String identityNo, String mobile, String promoter){
		this.user = AppContext.getInstance().getSession().getUser();
		if(user!=null){
			isSecure = true;
			path = "user_reg.html";
			// Locale.US keeps lower-casing independent of the device locale, so "ABC" becomes
			// "abc" whatever the default locale's case rules are.
			values.put("userName", user.toLowerCase(Locale.US));
			values.put("sessionId", AppContext.getInstance().getSession().getId());
			if(name == null){
				name = "";
			}
			values.put("name", name);
			if(nickName == null){
				nickName = "";
			}
			values.put("nickName", nickName);
			if(identityNo == null){
				identityNo = "";
			}
			values.put("identityNo", identityNo);
			if(mobile == null){
				mobile = "";
			}
			values.put("mobile", mobile);
			if(!Tools.isEmpty(promoter)){
				values.put("promoter",promoter);
			}
			send();		
		}
	}

	
		
		
	@Override
	public String appendGetUrl(String url) {
		if(!Tools.isEmpty(user)){
			// Example: url "a?x=1" with user "Bob" becomes "a?x=1&ssn=bob".
			return url + "&ssn="+user.toLowerCase(Locale.US);
		}
		return url;
	}
	
	/**
	 * 更新用户信息
	 * @param name
	 * @param nickName
	 * @param identityNo
	 * @param mobile
	 * @param onlychgNickname
	 */
	public void updateUserInfo(String name, String nickName,
			String identityNo, String mobile,boolean onlychgNickname){
		String username = AppContext.getInstance().getSession().getUser();
		
		if(username!=null){
			isSecure = true;
			path = "user_partModify.html";
			values.put("userName", username.toLowerCase(Locale.US));
			values.put("sessionId", AppContext.getInstance().getSession().getId());
			
			if(!Tools.isEmpty(name)){
				values.put("name", name);
			}
			if(!Tools.isEmpty(nickName)){
				values.put("nickName", nickName);
			}
			if(!Tools.isEmpty(identityNo)){
				values.put("identityNo", identityNo);
			}
			if(!Tools.isEmpty(mobile)){
				values.put("mobile", mobile);
			}
			if(onlychgNickname){
				values.put("onlychgNickname", "1");
			}
			send();
		}
	}
	
	/**
	 * URS注册彩票的新请求
	 * @param username
	 * @param password
	 */
	public void registerURS(String username, String password){
		
		if(username!=null && password != null){
			path = "user_regUrs.html";
			values.put("userName", username);
			// If encryption or encoding throws, the stack trace is printed and the password holds
			// whatever was last assigned. For example, it holds the unencoded RSA text if only URL
			// encoding failed.
			try {
				password = RSAUtil.getEncryptText(password);				
				String pwdEncoded = URLEncoder.encode(password, encode);
				
				password = pwdEncoded;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			parser.setPswRSA(password);
			values.put("password", password);
			send();
			
		}		
	}



	@Override
	protected LotteryResponseParser createParser() {
		return parser;
	}

}
