/*
 * Holds one shared set of progress settings (a Context, a text and a cancelable flag) in a single
 * instance that is created when the class loads and reached through getInstance. Callers fill it
 * with set or with the individual setters and clear it with reset. The private constructor also
 * runs reset, so cancelable starts as true and the other fields start as null.
 */
package com.netease.game.common.util;

import android.content.Context;

/**
 * Service used for Progress handling
 */
public class ProgressService {

    private static ProgressService instance = new ProgressService();

    private boolean cancelable;
    private Context context;
    private String text;

    public void set(Context context, String text, boolean cancelable) {
        this.context = context;
        this.text = text;
        this.cancelable = cancelable;
    }

    public void set(Context context, String text) {
        // The two-argument form always makes the progress cancelable.
        this.set(context, text, true);
    }

    public void reset() {
        context = null;
        cancelable = true;
        text = null;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean canelable) {
        this.cancelable = canelable;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static ProgressService getInstance() {
        return instance;
    }

    /**
     * Hide the constructor for singleton
     */
    private ProgressService() {
        reset();
    }

}
