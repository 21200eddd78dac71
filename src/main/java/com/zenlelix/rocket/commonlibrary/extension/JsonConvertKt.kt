/*
 * Converts objects to and from JSON, using kotlinx.serialization for classes annotated with
 * @Serializable and Gson for all others, and flattens an object into a map of string values.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.commonlibrary.network.JsonConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

fun Any.toJson(): String {
    return if (this.javaClass.isAnnotationPresent(Serializable::class.java)) {
        JsonConfig.json.encodeToString(serializer(this.javaClass), this)
    } else {
        GsonUtils.toJson(this)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> String?.fromJson(clazz: Class<T>): T {
    return if (clazz.isAnnotationPresent(Serializable::class.java)) {
        // A null string is decoded as an empty JSON object.
        JsonConfig.json.decodeFromString(serializer(clazz), this ?: "{}") as T
    } else {
        GsonUtils.fromJson(this ?: "{}", clazz)
    }
}

fun Any.toStringMap(): Map<String, String> {
    // An object that is not a map goes through a JSON round trip and comes back as a Gson-parsed
    // map, e.g. count=2 and title="a" become "2" and "a" after the steps below.
    val souceMap = if (this is Map<*, *>) { this } else { this.toJson().fromJson(Map::class.java) }
    return souceMap.mapValues {
        val value = it.value
        var result = "" //默认值为空字符串
        if (value is Map<*, *> || value is List<*>) {
            result = value.toJson() //将嵌套的集合的值转成json字符串
        } else if (value is Double && value % 1 == 0.0) {
            result = value.toLong().toString() // the JSON round trip reads every number as a Double: 2 stays "2"
        } else if (value != null) {
            result = value.toString() //值存在则转换成字符串
        }
        result //将结果返回给新的map
    }.mapKeys {
        it.key.toString() //key转成字符串
    }
}
