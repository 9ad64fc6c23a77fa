/*
 * Stand-in for the OCR service that com.lanlator.mangoai.mathpix.MathPixManager calls (not here):
 * an HTTP server on 127.0.0.1 that takes POST {"url": "data:image/jpeg;base64,…"} with the headers
 * app_id/app_key, decodes the image, reads it with Debian's tesseract and answers the JSON of
 * mathpix.data.DetectionResult. Wrong credentials get 401. It accepts the credentials the backend
 * stand-in hands out in getPixConfig: OcrStandIn(backend.pixAppId, backend.pixAppKey).start(),
 * then point MathPixManager.url at its url.
 */
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.TimeUnit

class OcrStandIn(private val appId: String, private val appKey: String) {
    private lateinit var server: HttpServer
    private val gson = Gson()

    val url get() = "http://127.0.0.1:${server.address.port}/v3/text"

    fun start(): OcrStandIn {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/v3/text") { ex ->
            val (status, reply) = if (ex.requestHeaders.getFirst("app_id") != appId ||
                ex.requestHeaders.getFirst("app_key") != appKey) {
                401 to JsonObject().apply { addProperty("error", "invalid credentials") }
            } else {
                val url = gson.fromJson(ex.requestBody.readBytes().toString(Charsets.UTF_8), JsonObject::class.java)
                    .get("url").asString
                200 to read(Base64.getMimeDecoder().decode(url.substringAfter("base64,")))
            }
            val bytes = gson.toJson(reply).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun read(image: ByteArray): JsonObject {
        val file = File.createTempFile("ocr", ".jpg")
        try {
            file.writeBytes(image)
            // one block of printed maths: digits, operators, brackets and a few letters for unknowns
            val process = ProcessBuilder("tesseract", file.path, "stdout", "--psm", "6",
                "-c", "tessedit_char_whitelist=0123456789+-*/=().,abcnxyz", "-c", "preserve_interword_spaces=1")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val text = process.inputStream.readBytes().toString(Charsets.UTF_8).trim()
            process.waitFor(30, TimeUnit.SECONDS)
            return JsonObject().apply {
                addProperty("auto_rotate_confidence", 0.0); addProperty("auto_rotate_degrees", 0)
                addProperty("confidence", if (text.isEmpty()) 0.0 else 1.0)
                addProperty("confidence_rate", if (text.isEmpty()) 0.0 else 1.0)
                addProperty("image_height", 0); addProperty("image_width", 0)
                addProperty("is_handwritten", false); addProperty("is_printed", true)
                addProperty("request_id", UUID.randomUUID().toString())
                addProperty("text", text); addProperty("version", "tesseract")
            }
        } finally {
            file.delete()
        }
    }
}
