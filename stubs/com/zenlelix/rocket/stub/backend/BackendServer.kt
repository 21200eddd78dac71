// Stand-in for the app's own backend servers, which can't be had: the booster API (the `apiHost` of
// the build config: v1/…, v2/…, v4/… paths, an "api/" prefix is allowed), the store API (`tapApiHost`:
// /oauth/v1/token) and the client-config file host (…/ClientConfig/androidConfig*.json). It listens on
// 127.0.0.1 on a free port and computes each answer from the request and backend-data.json beside it.
package com.zenlelix.rocket.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Booster API answers carry both envelopes the app parses: `code`/`message` (BriroRexResponse) and
 * `result.errno`/`errmsg` (ApiResponse), around `data`. Store API answers are `success`/`now`/`data`
 * (NetResponse). The client config is sent bare, as the app reads a file outside its API.
 * [data] is read on every request, so a change to it shows in the next answer.
 */
class BackendServer(val data: JsonObject = loadData()) {

    private class ApiError(val code: Int, val errno: String, message: String) : Exception(message)

    private class Request(val method: String, val path: String, val params: Map<String, String>, val headers: Map<String, String>) {
        operator fun get(name: String): String? = params[name]?.takeIf { it.isNotEmpty() }
    }

    private class Session(val uid: Long, val expireAt: Long)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val sessions = ConcurrentHashMap<String, Session>()
    private val accounts = ConcurrentHashMap<String, Long>() // deviceID or id_token -> uid
    private val createdAt = ConcurrentHashMap<Long, Long>()
    private val nextUid = AtomicLong(20000)

    /** Reports and events the app sent, as (path, params), in arrival order. */
    val reports = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    val port: Int get() = server?.address?.port ?: throw IllegalStateException("not started")

    /** e.g. http://127.0.0.1:40123, with no trailing slash, as the build config holds its hosts. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** The value for the build config's apiHost: under a path, so that the config file URL lies outside it. */
    val apiHost: String get() = "$baseUrl/api"

    val configUrl: String get() = "$baseUrl/ClientConfig/androidConfig.json"

    fun start(): BackendServer {
        val pool = Executors.newCachedThreadPool { Thread(it, "backend-stub").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { handle(it) }
            this.executor = pool
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            route(readRequest(exchange))
        } catch (e: Exception) {
            500 to envelope(1, "UNKNOWN", e.toString(), null)
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun readRequest(exchange: HttpExchange): Request {
        val params = LinkedHashMap<String, String>()
        parseForm(exchange.requestURI.rawQuery, params)
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        if (text.startsWith("{")) {
            JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, v) ->
                if (!v.isJsonNull) params[k] = if (v.isJsonPrimitive) v.asString else v.toString()
            }
        } else {
            parseForm(text, params)
        }
        val headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.firstOrNull().orEmpty() }
        val path = exchange.requestURI.path.trimStart('/').removePrefix("api/")
        return Request(exchange.requestMethod, path, params, headers)
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[key] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    private fun route(r: Request): Pair<Int, JsonElement> {
        if (r.path.contains("ClientConfig/") && r.path.endsWith(".json")) return 200 to clientConfig()
        if (r.path == "oauth/v1/token") return deviceToken(r)
        return try {
            // Signed booster requests carry ts (seconds); a clock too far off is told the server time.
            r["ts"]?.toLongOrNull()?.let { ts ->
                if (Math.abs(ts - now()) > TS_LIMIT) return 200 to envelope(6, "UNKNOWN", "ILLEGAL_TS_LIMIT_ERROR", obj("timestamp" to now()))
            }
            val answer = booster(r) ?: return 404 to envelope(2, "UNKNOWN", "no such path: ${r.path}", null)
            200 to envelope(0, "OK", "", answer)
        } catch (e: ApiError) {
            200 to envelope(e.code, e.errno, e.message.orEmpty(), null)
        }
    }

