/*
 * Looks up the views of a TvVideoActivity layout, stores them in the activity's fields, and routes
 * clicks on five of those views to the activity's single onViewClicked handler. The constructor
 * does all of the binding at once. unbind reverses it exactly once: it clears the activity's
 * fields, then detaches the listeners through the views kept in this object's own fields.
 */
package nea.com.myttvshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nea.com.myttvshow.R;
import nea.com.myttvshow.widgets.NeaListGSYVideoPlayer;
import nea.com.myttvshow.widgets.NonScrollGridView;

public class TvVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    private TvVideoActivity target;

    /**
     * These five fields hold the clickable views only so unbind can remove their listeners. The
     * last three have no matching field in the activity.
     */
    private View downloadImageView;
    private View videoIntroView;
    private View hideDownloadView;
    private View selectAllView;
    private View downloadGotoView;

    public TvVideoActivity_ViewBinding(TvVideoActivity target, View view) {
        this.target = target;

        // Each required lookup throws if the id is absent from the view tree or the view is not of
        // the given class, and the quoted description names the field. A layout change therefore
        // fails at bind time rather than as a later null.
        target.mGridViewJiList = Utils.findRequiredViewAsType(view, R.id.ji_list, "field 'mGridViewJiList'", GridView.class);
        target.mDetailPlayer = Utils.findRequiredViewAsType(view, R.id.detail_player, "field 'mDetailPlayer'", NeaListGSYVideoPlayer.class);
        target.mTvVodInfoPf = Utils.findRequiredViewAsType(view, R.id.tv_vod_info_pf, "field 'mTvVodInfoPf'", TextView.class);

        // Download layout views
        target.mLlDownloadLayout = Utils.findRequiredViewAsType(view, R.id.ll_download_layout, "field 'mLlDownloadLayout'", LinearLayout.class);
        target.mDownloadTitle = Utils.findRequiredViewAsType(view, R.id.download_title, "field 'mDownloadTitle'", TextView.class);
        target.jiDownload = Utils.findRequiredViewAsType(view, R.id.ji_download, "field 'jiDownload'", NonScrollGridView.class);

        // Download icon
        View downloadImage = Utils.findRequiredView(view, R.id.iv_video_info_download, "field 'mImgDownload' and method 'onViewClicked'");
        target.mImgDownload = Utils.castView(downloadImage, R.id.iv_video_info_download, "field 'mImgDownload'", ImageView.class);
        downloadImageView = downloadImage;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap does not run onViewClicked twice. All five
        // listeners pass the clicked view, so onViewClicked has to tell them apart by id.
        downloadImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvVodInfoName = Utils.findRequiredViewAsType(view, R.id.tv_vod_info_name, "field 'mTvVodInfoName'", TextView.class);

        // Video intro
        View videoIntro = Utils.findRequiredView(view, R.id.ll_video_intro, "field 'mLlVideoIntro' and method 'onViewClicked'");
        target.mLlVideoIntro = Utils.castView(videoIntro, R.id.ll_video_intro, "field 'mLlVideoIntro'", LinearLayout.class);
        videoIntroView = videoIntro;
        videoIntro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvVodInfoTxt = Utils.findRequiredViewAsType(view, R.id.tv_vod_info_txt, "field 'mTvVodInfoTxt'", TextView.class);
        target.mTextSelectJi = Utils.findRequiredViewAsType(view, R.id.text_select_ji, "field 'mTextSelectJi'", TextView.class);
        target.mSplit1 = Utils.findRequiredViewAsType(view, R.id.video_intro_split1, "field 'mSplit1'", LinearLayout.class);
        target.mSplit2 = Utils.findRequiredViewAsType(view, R.id.video_intro_split2, "field 'mSplit2'", LinearLayout.class);

        // Download panel action views
        View viewHideDownload = Utils.findRequiredView(view, R.id.ll_hide_download, "method 'onViewClicked'");
        hideDownloadView = viewHideDownload;
        viewHideDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Select all
        View viewSelectAll = Utils.findRequiredView(view, R.id.download_select_all, "method 'onViewClicked'");
        selectAllView = viewSelectAll;
        viewSelectAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Go to downloads
        View viewDownloadGoto = Utils.findRequiredView(view, R.id.download_goto, "method 'onViewClicked'");
        downloadGotoView = viewDownloadGoto;
        viewDownloadGoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TvVideoActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields so this binding stops referencing the activity.
        this.target = null;

        target.mGridViewJiList = null;
        target.mDetailPlayer = null;
        target.mTvVodInfoPf = null;
        target.mLlDownloadLayout = null;
        target.mDownloadTitle = null;
        target.jiDownload = null;
        target.mImgDownload = null;
        target.mTvVodInfoName = null;
        target.mLlVideoIntro = null;
        target.mTvVodInfoTxt = null;
        target.mTextSelectJi = null;
        target.mSplit1 = null;
        target.mSplit2 = null;

        // Removing each listener drops the anonymous class, which captured the activity, from the
        // view. Then this object's reference to the view is dropped too.
        downloadImageView.setOnClickListener(null);
        downloadImageView = null;
        videoIntroView.setOnClickListener(null);
        videoIntroView = null;
        hideDownloadView.setOnClickListener(null);
        hideDownloadView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        downloadGotoView.setOnClickListener(null);
        downloadGotoView = null;
    }
}
