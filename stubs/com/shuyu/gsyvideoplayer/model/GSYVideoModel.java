/*
 * Stand-in for GSYVideoPlayer 6 (not served): model.GSYVideoModel, one item of a player's play
 * list: its URL and title.
 */
package com.shuyu.gsyvideoplayer.model;

public class GSYVideoModel {

    private final String mUrl;
    private final String mTitle;

    public GSYVideoModel(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
