// Stand-in for the remote services that the app calls and that can't be had here: the photo
// service's API (i.instagram.com/api/v1) and its sign-in, challenge and OAuth pages, the update
// server and the promotion server. Every reply is computed from the small data set in stubs/data.
// Each host is served under its name as the first path segment (base/host/path), which is how the
// app's server setting (app.net.ServerSettings) reaches it.
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Serves every reply from one JSON file read at construction, routing on the first path segment to
 * the API, the sign-in, challenge and OAuth pages, the update and promotion answers, or media. Any
 * exception thrown while routing becomes a 500 text reply. Sessions live only in this object's
 * memory, and confirming a challenge changes the loaded data, so both reset when a new server is
 * made.
 */
class StandInServer(private val dataDir: File = File("stubs/data"), port: Int = 0) {

    class Account(
        val pk: String, val username: String, val full_name: String, val password: String,
        var challenge: Boolean = false, val follows: List<String> = emptyList()
    )

    class Story(val id: String, val owner: String, val taken_at: Long, val media_type: Int)

    class Highlight(val id: String, val owner: String, val title: String, val items: List<String>)

    class Data(
        val accounts: List<Account>, val stories: List<Story>, val highlights: List<Highlight>,
        val version: JsonObject, val promotion: JsonObject
    )

