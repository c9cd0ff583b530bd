/*
 * Plain holder for a game's current period. Values are set and read back as given, with no checks
 * or conversions between the countdown fields.
 */
package com.netease.caipiao.publicservice;

/**
 * Current period of a game as handed to plug-ins.
 */
public class GameInfo {
    private String periodName;
    private int secsRemaining;
    private int nextPeriodTime;
    /**
     * This is an Integer, not an int, so null can stand for an unknown status; the int fields fall
     * back to 0 when unset.
     */
    private Integer status;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public int getSecsRemaining() {
        return secsRemaining;
    }

    public void setSecsRemaining(int secsRemaining) {
        this.secsRemaining = secsRemaining;
    }

    public int getNextPeriodTime() {
        return nextPeriodTime;
    }

    public void setNextPeriodTime(int nextPeriodTime) {
        this.nextPeriodTime = nextPeriodTime;
    }

    /** Null when the game has no known status. */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
