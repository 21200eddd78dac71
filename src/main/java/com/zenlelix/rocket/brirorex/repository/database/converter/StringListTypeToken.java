package com.zenlelix.rocket.brirorex.repository.database.converter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type for Gson.
public final class StringListTypeToken extends TypeToken<List<? extends String>>{
    /**
     * Keep this a subclass, because only a superclass signature keeps the list's element type
     * after erasure.
     */
    StringListTypeToken() {}
}
