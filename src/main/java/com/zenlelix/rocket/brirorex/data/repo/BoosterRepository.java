/*
 * Reads and writes booster games, the profile and the game-list version through three DAOs, each
 * obtained from BriroRexDatabase by a provider object. Game and profile calls pass straight to
 * their DAO. replaceGames sets each game's package name and then rewrites the game table.
 * getGameListVersion reads the same cache table that BoosterCacheStore writes.
 */
package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterCacheBean;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean;
import com.zenlelix.rocket.brirorex.repository.database.bean.PackageChannelBean;

import i.f0.d.j_2;
import i.f0.d.q;
import i.g_2;
import i.i_2;
import i.z.k_2;

import java.util.List;

public final class BoosterRepository {
    public static final Companion Companion = new Companion(null);
    /**
     * Each delegate is built from its provider when the repository is created. The getters below
     * call getValue on every DAO access and cast the result.
     */
    private final g_2 cacheDao$delegate = i_2.a(RepoCacheDaoProvider.INSTANCE);
    private final g_2 gameDao$delegate = i_2.a(GameDaoProvider.INSTANCE);
    private final g_2 profileDao$delegate = i_2.a(ProfileDaoProvider.INSTANCE);

    /**
     * Has no members. The public constructor that takes j_2 only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(j_2 defaultConstructorMarker) {
            this();
        }
    }

    private final BoosterCacheBean.BoosterCacheDao getCacheDao() {
        return (BoosterCacheBean.BoosterCacheDao) this.cacheDao$delegate.getValue();
    }

    private final BoosterGameBean.BoosterGameDao getGameDao() {
        return (BoosterGameBean.BoosterGameDao) this.gameDao$delegate.getValue();
    }

    private final BoosterProfileBean.BoosterProfileDao getProfileDao() {
        return (BoosterProfileBean.BoosterProfileDao) this.profileDao$delegate.getValue();
    }

    public final BoosterGameBean getGameById(long id) {
        return getGameDao().queryById(id);
    }

    public final List<BoosterGameBean> getAllGames() {
        return getGameDao().queryAll();
    }

    public final List<BoosterGameBean> getGamesByPackages(List<String> packageNames) {
        q.b(packageNames, "packageNames");
        return getGameDao().queryByPackageNames(packageNames);
    }

    public final void saveProfile(BoosterProfileBean boosterProfileBean) {
        q.b(boosterProfileBean, "bean");
        getProfileDao().insert(boosterProfileBean);
    }

    public final int countGames() {
        return getGameDao().count();
    }

    /**
     * The games are changed in place, so the caller's objects keep the new package name
     * afterwards. A game whose channel lookup gives null gets a null package name. The delete runs
     * before the insert, so rows from earlier calls are gone before this list goes in, and an
     * empty list leaves no games behind.
     */
    public final void replaceGames(List<BoosterGameBean> list) {
        q.b(list, "list");
        // Each game takes the package name of its first package channel.
        for (BoosterGameBean next : list) {
            PackageChannelBean channel = k_2.f(next.getPackageChannel());
            next.setPackageName(channel != null ? channel.getPackageName() : null);
        }
        getGameDao().deleteAll();
        getGameDao().insertAll(list);
    }

    /**
     * Shares the cache DAO source with BoosterCacheStore. So after
     * putCacheValue("key_cache_gamelist_version", v) there, this returns v. It returns null if no
     * such row exists.
     */
    public final String getGameListVersion() {
        BoosterCacheBean byKey = getCacheDao().getByKey("key_cache_gamelist_version");
        if (byKey != null) {
            return byKey.getValue();
        }
        return null;
    }

    public final BoosterProfileBean getProfile() {
        return getProfileDao().queryProfile();
    }
}
