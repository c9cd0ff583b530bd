package com.netease.game.common.adapter;

/**
 * Callback for a list that keeps scrolling down past a given position.
 */
public interface IListViewDropDownListener {

    /**
     * Called when the list has been scroll to certain position and still scroll down. position 0 is totally scroll to the top
     */
    public void onListViewScrollFrom(int position);
}
