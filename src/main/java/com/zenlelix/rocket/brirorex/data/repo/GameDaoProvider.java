/*
 * Supplies the game DAO to BoosterRepository. invoke() returns
 * BriroRexDatabase.Companion.getGameDao(), and the shared INSTANCE is what the repository passes
 * to i_2.a.
 */
package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GameDaoProvider extends Lambda<BoosterGameBean.Dao> implements Function0<BoosterGameBean.Dao> {
    public static final GameDaoProvider INSTANCE = new GameDaoProvider();

    GameDaoProvider() {
        // Arity 0 matches Function0's invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final BoosterGameBean.Dao invoke() {
        return BriroRexDatabase.Companion.getGameDao();
    }
}
