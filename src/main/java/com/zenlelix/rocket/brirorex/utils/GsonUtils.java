/*
 * Converts objects to JSON and back through a shared Gson. The overloads without a Gson argument
 * use getGson, which prefers an instance cached under the delegate key and otherwise builds and
 * caches the default instance once.
 */
package com.zenlelix.rocket.brirorex.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GsonUtils {

    private static final String DELEGATE_GSON_KEY = "delegateGson";
    private static final String DEFAULT_GSON_KEY = "defaultGson";
    /**
     * Thread-safe cache holding at most the delegate and default instances, keyed by the two
     * constants above.
     */
    private static final Map<String, Gson> gsonCache = new ConcurrentHashMap<>();

    /**
     * Creates the default gson object.
     *
     * @return A gson object.
     */
    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields are written as JSON null instead of being dropped, and characters such as <
        // and & stay unescaped.
        gsonBuilder.serializeNulls();
        gsonBuilder.disableHtmlEscaping();
        // An error crosses to the app process as its text: a Throwable's fields (cause = this) are no data.
        gsonBuilder.registerTypeHierarchyAdapter(Throwable.class, new com.google.gson.TypeAdapter<Throwable>() {
            @Override public void write(com.google.gson.stream.JsonWriter out, Throwable value) throws java.io.IOException {
                out.value(value.toString());
            }
            // Reading gives a plain Throwable whose message is the written text, so the original
            // exception class is not restored.
            @Override public Throwable read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
                return new Throwable(in.nextString());
            }
        }.nullSafe());
        return gsonBuilder.create();
    }

    public static  <T> T fromJson(String json, @NonNull Class<T> clazz) {
        return fromJson(getGson(), json, clazz);
    }

    /**
     * Use the Type overloads for generic targets, such as a type built by getListType.
     */
    public static <T> T fromJson(String json, @NonNull Type type) {
        return fromJson(getGson(), json, type);
    }

    public static <T> T fromJson(@NonNull Gson gson, String json, @NonNull Class<T> clazz) {
       return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(@NonNull Gson gson, String json, @NonNull Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return toJson(getGson(), object);
    }

    public static String toJson(@NonNull Gson gson, Object object) {
        return gson.toJson(object);
    }


    /** The type of a List of the given element class, for fromJson. */
    public static Type getListType(@NonNull Type type) {
        // For example, getListType(String.class) yields List<String>, so fromJson returns a typed
        // list.
        return com.google.gson.reflect.TypeToken.getParameterized(java.util.List.class, type).getType();
    }

    public static Gson getGson()
    {
        Gson gson = gsonCache.get(DELEGATE_GSON_KEY);
        if (gson != null) {
            return gson;
        }
        gson = gsonCache.get(DEFAULT_GSON_KEY);
        // Two threads can both build a default Gson here; the later put wins, and both instances
        // have the same settings.
        if (gson == null) {
            gson = createGson();
            gsonCache.put(DEFAULT_GSON_KEY, gson);
        }
        return gson;
    }
}
