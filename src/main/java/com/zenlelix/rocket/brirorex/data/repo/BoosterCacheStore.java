/*
 * Stores and reads string values by key in the cache table, using the cache DAO that
 * CacheDaoProvider obtains from BriroRexDatabase.
 */
package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean;

import i.f0.d.q;
import i.g_2;
import i.i_2;

public final class BoosterCacheStore {
    private final g_2 cacheDao$delegate = i_2.a(CacheDaoProvider.INSTANCE);

    private final BoosterCacheBean.BoosterCacheDao getCacheDao() {
        return (BoosterCacheBean.BoosterCacheDao) this.cacheDao$delegate.getValue();
    }

    /**
     * An empty key is skipped, so nothing is written for it.
     */
    public final void putCacheValue(String key, String value) {
        q.b(key, "key");
        q.b(value, "value");
        if (key.length() > 0) {
            // Replace any existing entry stored under the same key.
            if (getCacheDao().getByKey(key) != null) {
                getCacheDao().deleteByKey(key);
            }
            getCacheDao().insert(new BoosterCacheBean(key, value));
        }
    }

    /**
     * Returns null when no row exists for the key. This includes an empty key, which putCacheValue
     * never stores.
     */
    public final String getCacheValue(String key) {
        q.b(key, "key");
        BoosterCacheBean byKey = getCacheDao().getByKey(key);
        if (byKey != null) {
            return byKey.getValue();
        }
        return null;
    }
}
