/*
 * Reads the session id from a registration XML reply and attaches the pswRSA value set on this
 * parser to the response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.RegisterResponse;

import org.kxml2.io.KXmlParser;

public class RegisterParser extends LotteryResponseParser {
    /**
     * This field hides the inherited response; createResponse and OnString both use it, so the
     * returned object is the one filled here.
     */
    RegisterResponse response = new RegisterResponse();
    private String pswRSA;

    @Override
    public LotteryResponse createResponse() {
        return response;
    }
    
    public String getPswRSA() {
		return pswRSA;
	}

	public void setPswRSA(String pswRSA) {
		this.pswRSA = pswRSA;
	}

	@Override
    protected void OnString(KXmlParser parser) {
    	super.OnString(parser);
	
		RegisterResponse myResponse = response;
		String text = parser.getText();
		// Copied on every text event, so pswRSA must be set before parsing starts for the response
		// to carry it.
		myResponse.setPswRSA(pswRSA);
		
		if (curTag.equals("sessionId")) {
			myResponse.setSessionId(text);
		} 
    }

}
