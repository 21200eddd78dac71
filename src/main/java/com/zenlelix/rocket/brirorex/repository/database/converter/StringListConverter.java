/*
 * Converts the List<String> columns of BoosterProfileBean to one String through GsonUtils and
 * back, with the list type captured by StringListTypeToken. If the try block throws, writing gives
 * "[]" and reading falls back to k_2.a().
 */
package com.zenlelix.rocket.brirorex.repository.database.converter;

import androidx.room.TypeConverter;

import com.zenlelix.rocket.brirorex.utils.GsonUtils;

import i.f0.d.q;
import i.z.k_2;

import java.util.List;

public final class StringListConverter{

    
    @TypeConverter
    public final String fromStringList(List<String> stringList) {
        q.b(stringList, "stringList");
        String result;
        try {
            result = GsonUtils.toJson(stringList);
            q.a((Object)result, "GsonUtils.toJson(stringList)");
        } catch (Exception exception) {
            result = "[]";
        }
        return result;
    }

    @TypeConverter
    public final List<String> toStringList(String string) {
        q.b(string, "string");
        List result;
        try {
            // The captured type tells Gson to build a list of strings rather than of untyped
            // elements.
            Object parsed = GsonUtils.fromJson(string, new StringListTypeToken().getType());
            q.a(parsed, "GsonUtils.fromJson<List<\u2026>() {}.type\n            )");
            result = (List)parsed;
        } catch (Exception exception) {
            result = k_2.a();
        }
        return result;
    }
}
