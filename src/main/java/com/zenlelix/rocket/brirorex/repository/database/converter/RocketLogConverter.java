/*
 * Lets Room keep a list of RocketLogBean in one String column by passing it through GsonUtils, and
 * reads it back with the list type captured by RocketLogTypeToken. An exception inside either try
 * block gives "[]" when writing and CollectionsKt.emptyList() when reading, so a bad column value
 * becomes an empty list instead of an error.
 */
package com.zenlelix.rocket.brirorex.repository.database.converter;

import androidx.room.TypeConverter;

import com.zenlelix.rocket.brirorex.repository.database.bean.RocketLogBean;
import com.zenlelix.rocket.brirorex.utils.GsonUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RocketLogConverter{

    @TypeConverter
    public final String fromLogList(List<RocketLogBean> logBeanList) {
        Intrinsics.checkNotNullParameter(logBeanList, "logBeanList");
        String result;
        try {
            result = GsonUtils.toJson(logBeanList);
            // A null result makes this check throw, and the catch then turns it into "[]".
            Intrinsics.checkNotNullExpressionValue(result, "GsonUtils.toJson(logBeanList)");
        } catch (Exception exception) {
            result = "[]";
        }
        return result;
    }

    @TypeConverter
    public final List<RocketLogBean> toLogList(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        List result;
        try {
            // The TypeToken subclass keeps the element type available at runtime, which a bare
            // List class could not give Gson.
            Object parsed = GsonUtils.fromJson(string, new RocketLogTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "GsonUtils.fromJson<List<\u2026>() {}.type\n            )");
            result = (List)parsed;
        } catch (Exception exception) {
            result = CollectionsKt.emptyList();
        }
        return result;
    }

}
