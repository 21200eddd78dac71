package com.zenlelix.rocket.brirorex.data.repo;

import com.zenlelix.rocket.brirorex.repository.database.BriroRexDatabase;
import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean;

import i.f0.c.a;
import i.f0.d.r;

/**
 * Supplies the game DAO used by BoosterRepository for all game queries and replacements.
 */
final class GameDaoProvider extends r<BoosterGameBean.BoosterGameDao> implements a<BoosterGameBean.BoosterGameDao> {
    public static final GameDaoProvider INSTANCE = new GameDaoProvider();

    GameDaoProvider() {
        super(0);
    }

    @Override
    public final BoosterGameBean.BoosterGameDao invoke() {
        return BriroRexDatabase.Companion.gameDao();
    }
}
