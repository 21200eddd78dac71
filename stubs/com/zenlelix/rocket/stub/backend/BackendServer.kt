// Stand-in for the app's own backend servers, which can't be had: the booster API (the `apiHost` of
// the build config: v1/…, v2/…, v4/… paths, an "api/" prefix is allowed), the store API (`tapApiHost`:
// /oauth/v1/token, /apk|aab/v1/detail…, /account-delete/v1/revoke), the client-config file host
// (…/ClientConfig/androidConfig*.json), the engine's ip lookup (…/my) and the file hosts of ACL files and
// downloads (…/acl/<name>, …/files/<id>/<name>). It listens on 127.0.0.1 on a free port and computes each
// answer from the request and backend-data.json beside it.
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
import java.security.MessageDigest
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

    private class Request(val method: String, val path: String, val params: Map<String, String>, val headers: Map<String, String>, val remote: String = "") {
        operator fun get(name: String): String? = params[name]?.takeIf { it.isNotEmpty() }
    }

    private class Session(val uid: Long, val expireAt: Long)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val sessions = ConcurrentHashMap<String, Session>()
    private val accounts = ConcurrentHashMap<String, Long>() // deviceID or id_token -> uid
    private val createdAt = ConcurrentHashMap<Long, Long>()
    private val nextUid = AtomicLong(20000)
    private class Order(val id: String, val uid: Long, val productId: Long, val quantity: Int, @Volatile var paid: Boolean = false)
    private val orders = ConcurrentHashMap<String, Order>()
    private val likes = ConcurrentHashMap<Long, MutableMap<Long, Boolean>>() // uid -> game_id -> is_like
    private class Boost(val time: Long, val gameId: Long, val seconds: Long)
    private val boosts = ConcurrentHashMap<Long, MutableList<Boost>>() // uid -> boost times the engine added
    private val videoDraws = ConcurrentHashMap<Long, Int>() // uid -> reward-video awards drawn
    private val redeemed = ConcurrentHashMap.newKeySet<String>() // "uid:code"
    private val history = ConcurrentHashMap<Long, MutableList<JsonObject>>() // uid -> TransactionInfo rows
    private val paidDays = ConcurrentHashMap<Long, Long>() // uid -> days bought by paid orders
    private val watches = ConcurrentHashMap<Long, Pair<Long, Long>>() // uid -> (check_code, expire_time)
    private val nextOrder = AtomicLong(1)

    /** Ad watches that ended with a valid check value, by uid. */
    val adWatches = ConcurrentHashMap<Long, Int>()

    /**
     * The UDP port that nodes whose host is "self" answer on (routers' ping and gateways, auth addr):
     * a test sets it to the echo server it runs. Unset, this server's own port is named.
     */
    @Volatile var nodePort: Int? = null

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

    /**
     * Marks an order paid, as the payment provider's callback would: only a test's own call does this, so
     * every order stays unpaid otherwise. The product's days are added to the buyer's paid time.
     */
    fun markPaid(orderId: String): Boolean {
        val order = orders[orderId] ?: return false
        synchronized(order) {
            if (order.paid) return true
            order.paid = true
        }
        val product = data.getAsJsonArray("membership_products").map { it.asJsonObject }.first { it["id"].asLong == order.productId }
        val days = (data.getAsJsonObject("product_days")[order.productId.toString()]?.asLong ?: 0) * order.quantity
        paidDays.merge(order.uid, days, Long::plus)
        record(order.uid, obj("name" to product["name"], "time" to now(), "type" to 4, "value" to days * 86400, "price" to product["price"]))
        return true
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val r = readRequest(exchange)
            if (r.method == "GET" || r.method == "HEAD") fileOf(r.path)?.let { return sendFile(exchange, it) }
            route(r)
        } catch (e: Exception) {
            500 to envelope(1, "UNKNOWN", e.toString(), null)
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Sends the bytes whole, or from the offset of a "Range: bytes=N-" header (206), as downloaders resume. */
    private fun sendFile(exchange: HttpExchange, bytes: ByteArray) {
        val from = Regex("bytes=(\\d+)-").find(exchange.requestHeaders.getFirst("Range").orEmpty())?.groupValues?.get(1)?.toIntOrNull()
            ?.coerceAtMost(bytes.size) ?: 0
        exchange.responseHeaders.add("Content-Type", "application/octet-stream")
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        if (from > 0) exchange.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
        val head = exchange.requestMethod == "HEAD"
        if (head) exchange.responseHeaders.add("Content-Length", (bytes.size - from).toString())
        exchange.sendResponseHeaders(if (from > 0) 206 else 200, if (head) -1 else (bytes.size - from).toLong())
        exchange.responseBody.use { if (!head) it.write(bytes, from, bytes.size - from) }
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
        return Request(exchange.requestMethod, path, params, headers, exchange.remoteAddress?.address?.hostAddress.orEmpty())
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
        if (r.path.matches(Regex("(apk|aab)/v1/detail(-with-(user|device))?"))) return downloadDetail(r)
        if (r.path.matches(Regex("app/v1/button-flag(-with-device)?"))) return 200 to obj("success" to true, "now" to now(), "data" to buttonFlags(r["ids"].orEmpty()))
        if (r.path == "account-delete/v1/revoke") return revokeDeletion(r)
        if (r.path == "my" || r.path.endsWith("/my")) return 200 to ipLocation(r)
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
        "v1/game/search/identifiers" -> gamesByPackage(need(r, "identifiers"))
        "v1/game/ids" -> {
            // An area's rank is the hot order of the games served in that area.
            val area = need(r, "top_id").toLongOrNull() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: top_id")
            page(r, games(data.getAsJsonArray("hot").map { it.asLong }).filter { it.asJsonObject["area_id"].asLong == area }.map { it.asJsonObject["game_id"] })
        }
        "v1/game/listID" -> page(r, idList("game_lists", need(r, "game_list_id")))
        "v1/game/discoveryPages" -> page(r, discovery(r["seed"]))
        "v1/game/added" -> obj("game_ids" to data["added"])
        "v1/game/sandbox/board" -> obj("bulletin_board" to gameBoard(r["device_type"]))
        "v1/game/operator/game" -> obj("game_operator" to gameOperators(need(r, "game_ids")))
        "v1/game/reviews" -> gameReviews(r)
        "v1/game/sandbox/plugin" -> sandboxPlugins(need(r, "android_ver").toIntOrNull() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: android_ver"))
        "v1/game/appInfo" -> obj("app_infos" to appInfos(need(r, "app_ids")))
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
        // h19a: the games' areas (a game's area_id is a region's area), named in the app's language (x-bst-lang)
        "v1/game/area" -> (r.headers["x-bst-lang"] ?: "zh_CN").let { lang ->
            obj("areas" to JsonArray().apply { regions(lang).forEach { add(obj("area_id" to it.asJsonObject["area"].asLong, "area_name" to it.asJsonObject["title"], "lang" to lang)) } })
        }
        "v1/booster/modeList" -> obj("list" to data["boost_modes"])
        "v1/game/app/ver" -> appUpdate(r)
        "v1/activity/openScreenAD/list" -> obj("type" to if (data.getAsJsonArray("splash_ads").size() > 0) 1 else 0, "server_time" to now(), "open_screen_ads" to data["splash_ads"])  // own banners: AdPlatform.BriroRexSelf, none: None
        "v1/booster/routers" -> obj("route" to routes(r["game_id"]).onEach { lockVipNode(it.asJsonObject, r) })
        "v1/booster/config" -> boosterConfig(r)
        "v1/booster/auth" -> boosterAuth(r)
        "v1/user/gameLife" -> gameLife(r)
        "v1/activity/membership/product/list" -> obj("list" to data["membership_products"])
        "v1/activity/pay/order" -> payOrder(r)
        "v1/activity/pay/status" -> {
            val order = orders[need(r, "order_id")]?.takeIf { it.uid == signedInUid(r) } ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: order_id")
            obj("status" to if (order.paid) 2 else 0)
        }
        "v1/user/likes" -> {
            val mine = likes[signedInUid(r)].orEmpty()
            obj("user_likes" to JsonArray().apply {
                need(r, "game_ids").split(',').mapNotNull { it.trim().toLongOrNull() }.forEach { add(obj("game_id" to it, "is_like" to (mine[it] ?: false))) }
            })
        }
        "v1/user/like" -> {
            val game = need(r, "game_id").toLongOrNull() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: game_id")
            likes.getOrPut(signedInUid(r)) { ConcurrentHashMap() }[game] = need(r, "is_like").toBoolean()
            JsonObject()
        }
        "v1/game/topics" -> page(r, data.getAsJsonArray("topics").toList())
        "v1/game/pushRecord/list" -> page(r, data.getAsJsonArray("push_records").toList())
        "v1/activity/userCard/combinedHistory" -> obj("list" to JsonArray().apply {
            history[signedInUid(r)]?.sortedByDescending { it["time"].asLong }?.forEach { add(it) }
        })
        "v1/activity/redeemCode/exchange" -> redeem(r)
        "v1/game/ad" -> ads(r)
        "v1/activity/encouragesAD/watchStart" -> {
            val watch = (now() * 1000 + nextOrder.incrementAndGet()) to now() + data["ad_watch_seconds"].asLong
            watches[signedInUid(r)] = watch
            obj("check_code" to watch.first, "expire_time" to watch.second, "server_time" to now())
        }
        "v1/activity/encouragesAD/watchEnd" -> {
            reports.add(r.path to r.params)
            // check_value is the SHA-256 hex of "check_code:expire_time" of the watch this user started; one use.
            val uid = signedInUid(r)
            val watch = watches[uid]?.takeIf { it.second >= now() } ?: throw ApiError(10001, "UNKNOWN", "ACTIVITY_NOT_INVALID")
            if (!need(r, "check_value").equals(sha256Hex("${watch.first}:${watch.second}"), ignoreCase = true) || !watches.remove(uid, watch)) {
                throw ApiError(7, "UNKNOWN", "ILLEGAL_SIGN_ERROR")
            }
            adWatches.merge(uid, 1, Int::plus)
            JsonObject()
        }
        "v1/activity/boostCalendar/list" -> boostCalendar(r)
        "v1/activity/boostCalendar/delete" -> {
            val day = dayOf(need(r, "day_time").toLong())
            boosts[signedInUid(r)]?.removeIf { dayOf(it.time) == day }
            JsonObject()
        }
        "v1/activity/encouragesAD/list" -> obj("ads" to JsonArray().apply { add(rewardVideo(signedInUid(r))) })
        "v1/activity/encouragesAD/drawAward" -> drawRewardVideo(r)
        "v1/activity/adSetting" -> data["ad_setting"]
        "v1/activity/welfare/info" -> data.getAsJsonObject("welfare").deepCopy().apply { addProperty("server_time", now()) }
        "v1/activity/byType" -> obj("list" to activities(r["type"]?.toIntOrNull()).apply { eventActivities(r).forEach { add(it) }; tapAdTasks(r["type"]?.toIntOrNull()).forEach { add(it) } })
        "v1/activity/drawAward" -> drawEventAwards(r, need(r, "activity_id").toLongOrNull(), need(r, "award_id").toLongOrNull())
        "v1/activity/drawAwardByType" -> drawEventAwards(r, null, null, need(r, "type").toIntOrNull())
        "v1/activity/brief/list" -> obj("list" to JsonArray().apply {
            eventActivities(r).forEach { add(obj("id" to it["id"], "award_list" to it["award_list"])) }
        })
        "v1/game/ns" -> page(r, data.getAsJsonArray("games").filter { it.asJsonObject["platform"]?.asInt == 1 }.map { it.asJsonObject["game_id"] })
        "v1/datatracking/multipleReport" -> multipleReport(r)
        "v1/assistant/addFreeTime", "v1/assistant/addPaidMobileTime", "v1/assistant/addPaidComputerTime", "v1/assistant/userInfo", "v1/assistant/userUpdateTime", "v1/assistant/userCreateTime", "v1/assistant/boosterWeeklyRecord", "v1/assistant/boosterDailyRecord", "v1/assistant/resetEncourageAD", "v1/assistant/delActivityUserRecord" -> assistant(r)
        "v1/game/lab" -> obj("labs" to data["labs"])
        "v1/user/awake" -> awake(r)
        "v1/activity/tapADApps", "v1/datatracking/report", "v2/Android/analytics/event",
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

    /** The signed-in uid, or 0 when the request names no token (the engine's calls may carry none). */
    private fun optionalUid(r: Request): Long =
        if (r.headers["authorization"]?.removePrefix("Bearer")?.trim().isNullOrEmpty()) 0 else signedInUid(r)

    private fun record(uid: Long, row: JsonObject) {
        history.getOrPut(uid) { CopyOnWriteArrayList() }.add(row)
    }

    /**
     * Booster nodes from the data's regions, as the engine's RoutersResponse reads them (bean.BoosterNodeBean):
     * a "self" ping host is 127.0.0.1 at [nodePort]; modes are the group modes (0 HighSpeed, 1 Download,
     * 2 BlackHouse); a region marked full (for all games, or for the asked one) reports its whole bandwidth in use.
     */
    private fun routes(game: String?): JsonArray = JsonArray().apply {
        val modeCodes = mapOf("HighSpeed" to 0, "Download" to 1, "BlackHouse" to 2)
        data.getAsJsonArray("regions").map { it.asJsonObject }.forEach { region ->
            val modes = JsonArray().apply {
                region.getAsJsonArray("groupList")?.mapNotNull { modeCodes[it.asJsonObject["mode"]?.asString] }?.distinct()?.forEach { add(it) }
            }
            add(obj(
                "id" to region["node_id"].asLong, "title" to region["name"], "area" to region["area"], "country" to region["country"],
                "city" to region["city"], "ping_addr" to address(region.getAsJsonObject("ping")), "modes" to modes,
                "bandwidth" to 1000, "current_bandwidth" to if (isFull(region, game)) 1000 else 1,
            ))
        }
    }

    /** The data's activities running now, of the given type when one is asked. */
    private fun activities(type: Int?): JsonArray = JsonArray().apply {
        data.getAsJsonArray("activities").map { it.asJsonObject }
            .filter { (type == null || it["type"].asInt == type) && now() in it["start_time"].asLong..it["end_time"].asLong }
            .forEach { add(it) }
    }

    private fun address(endpoint: JsonObject): String =
        if (endpoint["host"].asString == "self") "127.0.0.1:${nodePort ?: port}" else "${endpoint["host"].asString}:${endpoint["port"].asInt}"

    /** The game's ACL (its own, else the shared "game" one), the default ACL and the NS file, each served at …/acl/<name>. */
    private fun boosterConfig(r: Request): JsonElement {
        val game = need(r, "game_id")
        val acls = data.getAsJsonObject("acl_files")
        val config = data.getAsJsonObject("booster_config").deepCopy()
        config.add("acl_file", aclFile(if (acls.has(game)) game else "game"))
        config.add("default_acl_file", aclFile("default"))
        config.add("ns_file", aclFile("ns"))
        return obj("config" to config)
    }

    private fun aclFile(name: String): JsonObject {
        val md5 = md5Hex(fileOf("acl/$name")!!)
        return obj("name" to name, "download_url" to "$baseUrl/acl/$name", "version" to md5.take(8), "file_md5" to (declaredAclMd5(name) ?: md5))
    }

    /**
     * One node for the asked region, for all asked modes, with a fresh nonce, key and token. Refused with
     * the engine's errno strings: GAME_CANNOT_BOOSTER for a game not in the data, NODE_BANDWIDTH_FULL for a
     * region marked full, USER_LOCKED for a uid in locked_users.
     */
    private fun boosterAuth(r: Request): JsonElement {
        val uid = optionalUid(r)
        if (data.getAsJsonArray("locked_users").any { it.asLong == uid }) throw ApiError(12, "USER_LOCKED", "USER_LOCK")
        val game = need(r, "game_id").toLongOrNull() ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: game_id")
        if (games(listOf(game)).size() == 0) throw ApiError(3, "GAME_CANNOT_BOOSTER", "game $game is not served")
        val region = data.getAsJsonArray("regions").map { it.asJsonObject }.firstOrNull { it["node_id"].asString == r["region_id"] }
            ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: region_id")
        if (isFull(region, game.toString())) throw ApiError(2, "NODE_BANDWIDTH_FULL", "region ${region["name"].asString} is full")
        val modes = JsonParser.parseString(need(r, "modes")).asJsonArray
        val arch = need(r, "arch").split(',').first { it.isNotBlank() }.trim()
        fun random() = UUID.randomUUID().toString().replace("-", "")
        return obj("booster_node" to JsonArray().apply {
            add(obj("addr" to address(region.getAsJsonObject("ping")), "modes" to modes, "nonce" to random(), "key" to random() + random(), "arch" to arch, "token" to random()))
        })
    }

    /** With game_id and duration the time is added to the user's game; without, the user's times per game are listed. */
    private fun gameLife(r: Request): JsonElement {
        val mine = boosts.getOrPut(optionalUid(r)) { CopyOnWriteArrayList() }
        val game = r["game_id"]?.toLongOrNull()
        if (game != null) {
            mine.add(Boost(now(), game, r["duration"]?.toLongOrNull() ?: 0))
            return JsonObject()
        }
        return obj("user_lifes" to JsonArray().apply {
            mine.groupBy { it.gameId }.forEach { (id, list) -> add(obj("game_id" to id, "duration" to list.sumOf { it.seconds })) }
        })
    }

    private fun dayOf(time: Long): Long = java.time.Instant.ofEpochSecond(time).atZone(java.time.ZoneId.systemDefault())
        .toLocalDate().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()

    /** The user's boosts on the days from start to end (day starts, seconds), by day, then by game with their count and total time. */
    private fun boostCalendar(r: Request): JsonElement {
        val start = need(r, "start").toLong()
        val end = need(r, "end").toLong()
        val days = boosts[signedInUid(r)].orEmpty().filter { dayOf(it.time) in start..end }.groupBy { dayOf(it.time) }.toSortedMap()
        val appIds = data.getAsJsonArray("games").associate { it.asJsonObject["game_id"].asLong to it.asJsonObject["app_id"].asLong }
        return obj("list" to JsonArray().apply {
            days.forEach { (day, list) ->
                add(obj("day_time" to day, "game_list" to JsonArray().apply {
                    list.groupBy { it.gameId }.forEach { (id, g) ->
                        add(obj("count" to g.size, "game_id" to id, "app_id" to (appIds[id] ?: 0L), "total_time" to g.sumOf { it.seconds }))
                    }
                }))
            }
        })
    }

    /**
     * The data's reward-video task: its award is ready (awarded_status 1) once the user has ended
     * watch_count ad watches since the last draw, up to award_max_count draws.
     */
    private fun rewardVideo(uid: Long): JsonObject {
        val task = data.getAsJsonObject("reward_video").deepCopy()
        val watchCount = task["watch_count"].asInt
        val drawn = videoDraws[uid] ?: 0
        val watched = ((adWatches[uid] ?: 0) - drawn * watchCount).coerceIn(0, watchCount)
        task.remove("award_list")
        task.addProperty("watched_count", watched)
        task.addProperty("awarded_count", drawn)
        task.addProperty("awarded_status", if (watched >= watchCount && drawn < task["award_max_count"].asInt) 1 else 0)
        return task
    }

    private fun drawRewardVideo(r: Request): JsonElement {
        val uid = signedInUid(r)
        synchronized(videoDraws) {
            if (rewardVideo(uid)["awarded_status"].asInt != 1) throw ApiError(10009, "UNKNOWN", "NO_AWARD_BY_ACTIVITY_TYPE")
            videoDraws.merge(uid, 1, Int::plus)
        }
        val task = data.getAsJsonObject("reward_video")
        val awards = task.getAsJsonArray("award_list")
        awards.forEach { val a = it.asJsonObject; record(uid, obj("name" to a["name"], "time" to now(), "type" to a["type"], "value" to a["value"]))
            if (a["type"].asInt == 4) paidDays.merge(uid, a["value"].asLong / 86400, Long::plus) } // paid time (seconds) goes on the card
        return obj("list" to JsonArray().apply { add(obj("list" to awards, "pack_id" to task["id"])) })
    }

    /** An unpaid order for a listed product; WeChat (1) gets prepay info, Alipay (2) an order string. */
    private fun payOrder(r: Request): JsonElement {
        val uid = signedInUid(r)
        val productId = need(r, "product_id").toLongOrNull()
        val product = data.getAsJsonArray("membership_products").map { it.asJsonObject }.firstOrNull { it["id"].asLong == productId }
            ?: throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: product_id")
        val quantity = r["quantity"]?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val order = Order("%d%06d".format(now(), nextOrder.incrementAndGet()), uid, productId!!, quantity)
        orders[order.id] = order
        val total = "%.2f".format(product["price"].asDouble * quantity)
        return when (need(r, "pay_type")) {
            "1" -> {
                val prepay = obj("nonce" to UUID.randomUUID().toString().replace("-", ""), "package" to "Sign=WXPay",
                    "partner_id" to data["pay_partner_id"], "prepay_id" to "wx" + order.id, "timestamp" to now().toString())
                prepay.addProperty("sign", sha256Hex(prepay.entrySet().joinToString("&") { "${it.key}=${it.value.asString}" }))
                obj("order_id" to order.id, "prepay_info" to prepay)
            }
            "2" -> obj("order_id" to order.id, "ali_pay_uri" to "out_trade_no=${order.id}&subject=${product["name"].asString}&total_amount=$total")
            else -> throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: pay_type")
        }
    }

    /** A code of the data gives its awards once to each user, up to its limit of users. */
    private fun redeem(r: Request): JsonElement {
        val uid = signedInUid(r)
        val code = need(r, "code").trim().uppercase()
        val entry = data.getAsJsonObject("redeem_codes")[code]?.asJsonObject ?: throw ApiError(10013, "UNKNOWN", "REDEEM_CODE_INVALID")
        if ("$uid:$code" in redeemed) throw ApiError(10004, "UNKNOWN", "REDEEM_CODE_BEEN_USED")
        synchronized(redeemed) {
            if (redeemed.count { it.endsWith(":$code") } >= entry["limit"].asInt) throw ApiError(10017, "UNKNOWN", "REDEEM_CODE_REDEMPTION_LIMIT")
            if (!redeemed.add("$uid:$code")) throw ApiError(10004, "UNKNOWN", "REDEEM_CODE_BEEN_USED")
        }
        val awards = entry.getAsJsonArray("list")
        awards.forEach { val a = it.asJsonObject; record(uid, obj("name" to a["name"], "time" to now(), "type" to a["type"], "value" to a["value"]))
            if (a["type"].asInt == 4) paidDays.merge(uid, a["value"].asLong / 86400, Long::plus) } // paid time (seconds) goes on the card
        return obj("list" to awards)
    }

    /** The data's ads for the asked spaces, less the filtered projects, each at its space's next offset. */
    private fun ads(r: Request): JsonElement {
        val spaces = r["ad_space"]?.let { JsonParser.parseString(it).asJsonArray.map { s -> s.asJsonObject } }.orEmpty()
        val filtered = r["filter_project_ids"]?.let { JsonParser.parseString(it).asJsonArray.map { id -> id.asLong } }.orEmpty()
        val requestId = r["request_id"] ?: UUID.randomUUID().toString()
        return obj("request_id" to requestId, "ads" to JsonArray().apply {
            spaces.forEach { space ->
                val spaceId = space["space_id"]?.asLong
                val offsets = space.getAsJsonArray("offsets")?.map { it.asInt }
                data.getAsJsonArray("ads").map { it.asJsonObject }
                    .filter { it["space_id"].asLong == spaceId && it["project_id"].asLong !in filtered }
                    .forEachIndexed { i, ad ->
                        val offset = offsets?.getOrNull(i) ?: ((space["start_offset"]?.asInt ?: 0) + i)
                        add(ad.deepCopy().apply {
                            addProperty("offset", offset); addProperty("track_id", UUID.randomUUID().toString()); addProperty("requestId", requestId)
                            getAsJsonObject("material").getAsJsonObject("video_info")?.apply { addProperty("video_url_h265", "$baseUrl/" + get("video_url_h265").asString) }
                        })
                    }
            }
        })
    }

    /** The store's detail of a download ("id"): each file's size as the data declares it (else from its bytes), its md5 as the data declares it (else computed), served at …/files/<id>/<name>. */
    private fun downloadDetail(r: Request): Pair<Int, JsonElement> {
        val id = r["id"].orEmpty()
        val entry = data.getAsJsonObject("downloads")[id]?.asJsonObject
            ?: return 404 to obj("success" to false, "now" to now(), "data" to obj("error" to "not_found", "error_description" to "no download $id", "msg" to "no download $id"))
        fun file(f: JsonObject) = f.deepCopy().apply {
            val bytes = fileOf("files/$id/${f["name"].asString}")!!
            addProperty("size", f["declared_size"]?.asInt ?: bytes.size); if (!f.has("md5")) addProperty("md5", md5Hex(bytes)); addProperty("download", "$baseUrl/files/$id/${f["name"].asString}")
        }
        val detail = obj("apk" to file(entry.getAsJsonObject("apk")))
        listOf("splits", "obbs").forEach { key -> detail.add(key, JsonArray().apply { entry.getAsJsonArray(key)?.forEach { add(file(it.asJsonObject)) } }) }
        return 200 to obj("success" to true, "now" to now(), "data" to detail)
    }

    /** Where the engine looks itself up: the data's location, with the caller's address. */
    private fun ipLocation(r: Request): JsonElement = data.getAsJsonObject("ip_location").deepCopy().apply { addProperty("ip", r.remote) }

    /**
     * The bytes of a served file: ACL files (acl/<name>) are the data's lines; downloads (files/<id>/<name>)
     * are the data's size of bytes drawn from SHA-256 of "<id>/<name>:<block>", the same on every call; ad
     * videos (video/<name>) are the files shipped beside the data.
     */
    private fun fileOf(path: String): ByteArray? {
        val parts = path.split('/')
        if (parts.size == 2 && parts[0] == "video") return BackendServer::class.java.getResourceAsStream(path)?.use { it.readBytes() }
        if (parts.size == 2 && parts[0] == "acl") {
            return data.getAsJsonObject("acl_files")[parts[1]]?.asJsonArray?.joinToString("\n", postfix = "\n") { it.asString }?.toByteArray(Charsets.UTF_8)
        }
        if (parts.size != 3 || parts[0] != "files") return null
        val entry = data.getAsJsonObject("downloads")[parts[1]]?.asJsonObject ?: return null
        val files = listOf(entry.getAsJsonObject("apk")) + listOf("splits", "obbs").flatMap { entry.getAsJsonArray(it)?.map { f -> f.asJsonObject }.orEmpty() }
        val size = files.firstOrNull { it["name"].asString == parts[2] }?.get("size")?.asInt ?: return null
        val out = java.io.ByteArrayOutputStream(size)
        var block = 0
        while (out.size() < size) out.write(MessageDigest.getInstance("SHA-256").digest("${parts[1]}/${parts[2]}:${block++}".toByteArray()))
        return out.toByteArray().copyOf(size)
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
        val paidEnd = start + ((card.remove("paid_days")?.asLong ?: 0) + (paidDays[uid] ?: 0)) * 86400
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


    // s2-events: the sign-in (TotalLogin) and weekly (BoosterCalendar) event activities with each user's award states, and their claims
    private val eventDraws = ConcurrentHashMap<Long, MutableSet<Long>>() // uid -> award ids drawn

    /** The data's event_activities of the asked type; award status 2 = drawn, 1 = condition met, 0 = not yet. */
    private fun eventActivities(r: Request, type: Int? = r["type"]?.toIntOrNull()): List<JsonObject> {
        val uid = optionalUid(r)
        val loginDays = (now() - (createdAt[uid] ?: now())) / 86400 + 1
        val weekStart = dayOf(now()) - ((java.time.LocalDate.now().dayOfWeek.value - 1) * 86400L)
        val boostDays = boosts[uid].orEmpty().filter { it.time >= weekStart }.map { dayOf(it.time) }.distinct().size
        return data.getAsJsonArray("event_activities").map { it.asJsonObject.deepCopy() }.filter { type == null || it["type"].asInt == type }.onEach { a ->
            if (a["type"].asInt == 3) a.add("special", obj("weekly_booster" to obj("days" to boostDays)))
            a.getAsJsonArray("award_list").map { it.asJsonObject }.forEach { award ->
                val condition = award.getAsJsonArray("condition_list").first().asJsonObject
                val value = if (condition["type"].asInt == 9) boostDays.toLong() else loginDays
                condition.addProperty("value", value)
                award.addProperty("status", when {
                    eventDraws[uid]?.contains(award["id"].asLong) == true -> 2
                    value >= condition["need_count"].asLong -> 1
                    else -> 0
                })
            }
        }
    }

    /** Draws one award (activity_id + award_id) or every ready award of an activity type; NO_AWARD_BY_ACTIVITY_TYPE when none is ready. */
    private fun drawEventAwards(r: Request, activityId: Long?, awardId: Long?, type: Int? = null): JsonElement {
        val uid = signedInUid(r)
        val ready = eventActivities(r, type).filter { activityId == null || it["id"].asLong == activityId }
            .flatMap { it.getAsJsonArray("award_list").map { a -> a.asJsonObject } }
            .filter { (awardId == null || it["id"].asLong == awardId) && it["status"].asInt == 1 }
        if (ready.isEmpty()) throw ApiError(10009, "UNKNOWN", "NO_AWARD_BY_ACTIVITY_TYPE")
        return obj("list" to JsonArray().apply {
            ready.forEach { award ->
                eventDraws.getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(award["id"].asLong)
                val items = JsonArray().apply { award.getAsJsonObject("award_pack").getAsJsonArray("groups").forEach { g -> addAll(g.asJsonObject.getAsJsonArray("items")) } }
                items.forEach { val i = it.asJsonObject; record(uid, obj("name" to i["name"], "time" to now(), "type" to i["type"], "value" to i["value"])) }
                add(obj("award_id" to award["id"], "item_list" to items, "tip_drawn" to award["tip_drawn"], "name" to award["name"]))
            }
        })
    }

    companion object {
        private const val TS_LIMIT = 300L
        private const val TOKEN_LIFE = 30L * 86400

        private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
        private fun md5Hex(bytes: ByteArray) = hex(MessageDigest.getInstance("MD5").digest(bytes))
        private fun sha256Hex(text: String) = hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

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

    // s2-infra: a batch of statistics logs is taken whole when it holds at most the data's report_batch_limit logs.
    private fun multipleReport(r: Request): JsonElement {
        val size = JsonParser.parseString(need(r, "list")).asJsonArray.size()
        if (size > data["report_batch_limit"].asInt) throw ApiError(3, "UNKNOWN", "ILLEGAL_PARAMS_ERROR: list holds $size logs")
        reports.add(r.path to r.params)
        return JsonObject()
    }

    // s2-infra: the developer page's assistant calls act on the signed-in account: paid days added (or taken,
    // when negative) to its card, the account's creation time moved, reward-video draws reset; each call is recorded.
    private fun assistant(r: Request): JsonElement {
        val uid = signedInUid(r)
        when (r.path.substringAfterLast('/')) {
            "addPaidMobileTime", "addPaidComputerTime" -> paidDays.merge(uid, need(r, "day").toLong(), Long::plus)
            "userCreateTime" -> createdAt[uid] = need(r, "time").toLong()
            "resetEncourageAD" -> videoDraws.remove(uid)
        }
        reports.add(r.path to r.params)
        return obj("uid" to uid, "create_at" to createdAt[uid], "paid_days" to (paidDays[uid] ?: 0L))
    }

    // s2-infra: the games whose package is one of the comma-separated identifiers (the sandbox's and device's packages).
    private fun gamesByPackage(identifiers: String): JsonElement {
        val pkgs = identifiers.split(',').map { it.trim() }.toSet()
        return obj("pages" to JsonArray().apply {
            data.getAsJsonArray("games").filter { it.asJsonObject.getAsJsonObject("packages")?.get("pkg_name")?.asString in pkgs }.forEach { add(it) }
        }, "ver" to str("games_version"))
    }

    // s2-gamedetail: the store's app info (v1/game/appInfo) of the games whose app id is asked for
    private fun appInfos(ids: String): JsonArray = JsonArray().apply {
        val wanted = ids.split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()
        data.getAsJsonArray("games").map { it.asJsonObject }.filter { it["app_id"]?.asLong in wanted }.forEach {
            add(obj("app_id" to it["app_id"], "game_id" to it["game_id"], "title" to it["title"], "icon_url" to it["icon_url"],
                "banner_url" to it["banner_url"], "identifier" to it.getAsJsonObject("packages")["pkg_name"]))
        }
    }

    // s2-infra: the store's button of each asked app id (comma-separated), one per game of that app: flag 1 with the
    // download (the same files as its detail) when the data has one for the app, else flag 0 without; a download
    // split into several APKs is a bundle (aab_id), a single APK is an apk_id.
    private fun buttonFlags(ids: String): JsonObject {
        val wanted = ids.split(',').map { it.trim() }.toSet()
        val items = data.getAsJsonArray("games").map { it.asJsonObject }.filter { it["app_id"]?.asString in wanted }.map { game ->
            val id = game["app_id"].asString
            val download = if (data.getAsJsonObject("downloads").has(id)) downloadDetail(Request("GET", "", mapOf("id" to id), emptyMap())).second.asJsonObject["data"].asJsonObject.apply { addProperty(if (getAsJsonArray("splits").size() > 0) "aab_id" else "apk_id", id) } else null
            obj("id" to id, "identifier" to game.getAsJsonObject("packages")["pkg_name"], "button_flag" to if (download != null) 1 else 0, "download" to download)
        }
        return obj("total" to items.size, "list" to JsonArray().apply { items.forEach { add(it) } })
    }

    // s3-engine: a region is full for every game ("full") or for the games whose "full_regions" entry names it.
    private fun isFull(region: JsonObject, game: String?): Boolean = region["full"]?.asBoolean == true ||
        data.getAsJsonObject("full_regions")?.getAsJsonArray(game ?: "")?.any { it.asString == region["name"].asString } == true

    // s3-engine: an ACL's md5 as the data declares it ("acl_md5"), else none (computed from its bytes).
    private fun declaredAclMd5(name: String): String? = data.getAsJsonObject("acl_md5")?.get(name)?.asString

    // s3-paytapbox: the sandbox's plugins that run on the asked Android API level (the data's min_sdk at most),
    // each downloaded from the served file ("<download id>/<name>") the data names.
    private fun sandboxPlugins(api: Int) = obj("plugins" to JsonArray().apply {
        data.getAsJsonArray("sandbox_plugins").map { it.asJsonObject.deepCopy() }.filter { it["min_sdk"].asInt <= api }
            .forEach { add(it.apply { addProperty("download_url", "$baseUrl/files/${remove("file").asString}") }) }
    })

    // s3-user2: the account service's revoke of a pending deletion, for the account whose token (X-UT) signs the call
    private fun revokeDeletion(r: Request): Pair<Int, JsonElement> =
        if (com.taptap.compat.account.base.TapCompatAccount.getInstance().revokeDeletion(r.headers["x-ut"]))
            200 to obj("success" to true, "now" to now(), "data" to obj("is_deactivated" to false))
        else 401 to obj("success" to false, "now" to now(), "data" to obj("error" to "invalid_token", "error_description" to "no signed-in account"))

    // s4-mygame: the My games banner: the data's game_board entries shown on the asked device (an entry naming device_types
    // shows only on those), each with its game's title, banner and detail link
    private fun gameBoard(device: String?): JsonArray = JsonArray().apply {
        data.getAsJsonArray("game_board").map { it.asJsonObject }
            .filter { e -> e["device_types"]?.asJsonArray?.any { it.asString == device } ?: true }
            .forEach { e ->
                val game = games(listOf(e["game_id"].asLong)).firstOrNull()?.asJsonObject ?: return@forEach
                add(obj("content" to (e["content"] ?: game["title"]), "game_icon" to game["banner_url"], "jump_link" to "booster://booster/game/detail?id=${game["app_id"].asLong}"))
            }
    }

    // s4-hotrec: the TapAD download/open tasks ("tap_ad_tasks", activity type 8) running now, of the asked type when one is asked
    private fun tapAdTasks(type: Int?): List<JsonObject> = data.getAsJsonArray("tap_ad_tasks").map { it.asJsonObject.deepCopy() }
        .filter { (type == null || it["type"].asInt == type) && now() in it["start_time"].asLong..it["end_time"].asLong }

    // s4-analytics: the awake report is recorded with the location its X-Loc header gives ("x-loc"), as the device's location.
    private fun awake(r: Request): JsonElement {
        reports.add(r.path to r.params + r.headers.filterKeys { it == "x-loc" })
        return JsonObject()
    }

    // s4-vipnode: a node that the data ("vip_nodes", by region name) opens to some cards only carries their
    // VipCard.CardType ordinals (0 free, 1 VIP, 2 mobile VIP) as card_type, and is disabled for a signed-in user
    // (none: free) whose paid time, counted as userCard counts it, has run out or never was.
    private fun lockVipNode(node: JsonObject, r: Request) {
        val cards = data.getAsJsonObject("vip_nodes")?.getAsJsonArray(node["title"].asString) ?: return
        val uid = optionalUid(r)
        val days = (data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["uid"].asLong == uid }
            ?.getAsJsonObject("card")?.get("paid_days")?.asLong ?: 0) + (paidDays[uid] ?: 0)
        node.add("card_type", cards)
        node.addProperty("disable", cards.none { it.asInt == 0 } && (createdAt[uid] ?: now()) + days * 86400 <= now())
    }

    // s4-gaps: the operator badges (pendant) and notices (announcement) of the asked game ids (comma-separated, each
    // once), from the data's game_operators by game id; ids without an entry get none.
    private fun gameOperators(ids: String): JsonArray = JsonArray().apply {
        ids.split(',').map { it.trim() }.distinct().forEach { id ->
            val entry = data.getAsJsonObject("game_operators")[id]?.asJsonObject ?: return@forEach
            add(entry.deepCopy().apply { addProperty("game_id", id) })
        }
    }

    // s4-gaps: a page (offset, limit) of the reviews of the asked app id, from the data's game_reviews by app id, newest first.
    private fun gameReviews(r: Request): JsonElement {
        val all = data.getAsJsonObject("game_reviews")[need(r, "app_id")]?.asJsonArray?.sortedByDescending { it.asJsonObject["updated_time"].asLong }.orEmpty()
        val offset = r["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val limit = r["limit"]?.toIntOrNull()?.coerceAtLeast(0) ?: 10
        return obj("reviews" to JsonArray().apply { all.drop(offset).take(limit).forEach { add(it) } })
    }
}
