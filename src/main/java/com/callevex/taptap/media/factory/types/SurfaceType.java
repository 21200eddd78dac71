/*
 * Render view choice: TYPE_TEXTURE builds AdaptiveTextureView, and TYPE_SURFACE builds
 * AdaptiveSurfaceView.
 */
package com.callevex.taptap.media.factory.types;

/**
 * 绘制载体抽象
 */
public enum SurfaceType {
    TYPE_TEXTURE,
    TYPE_SURFACE
}
