/*
 * Collects red envelopes: each hongbao element's attributes fill a new RedEnv at the start tag,
 * and that object is appended to the RedEnvResponse list at the end tag. Text content is not read.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.RedEnvResponse;
import com.netease.game.common.types.RedEnv;

import org.kxml2.io.KXmlParser;

/**
 * 
 * 获取红包列表
 *
 */
public class LotteryRedEnvListParser extends LotteryResponseParser {
	
	private RedEnv redEnv;

	@Override
	public LotteryResponse createResponse() {
		return new RedEnvResponse();
	}
	
	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
	}

	@Override
	protected void OnStartElement(KXmlParser parser)  {
		super.OnStartElement(parser);
		// The remainAmount, name, amount and expire attributes are stored as strings, and unknown
		// attributes are ignored.
		if("hongbao".equals(curTag)){
			redEnv = new RedEnv();
			int count = parser.getAttributeCount();
			for(int i = 0; i < count; i++){
				String name = parser.getAttributeName(i);
				String text = parser.getAttributeValue(i);
				if("remainAmount".equals(name)){
					redEnv.setRemainAmount(text);
				}else if("name".equals(name)){
					redEnv.setName(text);
				}else if("amount".equals(name)){
					redEnv.setAmount(text);
				}else if("expire".equals(name)){
					redEnv.setExpire(text);
				}
			}
		}
	}
	
	@Override
	protected void OnEndElement(KXmlParser parser)  {
		// Adding at the end tag also covers a self-closing hongbao, which still produces both
		// start and end events.
		if("hongbao".equals(curTag)){
			RedEnvResponse myResponse = (RedEnvResponse)response;
			myResponse.getRedEnvList().add(redEnv);
		}
		super.OnEndElement(parser);
	}

}
