// Stand-in for the ad backend that AdApiService calls (an ad service): a small HTTP server on loopback.
// Every POST (the service's @FormUrlEncoded calls) answers the entry of its path in the JSON data file
// (setting "adserver.data", default stubs/adserver/ad-server-data.json): each entry is the whole response
// object {code, msg, data}, sent as written, with "{base}" replaced by this server's url (no trailing slash);
// an entry may also hold "httpStatus" (default 200), sent as the HTTP status and left out of the body.
// A path absent from the file answers {code:200,msg:"ok",data:null}. Each request is logged to stdout as
// "[ad-server] /path {field=value, ...}" and kept in `requests`.
// GET /img/<name>.png: a solid-colour PNG (colour from the name); GET /video/<name>.mp4: a few bytes
// (never decoded here); GET /page: a tiny HTML page (the local ads' jump target).
package standin.adserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class AdServer(
    private val dataFile: File = File(System.getProperty("adserver.data", "stubs/adserver/ad-server-data.json"))
) {

    data class Request(val path: String, val fields: Map<String, String>)

    private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
    private val recorded = CopyOnWriteArrayList<Request>()
    private lateinit var server: HttpServer
    private lateinit var data: JsonObject

    val requests: List<Request> get() = recorded

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): AdServer {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        println("[ad-server] listening on $url, data from ${dataFile.path}")
        return this
    }

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val fields = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        recorded.add(Request(path, fields))
        println("[ad-server] $path $fields")
        if (exchange.requestMethod == "GET") {
            when {
                path.startsWith("/img/") && path.endsWith(".png") -> send(exchange, 200, "image/png", png(path))
                path.startsWith("/video/") -> send(exchange, 200, "video/mp4", VIDEO_BYTES)
                path == "/page" -> send(exchange, 200, "text/html; charset=utf-8", PAGE.toByteArray())
                else -> send(exchange, 404, "text/plain", "not found".toByteArray())
            }
            return
        }
        val entry = data.get(path)?.asJsonObject?.deepCopy() ?: JsonObject().apply {
            addProperty("code", 200)
            addProperty("msg", "ok")
            add("data", null)
        }
        val status = entry.remove("httpStatus")?.asInt ?: 200
        val body = gson.toJson(entry).replace("{base}", url.removeSuffix("/"))
        send(exchange, status, "application/json; charset=utf-8", body.toByteArray())
    }

    private fun parseForm(body: String): Map<String, String> =
        body.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // A 96x96 PNG in one colour picked from the image's name, kept mid-bright so it reads on light and dark.
    private fun png(path: String): ByteArray {
        val hash = path.hashCode()
        val rgb = (0x40 + (hash and 0x7f) shl 16) or (0x40 + (hash shr 8 and 0x7f) shl 8) or (0x40 + (hash shr 16 and 0x7f))
        val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 96) for (x in 0 until 96) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        private const val PAGE =
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ad page</title></head>" +
                "<body><h1>Ad page</h1><p>The landing page of a local ad.</p></body></html>"

        // An MP4 file-type box alone: enough bytes for a download, never decoded under the host.
        private val VIDEO_BYTES = byteArrayOf(
            0, 0, 0, 20, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte(),
            'i'.code.toByte(), 's'.code.toByte(), 'o'.code.toByte(), 'm'.code.toByte(), 0, 0, 2, 0,
            'i'.code.toByte(), 's'.code.toByte(), 'o'.code.toByte(), 'm'.code.toByte()
        )

        fun startForApp(): AdServer = AdServer().start().also {
            System.setProperty("ad.server.url", it.url)
        }
    }
}
