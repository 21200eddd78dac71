package com.zenlelix.rocket.brirorex.repository.database.converter;

import java.util.List;

// Captures the generic list type for Gson.
public final class StringListTypeToken extends g.e.b.z.a<List<? extends String>>{
    /**
     * Keep this a subclass, because only a superclass signature keeps the list's element type
     * after erasure.
     */
    StringListTypeToken() {}
}
