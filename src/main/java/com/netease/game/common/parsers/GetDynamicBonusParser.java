/*
 * Reads a JSON object with org.json into a new GameBonusResponse, copying its result and building
 * a GameBonus from the text of the data field.
 */
package com.netease.game.common.parsers;

import android.text.TextUtils;

import com.netease.game.common.responses.GameBonusResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.bet.GameBonus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDynamicBonusParser extends LotteryJsonParser {

    @Override
    public LotteryResponse createResponse() {
        return new GameBonusResponse();
    }

    @Override
    public LotteryResponse parser(String json) {
        GameBonusResponse temp = new GameBonusResponse();
        try {

            JSONObject obj = new JSONObject(json);
            if (obj.has("result")) {
                temp.setResult(obj.getInt("result"));
            }

            if (obj.has("data")) {
                String t = obj.getString("data");
                // Data of two characters or fewer, such as "{}", is skipped. The bonus is attached
                // only when init reports success.
                if (!TextUtils.isEmpty(t) && t.length() > 2) {
                    GameBonus gameBonus = new GameBonus();
                    if (gameBonus.init(t)) {
                        temp.gameBonus = gameBonus;
                    }
                }
            }

        } catch (JSONException e1) {
            // Non-JSON input lands here and sets -1004 over any result already read. When there is
            // no result key, the response keeps its default.
            temp.setResult(-1004);
        }

        return temp;
    }

}
