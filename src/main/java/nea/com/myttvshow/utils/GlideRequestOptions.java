package nea.com.myttvshow.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.f.e;

/**
 * Every chained call returns GlideRequestOptions rather than the base type, so callers keep the
 * subtype throughout a chain.
 */
public final class GlideRequestOptions extends e implements Cloneable {

  /**
   * Each cast assumes the superclass call returns an instance of this class; otherwise it throws
   * ClassCastException.
   */
  public final GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.a();
  }

  public final GlideRequestOptions delegateD() {
    return (GlideRequestOptions) super.d();
  }

  public final GlideRequestOptions delegateE() {
    return (GlideRequestOptions) super.e();
  }

  public final GlideRequestOptions delegateF() {
    return (GlideRequestOptions) super.f();
  }

  public final GlideRequestOptions delegateG() {
    return (GlideRequestOptions) super.g();
  }

  public final GlideRequestOptions delegateH() {
    return (GlideRequestOptions) super.h();
  }

  public final GlideRequestOptions delegateI() {
    return (GlideRequestOptions) super.i();
  }

  public final GlideRequestOptions applyFloat(float sizeMultiplier) {
    return (GlideRequestOptions) super.a(sizeMultiplier);
  }

  public final GlideRequestOptions applyOverrideSize(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  public final GlideRequestOptions applyOptions(e options) {
    return (GlideRequestOptions) super.a(options);
  }

  public final GlideRequestOptions applyPriority(com.bumptech.glide.i priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  public final GlideRequestOptions applyDownsample(com.bumptech.glide.load.d.a.j downsampleStrategy) {
    return (GlideRequestOptions) super.a(downsampleStrategy);
  }

  public final <T> GlideRequestOptions applyOption(com.bumptech.glide.load.h<T> option, T value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  public final GlideRequestOptions applyTransform(com.bumptech.glide.load.l<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  public final GlideRequestOptions applyIntValue(int resourceId) {
    return (GlideRequestOptions) super.a(resourceId);
  }

  public final GlideRequestOptions applyCacheStrategy(com.bumptech.glide.load.b.i strategy) {
    return (GlideRequestOptions) super.b(strategy);
  }

  public final GlideRequestOptions applyDecodeOption(com.bumptech.glide.load.g option) {
    return (GlideRequestOptions) super.b(option);
  }

  public final GlideRequestOptions applyResourceClass(Class<?> clazz) {
    return (GlideRequestOptions) super.b(clazz);
  }

  public final GlideRequestOptions applyBoolean(boolean isCacheable) {
    return (GlideRequestOptions) super.a(isCacheable);
  }

  public final GlideRequestOptions applyIntOption(int value) {
    return (GlideRequestOptions) super.b(value);
  }

  public final GlideRequestOptions applyBooleanOption(boolean value) {
    return (GlideRequestOptions) super.b(value);
  }

  /**
   * clone and a() both go through cloneOptions, so both copy paths yield the same type.
   */
  @Override
  public Object clone() {
    return cloneOptions();
  }

  @Override
  public e a() {
    return cloneOptions();
  }

  @Override
  public e d() {
    return delegateD();
  }

  @Override
  public e e() {
    return delegateE();
  }

  @Override
  public e f() {
    return delegateF();
  }

  @Override
  public e g() {
    return delegateG();
  }

  @Override
  public e h() {
    return delegateH();
  }

  @Override
  public e i() {
    return delegateI();
  }

  /**
   * The overrides below send the base-typed calls to the typed methods above. Either calling style
   * ends in the same superclass method.
   */
  @Override
  public e a(float sizeMultiplier) {
    return applyFloat(sizeMultiplier);
  }

  @Override
  public e a(int width, int height) {
    return applyOverrideSize(width, height);
  }

  @Override
  public e a(e options) {
    return applyOptions(options);
  }

  @Override
  public e a(com.bumptech.glide.i priority) {
    return applyPriority(priority);
  }

  @Override
  public e a(com.bumptech.glide.load.d.a.j strategy) {
    return applyDownsample(strategy);
  }

  /**
   * The option type is raw here, and value is handed to applyOption unchanged through an unchecked
   * call.
   */
  @Override
  public e a(com.bumptech.glide.load.h option, Object value) {
    return applyOption(option, value);
  }

  @Override
  public e a(com.bumptech.glide.load.l transformation) {
    return applyTransform(transformation);
  }

  @Override
  public e a(boolean isCacheable) {
    return applyBoolean(isCacheable);
  }

  @Override
  public e a(int resourceId) {
    return applyIntValue(resourceId);
  }

  @Override
  public e b(int value) {
    return applyIntOption(value);
  }

  @Override
  public e b(com.bumptech.glide.load.b.i strategy) {
    return applyCacheStrategy(strategy);
  }

  @Override
  public e b(com.bumptech.glide.load.g option) {
    return applyDecodeOption(option);
  }

  @Override
  public e b(Class clazz) {
    return applyResourceClass(clazz);
  }

  @Override
  public e b(boolean value) {
    return applyBooleanOption(value);
  }
}
