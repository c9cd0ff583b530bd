/*
 * Answer type that adds nothing to BaseModelJson: only result and resultDesc.
 */
package com.netease.game.common.model.json;

public class AliPayVerifyJson extends BaseModelJson {
}
