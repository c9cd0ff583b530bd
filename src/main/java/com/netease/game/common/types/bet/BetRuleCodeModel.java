/*
 * Plain pair of a game name and a rule code, with getters and setters and no checks on either
 * value.
 */
package com.netease.game.common.types.bet;

public class BetRuleCodeModel {

    private String gameEn;

    private int ruleCode;

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public int getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(int ruleCode) {
        this.ruleCode = ruleCode;
    }

}
