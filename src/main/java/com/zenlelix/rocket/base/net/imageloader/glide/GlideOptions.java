package com.zenlelix.rocket.base.net.imageloader.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.bumptech.glide.request.f_2;

import g0.g_2;

/**
 * Every override here only narrows the return type to GlideOptions by casting the base result, so
 * call chains keep this type. If a base method returned some other options type, its cast would
 * throw ClassCastException.
 */
public final class GlideOptions extends f_2 {
    @Override
    @CheckResult
    @NonNull
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions Y(int width, int height) {
        return (GlideOptions) super.Y(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions Z(@DrawableRes int resourceId) {
        return (GlideOptions) super.Z(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions a0(@NonNull h_2 priority) {
        return (GlideOptions) super.a0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions f0(@NonNull g0.d_2<Y> option, @NonNull Y value) {
        return (GlideOptions) super.f0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions g0(@NonNull g0.c_2 signature) {
        return (GlideOptions) super.g0(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions h0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits sizeMultiplier to between 0.0 and 1.0, inclusive.
        return (GlideOptions) super.h0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions i0(boolean skip) {
        return (GlideOptions) super.i0(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions k0(@NonNull g_2<Bitmap> transformation) {
        return (GlideOptions) super.k0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions n0(boolean enabled) {
        return (GlideOptions) super.n0(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions b(@NonNull com.bumptech.glide.request.a_2<?> options) {
        // This accepts any a_2 options, not only GlideOptions instances.
        return (GlideOptions) super.b(options);
    }

    @Override
    @NonNull
    public GlideOptions d() {
        // This has no @CheckResult, so lint does not flag callers that ignore the return value.
        return (GlideOptions) super.d();
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // The clone is cast back to GlideOptions so that callers need no cast of their own.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions j(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.j(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions k(@NonNull j_2 strategy) {
        return (GlideOptions) super.k(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions m(@NonNull n_2 strategy) {
        return (GlideOptions) super.m(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions n(@DrawableRes int resourceId) {
        return (GlideOptions) super.n(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions S() {
        // Like d(), this has no @CheckResult, so a dropped result is not flagged.
        return (GlideOptions) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }
}
