/*
 * Answer type with no fields of its own: only the shared result and description.
 */
package com.netease.game.common.model.json;

public class NickNameJson extends BaseModelJson {
}
