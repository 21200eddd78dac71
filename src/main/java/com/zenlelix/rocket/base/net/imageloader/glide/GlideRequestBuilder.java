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

import com.bumptech.glide.h_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.bumptech.glide.request.e;

import g0.g_2;

/**
 * The overrides only cast base results to GlideRequestBuilder so chained calls keep this type. The
 * raw casts are unchecked, and TranscodeType is not verified at run time.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2<TranscodeType> {
    /**
     * This constructor is package-private, so only classes in this package, such as
     * GlideRequestManager, can create builders.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull k_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> o0(@Nullable e<TranscodeType> listener) {
        // The listener may be null, as the annotation allows.
        return (GlideRequestBuilder) super.o0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> b(@NonNull com.bumptech.glide.request.a_2<?> options) {
        return (GlideRequestBuilder) super.b(options);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutTransition() {
        // The named methods without @Override call base methods under a readable name. Because
        // they add new names, callers can use either name.
        return (GlideRequestBuilder) super.e();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutAnimation() {
        return (GlideRequestBuilder) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutCrossFade() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // The clone keeps the GlideRequestBuilder type, so chains that continue on it need no
        // cast.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> j(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder) super.j(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> k(@NonNull com.bumptech.glide.load.engine.j_2 strategy) {
        return (GlideRequestBuilder) super.k(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutThumbnail() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> m(@NonNull n_2 strategy) {
        return (GlideRequestBuilder) super.m(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> n(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.n(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> withoutPlaceholder() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> B0(@Nullable e<TranscodeType> listener) {
        // Like o0, this takes a nullable listener.
        return (GlideRequestBuilder) super.B0(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> C0(@Nullable Drawable drawable) {
        // A null drawable is allowed here.
        return (GlideRequestBuilder) super.C0(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        // A null uri is accepted by the annotation and passed on unchanged.
        return (GlideRequestBuilder) super.D0(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // The Integer may be null and may name either a drawable or a raw resource, as the
        // annotations allow.
        return (GlideRequestBuilder) super.E0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> F0(@Nullable Object model) {
        // The model is any Object and may be null. Typed variants such as loadUri and loadString
        // exist alongside it.
        return (GlideRequestBuilder) super.F0(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        // A null string is accepted and handed to G0 unchanged.
        return (GlideRequestBuilder) super.G0(string);
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> T() {
        return (GlideRequestBuilder) super.T();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder) super.U();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder) super.V();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> Y(int width, int height) {
        return (GlideRequestBuilder) super.Y(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> Z(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.Z(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a0(@NonNull h_2 priority) {
        return (GlideRequestBuilder) super.a0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> f0(@NonNull g0.d_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder) super.f0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> g0(@NonNull g0.c_2 signature) {
        return (GlideRequestBuilder) super.g0(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> h0(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // sizeMultiplier is annotated to the range 0.0 to 1.0, while J0 below has no range
        // annotation.
        return (GlideRequestBuilder) super.h0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> i0(boolean skip) {
        return (GlideRequestBuilder) super.i0(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> J0(float sizeMultiplier) {
        return (GlideRequestBuilder) super.J0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> k0(@NonNull g_2<Bitmap> transformation) {
        return (GlideRequestBuilder) super.k0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> K0(@NonNull l_2<?, ? super TranscodeType> transitionOptions) {
        // The bound "? super TranscodeType" allows transition options written for a supertype of
        // the resource.
        return (GlideRequestBuilder) super.K0(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> n0(boolean enabled) {
        return (GlideRequestBuilder) super.n0(enabled);
    }
}
