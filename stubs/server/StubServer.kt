// Stands in for the product's backend server (which can't be had): a small local HTTP server that
// answers the routes the app calls, computing each answer from in-memory state loaded from
// stub_server_data.json. Not part of the product.
package com.syvedex.stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Failure answered in the app's envelope: success=false, error={errorCode, errorKey, errorMessage}. */
class StubError(val code: Int, message: String, val key: String = "ERROR") : Exception(message)

/** One request as a route handler sees it. */
class Call(
    val server: StubServer,
    val exchange: HttpExchange,
    val path: Map<String, String>,
    val query: Map<String, String>,
    val bodyBytes: ByteArray
) {
    val state get() = server.state
    val bodyText: String by lazy { String(bodyBytes, Charsets.UTF_8) }

    /** JSON object body (empty object when the body is empty or not an object). */
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(bodyText) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    /** JSON array body (inspectSave / inspect). */
    val bodyArray: JsonArray by lazy {
        runCatching { JsonParser.parseString(bodyText) }.getOrNull()?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    }

    val token: String? get() = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    /** The user of the Bearer token; 401 in the app's envelope when it is missing or expired, 11010112 when a later login ended it. */
    val user: JsonObject by lazy {
        if (token in state.replaced) throw StubError(11010112, "您的账号已在其他设备登录！", "LOGIN_ELSEWHERE")
        token?.let { state.tokens[it] }?.let { state.userById(it) }?.takeIf { !it.b("deleted") }
            ?: throw StubError(401, "登录已过期，请重新登录", "TOKEN")
    }

    fun q(key: String): String? = query[key]?.takeIf { it.isNotEmpty() }
    fun p(key: String): String = path[key] ?: ""

    /** A comma-separated id list (the house module joins selected company ids with ","); null when absent. */
    fun ids(key: String): Set<String>? = q(key)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() && it != "-1" }?.toSet()?.takeIf { it.isNotEmpty() }
    fun pageNo() = q("pageNo")?.toIntOrNull() ?: 1
    fun pageSize() = q("pageSize")?.toIntOrNull() ?: 10
}

private class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: Call.() -> Any?)

