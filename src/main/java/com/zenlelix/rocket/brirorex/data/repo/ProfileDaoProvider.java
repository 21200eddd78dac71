/*
 * Supplies the profile DAO to BoosterRepository. invoke() returns
 * BriroRexDatabase.Companion.getProfileDao(), and the shared INSTANCE is what the repository
 * passes to i_2.a.
 */
package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterProfileBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProfileDaoProvider extends Lambda<BoosterProfileBean.Dao> implements Function0<BoosterProfileBean.Dao> {
    public static final ProfileDaoProvider INSTANCE = new ProfileDaoProvider();

    ProfileDaoProvider() {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final BoosterProfileBean.Dao invoke() {
        return BriroRexDatabase.Companion.getProfileDao();
    }
}
