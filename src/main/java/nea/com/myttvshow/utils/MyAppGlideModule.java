/*
 * Declares the app's Glide module with @GlideModule, overriding nothing and keeping every default.
 */
package nea.com.myttvshow.utils;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
