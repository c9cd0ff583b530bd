// Stand-in for the Google Play billing helper's result (com.game.googleplay.util.IabResult).
package com.game.googleplay.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
