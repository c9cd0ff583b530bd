/*
 * Declares one check that receives a string-keyed parameter map and reports whether it passes.
 */
package com.netease.game.pay;

import java.util.HashMap;

public interface IPayValidation {
	boolean paramValidation(HashMap<String, String> map);
}
