/*
 * Stand-in for youth Banner 1.4 (not served): loader.ImageLoader, the loader a Banner shows each
 * image through (the project's utils.ImageLoader extends it). The banner makes one ImageView per
 * image and fills it with displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
