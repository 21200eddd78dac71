package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean;

import i.f0.c.a;
import i.f0.d.r;

/**
 * Supplies the cache DAO for BoosterRepository, using the same accessor as CacheDaoProvider.
 */
final class RepoCacheDaoProvider extends r<BoosterCacheBean.BoosterCacheDao> implements a<BoosterCacheBean.BoosterCacheDao> {
    public static final RepoCacheDaoProvider INSTANCE = new RepoCacheDaoProvider();

    RepoCacheDaoProvider() {
        super(0);
    }

    @Override
    public final BoosterCacheBean.BoosterCacheDao invoke() {
        return BriroRexDatabase.Companion.cacheDao();
    }
}
