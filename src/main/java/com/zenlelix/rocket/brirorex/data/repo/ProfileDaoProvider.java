package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean;

import i.f0.c.a;
import i.f0.d.r;

/**
 * Supplies the profile DAO used by BoosterRepository for saveProfile and getProfile.
 */
final class ProfileDaoProvider extends r<BoosterProfileBean.BoosterProfileDao> implements a<BoosterProfileBean.BoosterProfileDao> {
    public static final ProfileDaoProvider INSTANCE = new ProfileDaoProvider();

    ProfileDaoProvider() {
        super(0);
    }

    @Override
    public final BoosterProfileBean.BoosterProfileDao invoke() {
        return BriroRexDatabase.Companion.profileDao();
    }
}
