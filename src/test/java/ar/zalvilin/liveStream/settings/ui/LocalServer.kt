package ar.zalvilin.liveStream.settings.ui

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** Serves [served] (path to body) on 127.0.0.1; any other path is a 404. */
class LocalServer(val served: MutableMap<String, String> = HashMap()) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = served[exchange.requestURI.path]?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun stop() = server.stop(0)
}
