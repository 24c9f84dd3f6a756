/*
 * Stand-in for youth Banner 1.4 (not served): the image carousel on the home screen. start()
 * shows each image through the ImageLoader (one ImageView per image) with its title below it,
 * moves to the next image after the delay (main-thread handler, while attached to a window) and
 * reports a tap with the page's position to the OnBannerListener. Style and indicator gravity
 * change nothing: no indicator is drawn.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private int mDelayTime = 2000;
    private List<?> mImageUrls = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private TextView mTitleView;
    private int mCurrentItem = 0;
    private boolean mStarted = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                showItem((mCurrentItem + 1) % mImageViews.size());
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images given so far (replacing earlier ones), shows the first and
     * starts moving on after the delay.
     */
    public Banner start() {
        mHandler.removeCallbacks(mNextTask);
        removeAllViews();
        mImageViews.clear();
        Context context = getContext();
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mImageUrls.get(i), imageView);
            }
            mImageViews.add(imageView);
        }
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(0x44000000);
        mTitleView.setSingleLine(true);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mStarted = true;
        showItem(0);
        if (isAttachedToWindow()) {
            startAutoPlay();
        }
        return this;
    }

    /**
     * Pages change only by this timer-driven visibility switch, one ImageView shown and the rest
     * GONE. The library instead keeps its pages in a ViewPager the user can swipe between, so
     * dragging does nothing here.
     */
    private void showItem(int item) {
        mCurrentItem = item;
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i == item ? VISIBLE : GONE);
        }
        // A title appears whenever the titles list has an entry for this position, whatever style
        // was set. In the library, titles appear only for banner styles that include a title.
        if (item < mTitles.size()) {
            mTitleView.setText(mTitles.get(item));
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mNextTask);
        if (mStarted && mImageViews.size() > 1) {
            mHandler.postDelayed(mNextTask, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextTask);
        super.onDetachedFromWindow();
    }
}
