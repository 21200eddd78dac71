/*
 * Supplies the cache DAO to BoosterRepository. CacheDaoProvider does the same for
 * BoosterCacheStore, and both call BriroRexDatabase.Companion.getCacheDao().
 */
package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepoCacheDaoProvider extends Lambda<BoosterCacheBean.Dao> implements Function0<BoosterCacheBean.Dao> {
    public static final RepoCacheDaoProvider INSTANCE = new RepoCacheDaoProvider();

    RepoCacheDaoProvider() {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final BoosterCacheBean.Dao invoke() {
        return BriroRexDatabase.Companion.getCacheDao();
    }
}