    private val gson: Gson = GsonBuilder().create()
    val data: Data = gson.fromJson(File(dataDir, "standin.json").readText(), Data::class.java)
    private val sessions = mutableMapOf<String, String>()
    /**
     * Port 0 lets the system pick a free port, so only this object's url gives the port in use.
     */
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): StandInServer {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                send(exchange, 500, "text/plain", "stand-in error: $e")
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Signs [username] in, as the sign-in page does, and returns the session cookie it sets. */
    fun signIn(username: String): String {
        val account = data.accounts.first { it.username == username }
        // The session id is the account's pk, an encoded colon and a random hex string, and
        // signedIn accepts only ids issued by this same server object.
        val session = "${account.pk}%3A${UUID.randomUUID().toString().replace("-", "")}"
        synchronized(sessions) { sessions[session] = account.pk }
        return "ds_user_id=${account.pk}; sessionid=$session"
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = params(exchange.requestURI.rawQuery)
        val host = path.removePrefix("/").substringBefore("/")
        val rest = "/" + path.removePrefix("/$host/")
        when (host) {
            "i.instagram.com" -> api(exchange, rest.removePrefix("/api/v1"), query)
            "www.instagram.com", "m.facebook.com" -> web(exchange, host, rest, query)
            "app.vendor.example" -> if (rest.contains("/download/")) media(exchange, "update.apk") else
                json(exchange, 200, JsonObject().apply {
                    addProperty("success", true); addProperty("error_desc", "")
                    add("data", data.version.deepCopy().apply {
                        addProperty("download_url", "$url/app.vendor.example/v1/download/storysaver-${get("version").asString}.apk")
                    })
                })
            "promote.vendor.example" -> json(exchange, 200, JsonObject().apply {
                addProperty("success", true); addProperty("error_desc", "")
                add("data", data.promotion.deepCopy().apply { addProperty("img", "$url/media/image.png") })
            })
            "media" -> media(exchange, rest.removePrefix("/"))
            else -> send(exchange, 404, "text/plain", "no such host: $host")
        }
    }

    // ---- the API ----

    private fun api(exchange: HttpExchange, path: String, query: Map<String, String>) {
        val me = signedIn(exchange)
            ?: return json(exchange, 403, error("login_required"))
        val account = data.accounts.first { it.pk == me }
        // While an account's challenge flag is set, every API call, even to an unknown path,
        // answers 400 challenge_required. The flag clears only through the challenge confirm page.
        if (account.challenge) {
            return json(exchange, 400, error("challenge_required").apply {
                add("challenge", JsonObject().apply {
                    addProperty("url", "https://www.instagram.com/challenge/${account.pk}/")
                    addProperty("api_path", "/challenge/${account.pk}/")
                })
            })
        }
        val parts = path.trim('/').split("/")
        when {
            path == "/feed/reels_tray/" -> json(exchange, 200, ok().apply {
                add("tray", gson.toJsonTree(account.follows.mapNotNull { storiesTray(it) }
                    .sortedByDescending { it["latest_reel_media"] as String }))
            })
            parts.size == 3 && parts[0] == "users" && parts[2] == "info" ->
                userOr404(exchange, data.accounts.firstOrNull { it.pk == parts[1] })
            parts.size == 3 && parts[0] == "users" && parts[2] == "usernameinfo" ->
                userOr404(exchange, data.accounts.firstOrNull { it.username == parts[1] })
            path == "/users/search/" -> {
                val q = query["q"].orEmpty().lowercase()
                // An empty or missing q matches no account, and has_more is always false.
                val users = data.accounts.filter {
                    q.isNotEmpty() && (it.username.lowercase().contains(q) || it.full_name.lowercase().contains(q))
                }.map { user(it) }
                json(exchange, 200, ok().apply {
                    addProperty("num_results", users.size); addProperty("has_more", false)
                    add("users", gson.toJsonTree(users))
                })
            }
            parts.size == 4 && parts[0] == "feed" && parts[1] == "user" && parts[3] == "reel_media" ->
                json(exchange, 200, ok().apply { add("items", gson.toJsonTree(items(storiesOf(parts[2])))) })
            parts.size == 3 && parts[0] == "highlights" && parts[2] == "highlights_tray" ->
                json(exchange, 200, ok().apply {
                    add("tray", gson.toJsonTree(data.highlights.filter { it.owner == parts[1] }.map { highlightTray(it, false) }))
                })
            path == "/feed/reels_media/" -> {
                val ids = query["user_ids"].orEmpty().split(",")
                json(exchange, 200, ok().apply {
                    add("reels", gson.toJsonTree(data.highlights.filter { it.id in ids }
                        .associate { it.id to highlightTray(it, true) }))
                })
            }
            else -> json(exchange, 404, error("Page not found"))
        }
    }

    private fun signedIn(exchange: HttpExchange): String? {
        val cookie = exchange.requestHeaders.getFirst("Cookie") ?: return null
        val session = cookie.split(";").map { it.trim() }.firstOrNull { it.startsWith("sessionid=") }
            ?.removePrefix("sessionid=") ?: return null
        return synchronized(sessions) { sessions[session] }
    }

    private fun ok() = JsonObject().apply { addProperty("status", "ok") }

    private fun error(message: String) = JsonObject().apply {
        addProperty("status", "fail"); addProperty("message", message)
    }

    private fun userOr404(exchange: HttpExchange, account: Account?) =
        if (account == null) json(exchange, 404, error("User not found"))
        else json(exchange, 200, ok().apply { add("user", gson.toJsonTree(user(account))) })

    private fun picture(name: String) = "$url/media/$name.png"

    private fun user(account: Account) = mapOf(
        "pk" to account.pk, "username" to account.username, "full_name" to account.full_name,
        "has_anonymous_profile_picture" to false, "profile_pic_url" to picture("user_${account.pk}"),
        "profile_pic_id" to "pic_${account.pk}"
    )

    private fun candidate(url: String) = mapOf("url" to url, "width" to 64, "height" to 64)

    private fun storiesOf(pk: String) = data.stories.filter { it.owner == pk }.sortedBy { it.taken_at }

    private fun items(stories: List<Story>) = stories.map { story ->
        val owner = data.accounts.first { it.pk == story.owner }
        mutableMapOf<String, Any>(
            "id" to story.id, "media_type" to story.media_type, "taken_at" to story.taken_at,
            "image_versions2" to mapOf("candidates" to listOf(candidate(picture("story_${story.id}")))),
            "user" to user(owner)
        ).apply {
            if (story.media_type == 2) put("video_versions", listOf(candidate("$url/media/story_${story.id}.mp4")))
        }
    }

    private fun storiesTray(pk: String): Map<String, Any>? {
        val stories = storiesOf(pk)
        if (stories.isEmpty()) return null
        val account = data.accounts.first { it.pk == pk }
        return mapOf(
            "id" to pk, "user" to user(account), "latest_reel_media" to stories.last().taken_at.toString(),
            "cover_media" to mapOf("cropped_image_version" to candidate(picture("user_$pk")))
        )
    }

    private fun highlightTray(highlight: Highlight, withItems: Boolean): Map<String, Any> {
        val stories = data.stories.filter { it.id in highlight.items }.sortedBy { it.taken_at }
        val owner = data.accounts.first { it.pk == highlight.owner }
        return mutableMapOf<String, Any>(
            "id" to highlight.id, "title" to highlight.title, "user" to user(owner),
            "owner" to mapOf("pk" to owner.pk, "type" to "user", "name" to owner.username,
                "profile_pic_url" to picture("user_${owner.pk}")),
            "latest_reel_media" to (stories.lastOrNull()?.taken_at ?: 0L).toString(),
            "cover_media" to mapOf("cropped_image_version" to candidate(picture("story_${stories.first().id}")))
        ).apply { if (withItems) put("items", items(stories)) }
    }

    // ---- the web pages: sign-in, challenge, OAuth ----

    private fun web(exchange: HttpExchange, host: String, path: String, query: Map<String, String>) {
        when {
            path == "/accounts/login/" || path == "/dialog/oauth" -> page(exchange, loginPage(host, null))
            path == "/accounts/login/ajax/" -> {
                val account = data.accounts.firstOrNull {
                    it.username == query["username"] && it.password == query["password"]
                } ?: return page(exchange, loginPage(host, "The username or password is not right."))
                val cookie = signIn(account.username)
                cookie.split("; ").forEach { exchange.responseHeaders.add("Set-Cookie", "$it; Path=/") }
                redirect(exchange, "$url/www.instagram.com/")
            }
            path == "/dialog/oauth/cancel" -> redirect(exchange, "$url/www.instagram.com/accounts/signup/" +
                "?error=access_denied&error_code=200&error_description=Permissions+error&error_reason=user_denied")
            path.startsWith("/challenge/") && path.endsWith("/confirm/") -> {
                val pk = path.removePrefix("/challenge/").substringBefore("/")
                data.accounts.firstOrNull { it.pk == pk && it.challenge }?.challenge = false
                redirect(exchange, "instagram://checkpoint/dismiss")
            }
            path.startsWith("/challenge/") -> page(exchange, "<h1>Confirm it's you</h1>" +
                "<p>We noticed unusual activity on your account.</p>" +
                "<a href=\"$url/www.instagram.com${path}confirm/\">This was me</a>")
            else -> page(exchange, "<h1>${host}</h1><p>Signed in.</p>")
        }
    }

    private fun loginPage(host: String, error: String?) = (if (error != null) "<p>$error</p>" else "") +
        "<h1>Sign in</h1><form method=\"get\" action=\"$url/www.instagram.com/accounts/login/ajax/\">" +
        "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Log in</button></form>" +
        if (host == "m.facebook.com") "<a href=\"$url/m.facebook.com/dialog/oauth/cancel\">Cancel</a>"
        else "<a href=\"$url/m.facebook.com/dialog/oauth?client_id=app\">Log in with Facebook</a>"

    private fun media(exchange: HttpExchange, name: String) {
        // Every media name maps to one of two files: names ending in .mp4 get video.mp4, and all
        // others, including the update apk, get image.png.
        val file = File(dataDir, "media/" + if (name.endsWith(".mp4")) "video.mp4" else "image.png")
        exchange.responseHeaders.add("Content-Type", if (name.endsWith(".mp4")) "video/mp4" else "image/png")
        exchange.sendResponseHeaders(200, file.length())
        exchange.responseBody.use { it.write(file.readBytes()) }
    }

    // ---- replies ----

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun json(exchange: HttpExchange, code: Int, body: JsonObject) =
        send(exchange, code, "application/json", gson.toJson(body))

    private fun page(exchange: HttpExchange, body: String) =
        send(exchange, 200, "text/html", "<!DOCTYPE html><html><body>$body</body></html>")

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
