/*
 * List reply of type RESPONSE_NEWS (45). The constructor creates an empty list that callers fill
 * through the reference getNewsList returns.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.News;

import java.util.ArrayList;

public class NewsResponse extends LotteryResponse
{
    private ArrayList<News> news;
    /**
     * Set independently of the list, so it may differ from getNewsList().size().
     */
    private int totalItems;

    public NewsResponse()
    {
        super(RESPONSE_NEWS);
        news = new ArrayList<News>();
    }

    public ArrayList<News> getNewsList()
    {
        return news;
    }

    public int getTotalItems()
    {
        return totalItems;
    }

    public void setTotalItems(int totalItems)
    {
        this.totalItems = totalItems;
    }

}
