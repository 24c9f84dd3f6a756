/*
 * Loads a banner picture into an ImageView with Glide, taking the address from a
 * VodIndexBean.DataBean item.
 */
package nea.com.myttvshow.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import nea.com.myttvshow.utils.ImageLoader;

import nea.com.myttvshow.bean.VodIndexBean;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object o, ImageView imageView) {
        // The item arrives as Object and is cast directly, so anything other than a
        // VodIndexBean.DataBean throws ClassCastException.
        VodIndexBean.DataBean dataBean = (VodIndexBean.DataBean) o;
        String picture = dataBean.getPic2();
        // pic2 is preferred; only a null pic2 falls back to pic, so an empty pic2 is still passed
        // to Glide.
        if (picture == null) {
            picture = dataBean.getPic();
        }
        Glide.with(context).load(picture).into(imageView);
    }
}
