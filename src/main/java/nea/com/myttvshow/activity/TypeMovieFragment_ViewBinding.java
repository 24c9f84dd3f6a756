/*
 * Connects a TypeMovieFragment to the views of its inflated layout with ButterKnife. The
 * constructor looks up seventeen views by resource id and stores each in a field of the fragment,
 * and unbind sets those same fields back to null. An instance is meant to be built once per
 * inflated view and unbound once when that view is torn down. A second unbind throws.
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

public class TypeMovieFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private TypeMovieFragment target;

  /**
   * Each lookup searches source by id and casts the view to the given class. The quoted field name
   * only appears in the exception ButterKnife raises when the view is absent or of another type,
   * so a layout lacking any of these ids fails here instead of later with a null field.
   */
  public TypeMovieFragment_ViewBinding(TypeMovieFragment target, View source) {
    this.target = target;

    target.gvVideoArea =
        Utils.findRequiredViewAsType(source, R.id.gv_video_area, "field 'gvVideoArea'", GridView.class);
    target.gvVideoDesc =
        Utils.findRequiredViewAsType(source, R.id.gv_video_desc, "field 'gvVideoDesc'", GridView.class);
    target.gvVideoLanguage =
        Utils.findRequiredViewAsType(source, R.id.gv_video_language, "field 'gvVideoLanguage'", GridView.class);
    target.gvVideoTime =
        Utils.findRequiredViewAsType(source, R.id.gv_video_time, "field 'gvVideoTime'", GridView.class);
    target.gvVideoType =
        Utils.findRequiredViewAsType(source, R.id.gv_video_type, "field 'gvVideoType'", GridView.class);
    target.hsvAreaContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_area_content, "field 'hsvAreaContent'", HorizontalScrollView.class);
    target.hsvDescContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_desc_content, "field 'hsvDescContent'", HorizontalScrollView.class);
    target.hsvLanguageContent = Utils.findRequiredViewAsType(source, R.id.hsv_language_content, "field 'hsvLanguageContent'", HorizontalScrollView.class);
    target.hsvTimeContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_time_content, "field 'hsvTimeContent'", HorizontalScrollView.class);
    target.hsvTypeContent =
        Utils.findRequiredViewAsType(source, R.id.hsv_type_content, "field 'hsvTypeContent'", HorizontalScrollView.class);
    target.llVideoTypeContent = Utils.findRequiredViewAsType(source, R.id.ll_video_type_content, "field 'llVideoTypeContent'", LinearLayout.class);
    target.mIvAdBanner = Utils.findRequiredViewAsType(source, R.id.iv_ad_banner, "field 'mIvAdBanner'", ImageView.class);
    target.mLlAdBannerLayout =
        Utils.findRequiredViewAsType(source, R.id.ll_ad_banner_layout, "field 'mLlAdBannerLayout'", LinearLayout.class);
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
    // The target is copied to a local so the binding's own reference can be cleared before the
    // fields are nulled.
    TypeMovieFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every view reference set in the constructor is dropped, so the fragment keeps none of the
    // destroyed hierarchy; any fragment code touching these fields after unbind sees null.
    target.gvVideoArea = null;
    target.gvVideoDesc = null;
    target.gvVideoLanguage = null;
    target.gvVideoTime = null;
    target.gvVideoType = null;
    target.hsvAreaContent = null;
    target.hsvDescContent = null;
    target.hsvLanguageContent = null;
    target.hsvTimeContent = null;
    target.hsvTypeContent = null;
    target.llVideoTypeContent = null;
    target.mIvAdBanner = null;
    target.mLlAdBannerLayout = null;
    target.rvShowVideoList = null;
    target.scrollMoreTips = null;
    target.srlVideoListContent = null;
    target.typeListLayout = null;
  }
}