    private fun booster(r: Request): JsonElement? = when (r.path) {
        "v1/account/login/guest" -> login(r, "device:" + need(r, "deviceID"))
        "v1/user/tapLogin", "v2/Android/account/login/taptapsdk" -> login(r, "tap:" + need(r, "id_token"))
        "v1/activity/userCard" -> userCard(r)
        "v1/game/ver" -> obj("ver" to str("games_version"))
        "v1/game/detail" -> obj("games" to games(need(r, "game_ids").split(',').mapNotNull { it.trim().toLongOrNull() }), "ver" to str("games_version"))
        "v1/game/search/keyword" -> {
            val word = need(r, "keyword").lowercase()
            page(r, data.getAsJsonArray("games").filter { g ->
                g.asJsonObject["title"].asString.lowercase().contains(word) ||
                    g.asJsonObject.getAsJsonArray("label")?.any { it.asString.lowercase() == word } == true
            })
        }
        "v1/game/top" -> page(r, data.getAsJsonArray("hot").toList())
        "v1/game/ids" -> {
            // An area's rank is the hot order of the games served in that area.
            val area = need(r, "top_id").toLongOrNull() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: top_id")
            page(r, games(data.getAsJsonArray("hot").map { it.asLong }).filter { it.asJsonObject["area_id"].asLong == area }.map { it.asJsonObject["game_id"] })
        }
        "v1/game/listID" -> page(r, idList("game_lists", need(r, "game_list_id")))
        "v1/game/discoveryPages" -> page(r, discovery(r["seed"]))
        "v1/game/added" -> obj("game_ids" to data["added"])
        "v1/game/topWord" -> obj("top_word" to JsonArray().apply {
            games(data.getAsJsonArray("hot").map { it.asLong }).take(data["top_words"].asInt).forEach {
                val title = it.asJsonObject["title"]
                add(obj("content" to title, "game_name" to title))
            }
        })
        "v1/Android/booster/region/list" -> obj(
            "list" to regions(r["lang"] ?: "zh_CN"),
            "version" to str("regions_version"),
            "update" to (r["version"] != str("regions_version")),
        )
        "v1/booster/modeList" -> obj("list" to data["boost_modes"])
        "v1/game/app/ver" -> appUpdate(r)
        "v1/activity/openScreenAD/list" -> obj("type" to 0, "server_time" to now(), "open_screen_ads" to data["splash_ads"])
        "v1/user/awake", "v1/datatracking/report", "v1/datatracking/multipleReport", "v2/Android/analytics/event",
        "v1/activity/appPlayed", "v1/activity/appDownloaded", "v1/activity/appOpened" -> {
            reports.add(r.path to r.params)
            JsonObject()
        }
        else -> null
    }

    /** One account per device (guest) or per id_token (store sign-in); a new token each time. */
    private fun login(r: Request, account: String): JsonElement {
        val known = data.getAsJsonArray("users").map { it.asJsonObject }
            .firstOrNull { account == "tap:" + it["id_token"].asString }?.get("uid")?.asLong
        val uid = accounts.getOrPut(account) { known ?: nextUid.incrementAndGet() }
        val created = createdAt.getOrPut(uid) { now() }
        val token = UUID.randomUUID().toString().replace("-", "")
        val session = Session(uid, now() + TOKEN_LIFE)
        sessions[token] = session
        return obj("data" to obj("uid" to uid, "expire_at" to session.expireAt, "create_at" to created, "token" to token, "new_id" to ""))
    }

    private fun signedInUid(r: Request): Long {
        val token = r.headers["authorization"]?.removePrefix("Bearer")?.trim()
        if (token.isNullOrEmpty()) throw ApiError(9, "UNAUTHENTICATED", "AUTH_EMPTY_ERROR")
        val session = sessions[token]?.takeIf { it.expireAt > now() } ?: throw ApiError(10, "UNAUTHENTICATED", "TOKEN_ERROR")
        return session.uid
    }

