/*
 * Extends Glide's RequestOptions so that builder-style calls return this subclass. Each applyX
 * method calls the matching superclass method and casts the result. Each overridden RequestOptions
 * method forwards to its applyX partner, so calls made through a plain RequestOptions reference
 * run the same code. The casts succeed only while the superclass returns an object of this runtime
 * type.
 */
package nea.com.myttvshow.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  public final GlideRequestOptions cloneOptions() {
    // The cast holds while the superclass clone keeps the runtime class, as Object.clone does.
    return (GlideRequestOptions) super.clone();
  }

  public final GlideRequestOptions applyCenterCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  public final GlideRequestOptions applyFitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  public final GlideRequestOptions applyCenterInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  public final GlideRequestOptions applyCircleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  public final GlideRequestOptions applyDontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  public final GlideRequestOptions applyDontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  public final GlideRequestOptions applySizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Fixes the target width and height in pixels.
   */
  public final GlideRequestOptions applyOverrideSize(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  public final GlideRequestOptions applyOptions(RequestOptions options) {
    // Merges the given options into this object.
    return (GlideRequestOptions) super.apply(options);
  }

  public final GlideRequestOptions applyPriority(com.bumptech.glide.Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  public final GlideRequestOptions applyDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.downsample(downsampleStrategy);
  }

  public final <T> GlideRequestOptions applyOption(com.bumptech.glide.load.Option<T> option, T value) {
    // The generic signature keeps value typed to match the option.
    return (GlideRequestOptions) super.set(option, value);
  }

  public final GlideRequestOptions applyTransform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  public final GlideRequestOptions applyPlaceholder(int resourceId) {
    // Takes an Android resource id, as applyError does.
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  public final GlideRequestOptions applyCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  public final GlideRequestOptions applySignature(com.bumptech.glide.load.Key option) {
    return (GlideRequestOptions) super.signature(option);
  }

  public final GlideRequestOptions applyDecode(Class<?> clazz) {
    return (GlideRequestOptions) super.decode(clazz);
  }

  public final GlideRequestOptions applySkipMemoryCache(boolean isCacheable) {
    // In Glide, true means the memory cache is skipped, whatever the parameter name suggests.
    return (GlideRequestOptions) super.skipMemoryCache(isCacheable);
  }

  public final GlideRequestOptions applyError(int value) {
    return (GlideRequestOptions) super.error(value);
  }

  public final GlideRequestOptions applyOnlyRetrieveFromCache(boolean value) {
    // When true, a load that misses every cache fails instead of fetching.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(value);
  }

  /**
   * clone goes through cloneOptions, so the copy keeps this type.
   */
  @Override
  public RequestOptions clone() {
    return cloneOptions();
  }

  /**
   * Each override from here on forwards to its applyX partner, which calls super directly; calling
   * super instead of the override keeps the pair from looping into each other.
   */
  @Override
  public RequestOptions centerCrop() {
    return applyCenterCrop();
  }

  @Override
  public RequestOptions fitCenter() {
    return applyFitCenter();
  }

  @Override
  public RequestOptions centerInside() {
    return applyCenterInside();
  }

  @Override
  public RequestOptions circleCrop() {
    return applyCircleCrop();
  }

  @Override
  public RequestOptions dontTransform() {
    return applyDontTransform();
  }

  @Override
  public RequestOptions dontAnimate() {
    return applyDontAnimate();
  }

  @Override
  public RequestOptions sizeMultiplier(float sizeMultiplier) {
    return applySizeMultiplier(sizeMultiplier);
  }

  @Override
  public RequestOptions override(int width, int height) {
    return applyOverrideSize(width, height);
  }

  @Override
  public RequestOptions apply(RequestOptions options) {
    return applyOptions(options);
  }

  @Override
  public RequestOptions priority(com.bumptech.glide.Priority priority) {
    return applyPriority(priority);
  }

  @Override
  public RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return applyDownsample(strategy);
  }

  @Override
  public RequestOptions set(com.bumptech.glide.load.Option option, Object value) {
    return applyOption(option, value);
  }

  @Override
  public RequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
    return applyTransform(transformation);
  }

  @Override
  public RequestOptions skipMemoryCache(boolean isCacheable) {
    return applySkipMemoryCache(isCacheable);
  }

  @Override
  public RequestOptions placeholder(int resourceId) {
    return applyPlaceholder(resourceId);
  }

  @Override
  public RequestOptions error(int value) {
    return applyError(value);
  }

  @Override
  public RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return applyCacheStrategy(strategy);
  }

  @Override
  public RequestOptions signature(com.bumptech.glide.load.Key option) {
    return applySignature(option);
  }

  @Override
  public RequestOptions decode(Class clazz) {
    return applyDecode(clazz);
  }

  @Override
  public RequestOptions onlyRetrieveFromCache(boolean value) {
    return applyOnlyRetrieveFromCache(value);
  }
}