class StubServer(port: Int) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val pool: ExecutorService = Executors.newFixedThreadPool(4)
    private val routes = mutableListOf<Route>()

    @Volatile
    var state: StubState = StubState.load()
        private set

    val port: Int get() = http.address.port

    init {
        userRoutes()
        alarmRoutes()
        houseRoutes()
        http.createContext("/") { ex -> pool.execute { handle(ex) } }
    }

    fun start() = http.start()

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    /** Registers an API route under /api-app/; `{name}` segments are path parameters. Earlier routes win. */
    fun route(method: String, path: String, auth: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, path.split('/'), auth, handler)
    }

    fun get(path: String, auth: Boolean = true, handler: Call.() -> Any?) = route("GET", path, auth, handler)
    fun post(path: String, auth: Boolean = true, handler: Call.() -> Any?) = route("POST", path, auth, handler)

    private fun handle(ex: HttpExchange) {
        try {
            val rawPath = ex.requestURI.rawPath ?: "/"
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes()
            val path = rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            synchronized(this) {
                when {
                    path.firstOrNull() == "api-app" -> api(ex, path.drop(1), query, body)
                    path.firstOrNull() == "__sms" && path.size == 2 ->
                        state.sms[path[1]]?.let { send(ex, 200, it.first, "text/plain") } ?: send(ex, 404, "no code", "text/plain")
                    // a login of this phone on another device: the user's sessions here end (answered 11010112)
                    path.firstOrNull() == "__elsewhere" && path.size == 2 && ex.requestMethod == "POST" -> {
                        state.userByAccount(path[1])?.let { u ->
                            state.tokens.filterValues { it == u.s("id") }.keys.forEach { state.tokens.remove(it); state.replaced.add(it) }
                        }
                        send(ex, 200, "ok", "text/plain")
                    }
                    path.firstOrNull() == "__reset" && ex.requestMethod == "POST" -> {
                        state = StubState.load()
                        send(ex, 200, "reset", "text/plain")
                    }
                    path.lastOrNull() == "jpressContent" || path.takeLast(2) == listOf("jpressContent", "list") -> news(ex, query)
                    path.firstOrNull() == "api-file" -> files(ex, path.drop(1), body)
                    ex.requestMethod == "GET" -> send(ex, 200, H5_PAGE, "text/html")
                    else -> send(ex, 404, "not found", "text/plain")
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            runCatching { send(ex, 500, "error: $t", "text/plain") }
        } finally {
            ex.close()
        }
    }

    private fun api(ex: HttpExchange, segs: List<String>, query: Map<String, String>, body: ByteArray) {
        val route = routes.firstOrNull { r ->
            r.method == ex.requestMethod && r.segments.size == segs.size &&
                r.segments.indices.all { i -> r.segments[i].startsWith("{") || r.segments[i] == segs[i] }
        }
        if (route == null) {
            send(ex, 404, envelope(false, null, StubError(404, "接口不存在: ${segs.joinToString("/")}")), JSON)
            return
        }
        val params = route.segments.indices.filter { route.segments[it].startsWith("{") }
            .associate { route.segments[it].trim('{', '}') to segs[it] }
        val call = Call(this, ex, params, query, body)
        val answer = try {
            if (route.auth) call.user
            envelope(true, toJson(route.handler(call)), null)
        } catch (e: StubError) {
            envelope(false, null, e)
        }
        send(ex, 200, answer, JSON)
    }

    /** News portal (its own envelope, T_ZXCommonBean): data = {page, records, rowBegin, rowEnd, total, rows}. */
    private fun news(ex: HttpExchange, query: Map<String, String>) {
        val ids = query["taxonomyIds"]?.split(',')?.filter { it.isNotBlank() }
        val all = state.arr("news").objs().filter { ids == null || it.s("taxonomyId") in ids }.sortedByDescending { it.s("created") }
        val pageNo = query["pageNo"]?.toIntOrNull() ?: 1
        val pageSize = query["pageSize"]?.toIntOrNull() ?: 10
        val rows = page(all, pageNo, pageSize)
        val data = JsonObject().apply {
            addProperty("page", pageNo)
            addProperty("records", all.size)
            addProperty("rowBegin", (pageNo - 1) * pageSize + 1)
            addProperty("rowEnd", (pageNo - 1) * pageSize + rows.size)
            addProperty("total", (all.size + pageSize - 1) / pageSize)
            add("rows", JsonArray().apply { rows.forEach { add(it) } })
        }
        val answer = JsonObject().apply {
            addProperty("success", true)
            add("result", JsonNull.INSTANCE)
            add("error", JsonNull.INSTANCE)
            addProperty("code", "200")
            addProperty("errMsg", "")
            add("data", data)
        }
        send(ex, 200, GSON.toJson(answer), JSON)
    }

    /** File root: `upload/images` (base CommonBean envelope) and downloads of stored uploads. */
    private fun files(ex: HttpExchange, segs: List<String>, body: ByteArray) {
        if (ex.requestMethod == "POST" && segs == listOf("upload", "images")) {
            val stored = storeUpload(ex, body, "files", "png")
            val answer = JsonObject().apply {
                addProperty("code", 0)
                addProperty("msg", "success")
                add("data", stored.toJsonArray())
            }
            send(ex, 200, GSON.toJson(answer), JSON)
            return
        }
        val bytes = state.uploads[segs.joinToString("/")]
        if (bytes == null) {
            send(ex, 404, "not found", "text/plain")
        } else {
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    /** Keeps each part of a multipart body (or the whole body) under <dir>/<uuid>.<ext>; returns a B_FileRespBean for each. */
    fun storeUpload(ex: HttpExchange, body: ByteArray, dir: String, ext: String): List<JsonObject> =
        parts(ex.requestHeaders.getFirst("Content-Type"), body).map { (name, bytes) -> storeFile(name, bytes, dir, ext) }

    private fun storeFile(name: String, bytes: ByteArray, dir: String, ext: String): JsonObject {
        val suffix = ext.ifBlank { name.substringAfterLast('.', "bin") }
        val id = state.nextId("F")
        val address = "$dir/${java.util.UUID.randomUUID()}.$suffix"
        state.uploads[address] = bytes
        val now = now()
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("createTime", now)
            addProperty("modifyTime", now)
            addProperty("address", address)
            addProperty("url", "/api-file/$address")
            addProperty("fileName", name)
            addProperty("suffix", suffix)
            addProperty("fileSize", bytes.size.toString())
            addProperty("fileType", suffix)
            addProperty("businessRemark", "")
        }
    }

    private fun parts(contentType: String?, body: ByteArray): List<Pair<String, ByteArray>> {
        val boundary = contentType?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=") }
            ?.removePrefix("boundary=")?.trim('"') ?: return listOf("file" to body)
        val text = String(body, Charsets.ISO_8859_1)
        val parts = mutableListOf<Pair<String, ByteArray>>()
        var start = text.indexOf("--$boundary")
        while (start >= 0) {
            // the closing "--boundary--" has no head: the parts end there
            val headEnd = text.indexOf("\r\n\r\n", start).takeIf { it >= 0 } ?: break
            val end = text.indexOf("\r\n--$boundary", headEnd).takeIf { it >= 0 } ?: text.length
            val head = text.substring(start, headEnd)
            val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                ?.let { URLDecoder.decode(String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8), "UTF-8") } ?: "file"
            parts += name to body.copyOfRange(headEnd + 4, end)
            start = if (end < text.length) end + 2 else -1
        }
        return parts.ifEmpty { listOf("file" to body) }
    }

    private fun send(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun envelope(success: Boolean, result: JsonElement?, error: StubError?): String = GSON.toJson(JsonObject().apply {
        addProperty("success", success)
        add("result", result ?: JsonNull.INSTANCE)
        add("error", error?.let {
            JsonObject().apply {
                addProperty("errorCode", it.code)
                addProperty("errorKey", it.key)
                addProperty("errorMessage", it.message)
            }
        } ?: JsonNull.INSTANCE)
        addProperty("message", if (success) "success" else error?.message)
    })

    companion object {
        const val JSON = "application/json"
        val GSON: Gson = GsonBuilder().serializeNulls().create()
        private val PLAIN: Gson = Gson()
        private const val H5_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head>" +
            "<body><div id=\"app\">H5 page stand-in</div><script>document.getElementById('app').textContent = 'H5: ' + location.hash;</script></body></html>"

        fun toJson(value: Any?): JsonElement = when (value) {
            null, Unit -> JsonNull.INSTANCE
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            else -> PLAIN.toJsonTree(value)
        }

        fun parseQuery(raw: String?): Map<String, String> = raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val k = it.substringBefore('=')
            val v = if (it.contains('=')) it.substringAfter('=') else ""
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }
}

/** Port from args[0] (default 9900); prints the address. */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toIntOrNull() ?: 9900)
    server.start()
    println("Stub server (stand-in for the app's backend) listening on http://127.0.0.1:${server.port}/ (API under /api-app/)")
}
