/*
 * A Fresco SimpleDraweeView that remembers the last URI passed to setImageURI and holds a video
 * aspect ratio for callers to read; the class itself never uses that ratio in its drawing.
 */
package com.callevex.taptap.media.common.artwork;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class CoverView extends SimpleDraweeView {
    private Uri uri;
    /**
     * Stays 0 until setVideoAspectRatio is called.
     */
    private float videoAspectRatio;

    public CoverView(Context context) {
        super(context);
        initView();
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public Uri getUri() {
        return uri;
    }

    public float getVideoAspectRatio() {
        return videoAspectRatio;
    }


    void initView() {
        // A zero fade duration makes each new image appear at once instead of fading in.
        getHierarchy().setFadeDuration(0);

    }

    @Override
    public void setImageURI(Uri uri) {
        // Stored before the superclass call, so getUri returns the requested URI, not one
        // confirmed as loaded.
        this.uri = uri;
        super.setImageURI(uri);
    }

    public void setVideoAspectRatio(float videoAspectRatio) {
        this.videoAspectRatio = videoAspectRatio;
    }

}
