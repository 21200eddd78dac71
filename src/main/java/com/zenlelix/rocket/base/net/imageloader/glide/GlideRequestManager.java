/*
 * Hands out GlideRequestBuilder instead of the base RequestBuilder and keeps the manager's default
 * options as GlideOptions. as() builds the builder directly, and the base asBitmap and asDrawable
 * build theirs through as(), which is why the casts in those methods hold.
 */
package com.zenlelix.rocket.base.net.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull com.bumptech.glide.Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        // The base load(Drawable) goes through asDrawable, so the result is a GlideRequestBuilder.
        return (GlideRequestBuilder) super.load(drawable);
    }

    // Wraps foreign options so that only GlideOptions reach the base class
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            // apply copies the settings of the given options into a new GlideOptions, so a plain
            // RequestOptions is stored with the same settings but as a GlideOptions.
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passes the glide and context fields inherited from RequestManager, with this manager as
        // owner.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }
}
