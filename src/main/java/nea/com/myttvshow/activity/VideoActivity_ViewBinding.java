/*
 * Binds the views of a VideoActivity layout to the activity's fields and sends clicks on five
 * views to its onViewClicked. unbind undoes both. The constructor looks up each required view by
 * id in the source view, casts it to the field's type and stores it on the target. The five
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind may run only once: it clears the target reference first, so a second call throws
 * IllegalStateException.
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

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View imgDownloadView;

  private View llVideoIntroView;

  private View llHideDownloadView;

  private View downloadSelectAllView;

  private View downloadGotoView;

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source, and the quoted text names
    // the field in that message.
    target.mGridViewJiList = Utils.findRequiredViewAsType(source, R.id.ji_list, "field 'mGridViewJiList'", GridView.class);
    target.mDetailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'mDetailPlayer'", NeaListGSYVideoPlayer.class);
    target.mTvVodInfoPf = Utils.findRequiredViewAsType(source, R.id.tv_vod_info_pf, "field 'mTvVodInfoPf'", TextView.class);
    target.mLlDownloadLayout = Utils.findRequiredViewAsType(source, R.id.ll_download_layout, "field 'mLlDownloadLayout'", LinearLayout.class);
    target.mDownloadTitle = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'mDownloadTitle'", TextView.class);
    target.jiDownload = Utils.findRequiredViewAsType(source, R.id.ji_download, "field 'jiDownload'", NonScrollGridView.class);
    // This view is both a field and a click target, so it is found once as a plain View. It is
    // cast to ImageView for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_video_info_download, "field 'mImgDownload' and method 'onViewClicked'");
    target.mImgDownload = Utils.castView(view, R.id.iv_video_info_download, "field 'mImgDownload'", ImageView.class);
    imgDownloadView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession. Every
    // clickable view shares the one onViewClicked handler, which tells them apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVodInfoName = Utils.findRequiredViewAsType(source, R.id.tv_vod_info_name, "field 'mTvVodInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_intro, "field 'mLlVideoIntro' and method 'onViewClicked'");
    target.mLlVideoIntro = Utils.castView(view, R.id.ll_video_intro, "field 'mLlVideoIntro'", LinearLayout.class);
    llVideoIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVodInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_vod_info_txt, "field 'mTvVodInfoTxt'", TextView.class);
    target.mTextSelectJi = Utils.findRequiredViewAsType(source, R.id.text_select_ji, "field 'mTextSelectJi'", TextView.class);
    target.mSplit1 = Utils.findRequiredViewAsType(source, R.id.video_intro_split1, "field 'mSplit1'", LinearLayout.class);
    target.mSplit2 = Utils.findRequiredViewAsType(source, R.id.video_intro_split2, "field 'mSplit2'", LinearLayout.class);
    // This view and the two after it have no field on the target. They are bound only for their
    // click listener, so this class holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.ll_hide_download, "method 'onViewClicked'");
    llHideDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_select_all, "method 'onViewClicked'");
    downloadSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_goto, "method 'onViewClicked'");
    downloadGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // this.target is cleared before any field is nulled, so a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the anonymous listeners, each of which captures the activity.
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
    llVideoIntroView.setOnClickListener(null);
    llVideoIntroView = null;
    llHideDownloadView.setOnClickListener(null);
    llHideDownloadView = null;
    downloadSelectAllView.setOnClickListener(null);
    downloadSelectAllView = null;
    downloadGotoView.setOnClickListener(null);
    downloadGotoView = null;
  }
}
