/*
 * Wraps a single News given to the constructor under type RESPONSE_NEWS (45), the same type
 * NewsResponse uses.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.News;

public class NewsDetailResponse extends LotteryResponse {
    private News news;

    public NewsDetailResponse(News _news) {
        super(RESPONSE_NEWS);
        news = _news;
    }

    public News getNews() {
        return news;
    }
}
