package com.zenlelix.rocket.brirorex.repository.database.converter;

import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type for Gson.
public final class RocketLogTypeToken extends TypeToken<List<? extends RocketLogBean>>{
    /**
     * Keep this a subclass, because only a superclass signature keeps the list's element type
     * after erasure.
     */
    RocketLogTypeToken() {}
}
