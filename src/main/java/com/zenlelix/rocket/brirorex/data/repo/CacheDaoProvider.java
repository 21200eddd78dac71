package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean;

import i.f0.c.a;
import i.f0.d.r;

/**
 * Supplies the cache DAO for BoosterCacheStore. It uses the same database accessor as
 * RepoCacheDaoProvider.
 */
final class CacheDaoProvider extends r<BoosterCacheBean.BoosterCacheDao> implements a<BoosterCacheBean.BoosterCacheDao> {
    public static final CacheDaoProvider INSTANCE = new CacheDaoProvider();

    CacheDaoProvider() {
        super(0);
    }

    @Override
    public final BoosterCacheBean.BoosterCacheDao invoke() {
        return BriroRexDatabase.Companion.cacheDao();
    }
}