    /** The card of a listed user, else the guest card; its days count from the account's creation. */
    private fun userCard(r: Request): JsonElement {
        val uid = signedInUid(r)
        val card = (data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["uid"].asLong == uid }?.getAsJsonObject("card")
            ?: data.getAsJsonObject("guest_card")).deepCopy()
        val start = createdAt[uid] ?: now()
        val paidEnd = start + (card.remove("paid_days")?.asLong ?: 0) * 86400
        val paid = paidEnd > start
        card.add("user_card_time", obj(
            "start_time" to start, "end_time" to paidEnd, "server_time" to now(),
            "paid_start_time" to if (paid) start else 0L, "paid_end_time" to if (paid) paidEnd else 0L,
        ))
        return card
    }

    /** Offers the release when the app says its version (X-App-Version or ver_num) and it is older. */
    private fun appUpdate(r: Request): JsonElement {
        val release = data.getAsJsonObject("app_release").deepCopy()
        val type = release.remove("update_type").asInt
        val current = r.headers["x-app-version"] ?: r["ver_num"]
        return if (current != null && older(current, release["ver_num"].asString)) obj("update_type" to type, "apk" to release)
        else obj("update_type" to 0)
    }

    private fun older(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    /** Titles in the asked language (zh_CN when missing); a host "self" is this server. */
    private fun regions(lang: String): JsonArray {
        val list = data.getAsJsonArray("regions").deepCopy()
        list.forEach { e ->
            val region = e.asJsonObject
            region["title"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { region.add("title", it[lang] ?: it["zh_CN"]) }
            (listOfNotNull(region.getAsJsonObject("ping")) + (region.getAsJsonArray("groupList")?.mapNotNull { it.asJsonObject.getAsJsonObject("gatewayEndpoint") } ?: emptyList()))
                .filter { it["host"]?.asString == "self" }
                .forEach { it.addProperty("host", "127.0.0.1"); it.addProperty("port", port) }
        }
        return list
    }

    /** Each locale's objects and lists become JSON text, as GlobalConfig holds them. */
    private fun clientConfig(): JsonElement {
        val config = data.getAsJsonObject("client_config").deepCopy()
        config.entrySet().forEach { (_, locale) ->
            locale.asJsonObject.entrySet().forEach { if (!it.value.isJsonPrimitive) it.setValue(JsonPrimitive(it.value.toString())) }
        }
        return config
    }

    /** The store's device token (client_credentials): a MAC key pair the app signs later calls with. */
    private fun deviceToken(r: Request): Pair<Int, JsonElement> {
        if (r["grant_type"] != "client_credentials") {
            return 400 to obj("success" to false, "now" to now(), "data" to obj("error" to "unsupported_grant_type", "error_description" to "grant_type must be client_credentials"))
        }
        val kid = UUID.randomUUID().toString().replace("-", "")
        val macKey = UUID.randomUUID().toString().replace("-", "")
        return 200 to obj("success" to true, "now" to now(), "data" to obj(
            "kid" to kid, "access_token" to kid, "token_type" to "mac", "mac_key" to macKey, "mac_algorithm" to "hmac-sha-1",
        ))
    }

    /** Items in an order fixed by the seed of the first page; topics carry their game list. */
    private fun discovery(seed: String?): List<JsonElement> {
        val items = data.getAsJsonArray("discovery").deepCopy().toMutableList()
        if (seed != null && seed != "null") items.shuffle(java.util.Random(seed.hashCode().toLong()))
        items.map { it.asJsonObject }.forEach { item ->
            item["game_list_id"]?.asString?.let { id ->
                val ids = idList("game_lists", id)
                item.add("game_list", obj("game_ids" to JsonArray().apply { ids.forEach { add(it) } }, "total" to ids.size))
            }
        }
        return items
    }

    private fun page(r: Request, items: List<JsonElement>): JsonElement {
        val offset = (r["offset"] ?: r["from"])?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = r["limit"]?.toIntOrNull()?.coerceAtLeast(0) ?: 10
        return obj("pages" to JsonArray().apply { items.drop(offset).take(limit).forEach { add(it) } }, "total" to items.size)
    }

    private fun idList(table: String, key: String): List<JsonElement> =
        data.getAsJsonObject(table)[key]?.asJsonArray?.toList() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: $key")

    /** Games in the order of [ids]; unknown ids are left out. */
    private fun games(ids: List<Long>): JsonArray {
        val byId = data.getAsJsonArray("games").associateBy { it.asJsonObject["game_id"].asLong }
        return JsonArray().apply { ids.mapNotNull { byId[it] }.forEach { add(it) } }
    }

    private fun need(r: Request, name: String): String = r[name] ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: $name")

    private fun str(name: String): String = data[name].asString

    private fun envelope(code: Int, errno: String, message: String, payload: JsonElement?): JsonObject =
        obj("code" to code, "message" to message, "result" to obj("errno" to errno, "errmsg" to message), "data" to payload)

    companion object {
        private const val TS_LIMIT = 300L
        private const val TOKEN_LIFE = 30L * 86400

        fun loadData(): JsonObject = BackendServer::class.java.getResourceAsStream("backend-data.json")!!
            .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

        private fun now(): Long = System.currentTimeMillis() / 1000

        private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
            pairs.forEach { (k, v) ->
                when (v) {
                    null -> add(k, null)
                    is JsonElement -> add(k, v)
                    is Number -> addProperty(k, v)
                    is Boolean -> addProperty(k, v)
                    else -> addProperty(k, v.toString())
                }
            }
        }
    }
}
