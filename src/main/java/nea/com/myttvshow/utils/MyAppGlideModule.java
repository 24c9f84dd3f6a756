package nea.com.myttvshow.utils;

/**
 * This adds no behavior of its own; everything comes from the base class.
 */
public class MyAppGlideModule extends com.bumptech.glide.d.a_2 {

}
