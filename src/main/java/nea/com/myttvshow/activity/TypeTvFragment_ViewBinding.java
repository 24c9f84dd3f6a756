/*
 * Binds the fifteen views of a TypeTvFragment layout to the fragment's @BindView fields through
 * ButterKnife and clears them again on unbind. The fragment obtains this binding through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView. Calling unbind twice throws
 * IllegalStateException.
 */
package nea.com.myttvshow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import nea.com.myttvshow.R;

public class TypeTvFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; it is set to null by unbind so a repeated unbind can be detected.
   */
  private TypeTvFragment target;

  /**
   * Each view is found by id under source and cast to the stated class. A missing id or wrong type
   * makes ButterKnife throw at once, naming the quoted field in its message, so the layout must
   * contain all fifteen ids.
   */
  public TypeTvFragment_ViewBinding(TypeTvFragment target, View source) {
    this.target = target;

    target.gvVideoType =
        Utils.findRequiredViewAsType(source, R.id.gv_video_type, "field 'gvVideoType'", GridView.class);
    target.gvVideoArea =
        Utils.findRequiredViewAsType(source, R.id.gv_video_area, "field 'gvVideoArea'", GridView.class);
    target.gvVideoTime =
        Utils.findRequiredViewAsType(source, R.id.gv_video_time, "field 'gvVideoTime'", GridView.class);
    target.gvVideoLetter =
        Utils.findRequiredViewAsType(source, R.id.gv_video_letter, "field 'gvVideoLetter'", GridView.class);
    target.hsvTypeContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_type_content, "field 'hsvTypeContent'", HorizontalScrollView.class);
    target.hsvAreaContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_area_content, "field 'hsvAreaContent'", HorizontalScrollView.class);
    target.hsvTimeContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_time_content, "field 'hsvTimeContent'", HorizontalScrollView.class);
    target.hsvLetterContent = Utils.findRequiredViewAsType(source, R.id.hsv_letter_content, "field 'hsvLetterContent'", HorizontalScrollView.class);
    target.llVideoTypeContent =
        Utils.findRequiredViewAsType(source, R.id.ll_video_type_content, "field 'llVideoTypeContent'", LinearLayout.class);
    target.mIvAdBanner = Utils.findRequiredViewAsType(source, R.id.iv_ad_banner, "field 'mIvAdBanner'", ImageView.class);
    target.mLlAdBannerLayout = Utils.findRequiredViewAsType(source, R.id.ll_ad_banner_layout, "field 'mLlAdBannerLayout'", LinearLayout.class);
    target.rvShowVideoList =
        Utils.findRequiredViewAsType(source, R.id.rv_show_video_list, "field 'rvShowVideoList'", RecyclerView.class);
    target.scrollMoreTips =
        Utils.findRequiredViewAsType(source, R.id.scroll_more_tips, "field 'scrollMoreTips'", TextView.class);
    target.srlVideoListContent =
        Utils.findRequiredViewAsType(source, R.id.srl_video_list_content, "field 'srlVideoListContent'", SmartRefreshLayout.class);
    target.typeListLayout = Utils.findRequiredViewAsType(source, R.id.type_list_layout, "field 'typeListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the binding's own reference is cleared, and the
    // fields are then nulled through that local.
    TypeTvFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment no longer holds views from the destroyed hierarchy, and fragment
    // code using these fields until the next bind sees null.
    target.gvVideoType = null;
    target.gvVideoArea = null;
    target.gvVideoTime = null;
    target.gvVideoLetter = null;
    target.hsvTypeContent = null;
    target.hsvAreaContent = null;
    target.hsvTimeContent = null;
    target.hsvLetterContent = null;
    target.llVideoTypeContent = null;
    target.mIvAdBanner = null;
    target.mLlAdBannerLayout = null;
    target.rvShowVideoList = null;
    target.scrollMoreTips = null;
    target.srlVideoListContent = null;
    target.typeListLayout = null;
  }
}
