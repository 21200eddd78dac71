/*
 * Keeps one shared LRU cache of bitmaps keyed by non-empty strings; getInstance creates it lazily
 * under a class lock, and put inserts only when the key has no entry yet, so a key keeps its first
 * bitmap until eviction or clear.
 */
package com.zenlelix.rocket.commonlibrary.view.tags;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BitmapCache {
  private LruCache<String, Bitmap> cache;

  private static BitmapCache instance;
  private BitmapCache() {
    // Sizes are counted in KB, so 2048 is about 2 MB; a 512x512 ARGB_8888 bitmap counts as 1024.
    cache = new LruCache<String, Bitmap>(2048) {
      @Override
      protected int sizeOf(String key, Bitmap value) { return value.getByteCount() / 1024; }
    };
  }

  public static BitmapCache getInstance() {
    if ( instance == null ) {
      synchronized (BitmapCache.class) {
        if ( instance == null ) instance = new BitmapCache();
      }
    }
    return instance;
  }

  /**
   * 清空所有图
   */
  public void clear() {
    if ( cache != null ) cache.evictAll();
  }

   public Bitmap get(String key) {
    if ( TextUtils.isEmpty(key) ) return null;
    Bitmap bmp = null;
    if ( cache != null ) bmp = cache.get(key);
    return bmp;
   }

  /**
   *
   * @param key 已有key，不更新 key
   */
  public boolean put(String key, Bitmap bmp) {
    if ( TextUtils.isEmpty(key) ) return false;
    if ( get(key) == null && cache != null && bmp != null ) {
      cache.put(key, bmp);
      return true;
    }
    return false;
  }
}
