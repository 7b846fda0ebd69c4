// Stands in for the product's backend server: the in-memory state of the stand-in, loaded from
// stub_server_data.json, and the JSON helpers the route groups share. Not part of the product.
package com.syvedex.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class StubState(val root: JsonObject) {
    /** token -> user id */
    val tokens = mutableMapOf<String, String>()
    /** tokens of sessions that a later login of the same user ended (answered 11010112) */
    val replaced = mutableSetOf<String>()

    /** phone -> (code, expiry ms) of the last SMS code sent */
    val sms = mutableMapOf<String, Pair<String, Long>>()

    /** phone whose code was verified by uc/verify, waiting for uc/user/forget/findback */
    var pendingReset: String? = null

    /** stored uploads by address */
    val uploads = mutableMapOf<String, ByteArray>()

    private var seq = 1000

    fun nextId(prefix: String) = "$prefix${++seq}"

    fun arr(key: String): JsonArray = root.getAsJsonArray(key) ?: JsonArray().also { root.add(key, it) }

    fun userById(id: String) = arr("users").objs().firstOrNull { it.s("id") == id }
    fun teamById(id: String?) = arr("teams").objs().firstOrNull { it.s("id") == id }

    /** A user by login account: phone or user name (deleted accounts don't count). */
    fun userByAccount(account: String) = arr("users").objs().firstOrNull { !it.b("deleted") && (it.s("phone") == account || it.s("username") == account) }

    fun buildings(): List<JsonObject> = arr("companies").objs().flatMap { c ->
        c.arr("buildings").objs().map { b -> b.also { it.addProperty("companyId", c.s("companyId")); it.addProperty("companyName", c.s("companyName")) } }
    }

    fun company(id: String?) = arr("companies").objs().firstOrNull { it.s("companyId") == id }

    companion object {
        fun load(): StubState {
            val stream = StubServer::class.java.classLoader.getResourceAsStream("stub_server_data.json")
                ?: error("stub_server_data.json is not on the class path")
            val root = stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            return StubState(resolveTimes(root).asJsonObject)
        }

        /** "@-N" -> time N minutes ago, "@ms-N" -> the same as epoch ms, "@ym-N" -> yyyy-MM of N months ago. */
        private fun resolveTimes(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, resolveTimes(v)) } }
            e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(resolveTimes(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> {
                val s = e.asString
                val now = System.currentTimeMillis()
                when {
                    s.startsWith("@ms-") -> JsonPrimitive((now - s.removePrefix("@ms-").toLong() * 60_000).toString())
                    s.startsWith("@ym-") -> JsonPrimitive(SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().apply { add(Calendar.MONTH, -s.removePrefix("@ym-").toInt()) }.time))
                    s.startsWith("@-") -> JsonPrimitive(format(now - s.removePrefix("@-").toLong() * 60_000))
                    else -> e
                }
            }
            else -> e
        }

        fun format(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))
        fun parse(time: String): Long = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)!!.time }.getOrDefault(0L)
    }
}

fun JsonArray.objs(): List<JsonObject> = filter { it.isJsonObject }.map { it.asJsonObject }
fun List<JsonElement>.toJsonArray() = JsonArray().also { a -> forEach { a.add(it) } }
fun JsonObject.s(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
fun JsonObject.b(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
fun JsonObject.i(key: String): Int = s(key).toIntOrNull() ?: 0
/** The object under [key], or a detached empty one (reading never adds keys). */
fun JsonObject.obj(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
/** The object under [key], added when missing (for updates). */
fun JsonObject.objOrAdd(key: String): JsonObject = get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { add(key, it) }
fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { add(key, it) }
fun JsonObject.strings(key: String): List<String> = arr(key).map { it.asString }

/** A JSON object from pairs; null values are left out (the app's beans keep their defaults). */
fun jo(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (k, v) -> if (v != null) add(k, StubServer.toJson(v)) }
}

/** Copies [keys] of [src] into a new object (absent keys become ""). */
fun pick(src: JsonObject, vararg keys: String): JsonObject = JsonObject().apply { keys.forEach { k -> add(k, src.get(k) ?: JsonPrimitive("")) } }

/** Page [pageNo] (1-based) of [pageSize] items; an empty list past the end. */
fun <T> page(list: List<T>, pageNo: Int, pageSize: Int): List<T> = list.drop((pageNo.coerceAtLeast(1) - 1) * pageSize).take(pageSize)

/** Page object read as T_PageBean (rows) and as H_PageBean (list). */
fun pageBean(all: List<JsonElement>, c: Call, key: String = "rows"): JsonObject {
    val rows = page(all, c.pageNo(), c.pageSize()).toJsonArray()
    return jo("pageNo" to c.pageNo(), "pageSize" to c.pageSize(), "totalCount" to all.size.toString(), "total" to all.size, key to rows)
}
