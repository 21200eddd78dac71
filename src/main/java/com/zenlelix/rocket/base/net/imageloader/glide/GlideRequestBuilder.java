/*
 * Narrows the return type of RequestBuilder's chained calls to GlideRequestBuilder, so a load
 * request can be set up in one chain without losing the subclass. It also adds shorthand calls
 * that clear a setting or choose a load overload by name. GlideRequestManager creates instances
 * through the package-private constructor in its as method, and its asBitmap, asDrawable and
 * loadDrawable hand them out. Each method delegates to the base class and applies a raw cast,
 * which holds because the base returns this builder or a clone of it.
 */
package com.zenlelix.rocket.base.net.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Transformation;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so only code in this package, such as GlideRequestManager.as, can create
     * one; transcodeClass fixes the type the request delivers, for example Bitmap.class for a
     * GlideRequestBuilder<Bitmap>.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces any listeners set before, and null clears them; addListener below adds to the
        // existing ones instead.
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutTransition() {
        // The generic no-transition options remove any transition set earlier, whatever
        // TranscodeType is.
        return (GlideRequestBuilder) super.transition(GenericTransitionOptions.<TranscodeType>withNoTransition());
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutAnimation() {
        // Identical to withoutCrossFade below: both call dontAnimate, so either name gives the
        // same request.
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutCrossFade() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutThumbnail() {
        // The cast picks the RequestBuilder overload of thumbnail among its overloads, and passing
        // null drops any thumbnail request set earlier.
        return (GlideRequestBuilder) super.thumbnail((RequestBuilder<TranscodeType>) null);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutPlaceholder() {
        // A null Drawable leaves the request with no placeholder drawable.
        return (GlideRequestBuilder) super.placeholder((Drawable) null);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Like listener(), this takes a nullable listener.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        // This method, loadResourceId and loadString each bind to the base load overload for their
        // own parameter type, so here the model is handled as a Uri rather than as a plain Object.
        return (GlideRequestBuilder) super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // The Integer is taken as a drawable or raw resource id, as its annotations state.
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model type; the base class chooses how to load it at run time, unlike the
        // typed wrappers above.
        return (GlideRequestBuilder) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> lock() {
        // Has no @CheckResult, like GlideOptions.lock, so a dropped result is not flagged.
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Also loads the same model at this fraction of the target size, for example 0.25 for a
        // quarter, shown until the full-size load completes.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Accepts options for any supertype of TranscodeType, so a transition written for Drawable
        // can serve a Drawable subtype.
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean enabled) {
        return (GlideRequestBuilder) super.useAnimationPool(enabled);
    }
}
