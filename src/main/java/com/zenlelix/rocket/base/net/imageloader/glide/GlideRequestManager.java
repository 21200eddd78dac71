package com.zenlelix.rocket.base.net.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.request.f_2;

import t0.e;
import t0.h_2;

public class GlideRequestManager extends k_2 {
    public GlideRequestManager(@NonNull com.bumptech.glide.c_2 glide, @NonNull e lifecycle, @NonNull h_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        // The base result is cast to GlideRequestBuilder, and a null drawable is allowed.
        return (GlideRequestBuilder) super.o(drawable);
    }

    // Wraps foreign options so that only GlideOptions reach the base class
    @Override
    protected void t(@NonNull f_2 options) {
        if (options instanceof GlideOptions) {
            super.t(options);
        } else {
            // What is passed up is always a GlideOptions, never the caller's own options object.
            super.t(new GlideOptions().b(options));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Builders are created directly here, which works because this class shares a package with
        // the package-private constructor.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> j() {
        return (GlideRequestBuilder) super.j();
    }
}
