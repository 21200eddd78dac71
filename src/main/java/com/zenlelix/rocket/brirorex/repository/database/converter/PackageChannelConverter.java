/*
 * Lets Room keep a list of PackageChannelBean in one String column, encoding each bean with
 * PackageChannelBean's serializer and splitting on the same separator when reading back. Both
 * directions build their kotlinx.serialization.d0.a from identical arguments, so the settings used
 * to write match those used to read. An exception inside either try block is caught, and reading
 * then falls back to k_2.a().
 */
package com.zenlelix.rocket.brirorex.repository.database.converter;

import androidx.room.TypeConverter;

import com.zenlelix.rocket.brirorex.repository.database.bean.PackageChannelBean;

import i.f0.c.l_2;
import i.f0.d.q;
import i.k0.h_2;
import i.z.k_2;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.d0.d;
import kotlinx.serialization.e;

// Stores every channel as JSON, joined with "@#$".
public final class PackageChannelConverter{
    
    @TypeConverter
    public final String fromChannelList(List<PackageChannelBean> channelList) {
        q.b(channelList, "channelList");
        String result = "";
        try {
            // A new json instance is built for every bean, and each encoded bean becomes one
            // segment between the "@#$" separators.
            result = k_2.a(channelList, "@#$", null, null, 0, null, (l_2<PackageChannelBean, String>) it -> {
                kotlinx.serialization.d0.a json = new kotlinx.serialization.d0.a(d.a(d.p.a(), false, true, true, true, false, false, false, null, true, null, null, 1777, null), null, 2, null);
                return json.a(PackageChannelBean.Companion.serializer(), it);
            }, 30, null);
        } catch (Exception exception) {
            // a failed conversion is stored as an empty string
        }

        return result;
    }


    @TypeConverter
    public final List<PackageChannelBean> toChannelList(String s) {
        q.b(s, "s");
        List<PackageChannelBean> result;
        try {
            // The separator must never occur inside an encoded bean. Otherwise splitting yields
            // fragments that fail to decode, and the whole result falls back to k_2.a().
            List<String> parts = h_2.a(s, new String[]{"@#$"}, false, 0, 6, null);
            result = new ArrayList<>(k_2.a(parts, 10));

            for (String part : parts) {
                // One part that fails to decode discards every part decoded before it, because the
                // catch replaces the entire result.
                kotlinx.serialization.d0.a json = new kotlinx.serialization.d0.a(d.a(d.p.a(), false, true, true, true, false, false, false, null, true, null, null, 1777, null), null, 2, null);
                result.add(json.a((e<PackageChannelBean>) PackageChannelBean.Companion.serializer(), part));
            }
        } catch (Exception exception) {
            result = k_2.a();
        }

        return result;
    }
}
