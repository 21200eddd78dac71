/*
 * Configures the app's Glide instance when Glide initialises. It sets a bounded disk cache under
 * the app cache directory and enlarges the memory cache and bitmap pool above Glide's computed
 * defaults. It also sends network image fetches through the OkHttp client built by
 * ProgressHttpClient, whose interceptor produces the download progress events.
 */
package com.zenlelix.rocket.base.net.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.File
import java.io.InputStream

@GlideModule
class GlideConfiguration : AppGlideModule() {

    /**
     * Returning false stops Glide from scanning the manifest for modules declared there.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val internalCacheDirPath = context.cacheDir.path + File.separator + ".image"
        // 200 * 1024 * 1024 = 209,715,200 bytes; the Long literal keeps the whole product in Long
        // arithmetic.
        val internalCacheSizeBytes: Long = 200L * 1024 * 1024
        // 自定义图片缓存大小
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, internalCacheDirPath, internalCacheSizeBytes))

        val memorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize = memorySizeCalculator.memoryCacheSize
        val defaultBitmapPoolSize = memorySizeCalculator.bitmapPoolSize
        // Both sizes are scaled by 1.2 and truncated, so a default of 10,000,000 bytes becomes
        // 12,000,000.
        val customMemoryCacheSize = (defaultMemoryCacheSize * 1.2).toInt()
        val customBitmapPoolSize = (defaultBitmapPoolSize * 1.2).toInt()
        // 设置内存缓存大小
        builder.setMemoryCache(LruResourceCache(customMemoryCacheSize.toLong()))
        // 设置BitmapPool缓存内存大小
        builder.setBitmapPool(LruBitmapPool(customBitmapPoolSize.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 使用加载进度拦截器
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ProgressHttpClient.createHttpClient().also {
                // The client passed to the loader factory is also stored in
                // GlideClientHolder.instance, so that same instance can be reached outside Glide.
                GlideClientHolder.instance = GlideClientHolder(it)
            }))
    }
}
