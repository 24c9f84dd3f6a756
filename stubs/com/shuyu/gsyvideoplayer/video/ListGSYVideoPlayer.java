/*
 * Stand-in for GSYVideoPlayer 6 (not served): video.ListGSYVideoPlayer, a player with a play list.
 * setUp keeps the list and the position and sets up that item's URL and title; at the end of an
 * item (onAutoCompletion) it plays the next one when there is one.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListGSYVideoPlayer extends GSYVideoPlayer {

    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;

    public ListGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListGSYVideoPlayer(Context context) {
        super(context);
    }

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        return setUp(url, cacheWithPlay, position, null, new HashMap<String, String>(), true);
    }

    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, File cachePath,
                         Map<String, String> mapHeadData, boolean changeState) {
        mUriList = url;
        mPlayPosition = position;
        mMapHeadData = mapHeadData;
        GSYVideoModel videoModel = url.get(position);
        return setUp(videoModel.getUrl(), cacheWithPlay, cachePath, videoModel.getTitle(), changeState);
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ListGSYVideoPlayer sf = (ListGSYVideoPlayer) from;
        ListGSYVideoPlayer st = (ListGSYVideoPlayer) to;
        st.mUriList = sf.mUriList;
        st.mPlayPosition = sf.mPlayPosition;
    }

    @Override
    public void onAutoCompletion() {
        if (playNext()) {
            return;
        }
        super.onAutoCompletion();
    }

    /**
     * Plays the next item of the list from its start; false when this is the last one.
     */
    protected boolean playNext() {
        if (mPlayPosition < mUriList.size() - 1) {
            mPlayPosition += 1;
            GSYVideoModel videoModel = mUriList.get(mPlayPosition);
            mSaveChangeViewTIme = 0;
            setUp(mUriList, mCache, mPlayPosition, null, mMapHeadData, false);
            if (!TextUtils.isEmpty(videoModel.getTitle())) {
                mTitleTextView.setText(videoModel.getTitle());
            }
            startPlayLogic();
            return true;
        }
        return false;
    }
}
