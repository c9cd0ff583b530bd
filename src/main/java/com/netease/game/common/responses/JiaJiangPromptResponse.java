/*
 * Holds one JiaJiangPrompt in a package-private field, null until setPrompt is called; passes 80
 * to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.JiaJiangPrompt;

public class JiaJiangPromptResponse extends LotteryResponse {

	JiaJiangPrompt prompt;
	
	
	public JiaJiangPromptResponse() {
		super(80);
	}


	public JiaJiangPrompt getPrompt() {
		return prompt;
	}


	public void setPrompt(JiaJiangPrompt prompt) {
		this.prompt = prompt;
	}

	

}
