/*
 * Tests the Http request builders end to end against a local echo server. The cases cover GET,
 * form, JSON, text and DELETE requests, failures and timeouts, blocking execute with cancel,
 * downloads with progress, multipart upload and the JSON and string converters. The companion's
 * HttpServer starts on a free loopback port the first time url() reads its port. It answers every
 * /echo request with a JSON picture of what it received, shaped by query flags. Result and await
 * turn the callback API into a blocking call by polling a done flag, so each assertion runs after
 * its callback has fired.
 */
package com.github.jalvovia

import callback.ResultCallback2
import callback.TypeParser
import cn.lormetro.dralarix.AppTest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.github.jalvovia.converter.FastJsonRequestConverter
import com.github.jalvovia.converter.FastJsonResponseConverter
import com.github.jalvovia.converter.GsonRequestConverter
import com.github.jalvovia.converter.GsonResponseConverter
import com.github.jalvovia.converter.JsonParserType
import com.github.jalvovia.converter.JsonResponseConverter
import com.github.jalvovia.converter.StringResponseConverter
import com.github.jalvovia.download.DownloadRequest
import com.github.jalvovia.exception.ConvertException
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.ResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Converter
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException

/** What the test server saw of a request. */
class Echo {
    /**
     * The field names match the keys the echo server writes, which is how the response converters
     * fill them. A missing header or query stays null, while method and body default to empty
     * strings.
     */
    var method = ""
    var query: String? = null
    var token: String? = null
    var type: String? = null
    var body = ""
}

class HttpTest : AppTest() {

    /**
     * Holds either the response or the error of one call. done is set last on both paths, so once
     * await sees it the other fields are filled. The error body is read into a String inside the
     * callback, because an OkHttp ResponseBody can be consumed only once.
     */
    private class Result<T> : ResultCallback2<T> {
        var code = 0
        var body: T? = null
        var errorBody: String? = null
        var error: Throwable? = null
        var done = false
        override fun onResponse(response: Response<ResponseBody>, body: T?, errorBody: ResponseBody?) {
            code = response.code(); this.body = body; this.errorBody = errorBody?.string(); done = true
        }
        override fun onError(t: Throwable) { error = t; done = true }
    }

    /**
     * Passes a fresh Result as the callback and polls until it reports done. Whatever send returns
     * is ignored.
     */
    private fun <T> await(send: (ResultCallback2<T>) -> Any?): Result<T> =
        Result<T>().also { r -> send(r); waitFor { r.done } }

    /**
     * Reading echo.address starts the lazy server on first use. q must carry its own leading "?".
     */
    private fun url(q: String = "") = "http://localhost:${echo.address.port}/echo$q"
    /**
     * A null token leaves headers unset, so no X-Token is sent. Otherwise "t1" or the given token
     * goes in the header. The timeout is copied as given.
     */
    private fun config(token: String? = "t1", timeout: Int = 0) = RequestConfig().apply {
        if (token != null) headers = hashMapOf("X-Token" to token)
        this.timeout = timeout
    }
    /**
     * A get() property, so every use builds a new converter.
     */
    private val echoConverter get() = JsonResponseConverter(Echo::class.java)

    @Test
    fun eachRequestKindSendsItsMethodHeadersAndBody() {
        val get = await<Echo> { Http.newRequestOf(Echo::class.java).setUrl(url("?x=1")).setConfig(config()).setConverter(echoConverter).subscribe(it) }
        assertEquals(listOf(200, "GET", "x=1", "t1"), get.body!!.run { listOf(get.code, method, query, token) })

        // With only params, newJsonRequestOf sends a form-urlencoded POST. The space is encoded as
        // %20, not +.
        val form = await<Echo> { Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConverter(echoConverter).setParams(mapOf("a" to 1, "b" to "x y")).subscribe(it) }.body!!
        assertEquals(listOf("POST", "application/x-www-form-urlencoded", "a=1&b=x%20y"), listOf(form.method, form.type, form.body))

        val json = await<Echo> { Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConfig(config()).setConverter(echoConverter).setJsonBody("{\"k\":1}").subscribe(it) }.body!!
        assertEquals(listOf("application/json;charset=utf-8", "t1", "{\"k\":1}"), listOf(json.type, json.token, json.body))

        // Params beside a body go in the query string.
        val mixed = await<Echo> { Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConverter(echoConverter).setParams(mapOf("a" to 1)).setTextBody("hi").subscribe(it) }.body!!
        assertEquals(listOf("POST", "a=1", "hi"), listOf(mixed.method, mixed.query, mixed.body))
        // The same rule holds through the blocking execute(): the JSON body and the token travel
        // with a=2 in the query.
        val mixedJson = Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConfig(config()).setConverter(echoConverter).setParams(mapOf("a" to 2)).setJsonBody("{}").execute().body!!
        assertEquals(listOf("t1", "a=2", "{}"), listOf(mixedJson.token, mixedJson.query, mixedJson.body))

        // No config is set, so no X-Token header arrives and token is null.
        val text = await<Echo> { Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConverter(echoConverter).setTextBody("hi").subscribe(it) }.body!!
        assertEquals(listOf("text/plain;charset=utf-8", null, "hi"), listOf(text.type, text.token, text.body))

        // newBodyRequestOf sends DELETE. With params only, they go in the query and the body stays
        // empty, unlike the form POST above.
        val delete = await<Echo> { Http.newBodyRequestOf(Echo::class.java).setUrl(url()).setConverter(echoConverter).setParams(mapOf("id" to 7)).subscribe(it) }.body!!
        assertEquals(listOf("DELETE", "id=7", ""), listOf(delete.method, delete.query, delete.body))

        val deleteBody = await<Echo> { Http.newBodyRequestOf(Echo::class.java).setUrl(url()).setConfig(config("t2")).setConverter(echoConverter).setTextBody("gone").subscribe(it) }.body!!
        assertEquals(listOf("DELETE", "t2", "gone"), listOf(deleteBody.method, deleteBody.token, deleteBody.body))
    }

    @Test
    fun failuresReachTheCallback() {
        // A 404 still arrives through onResponse. The converted body is null and the server's
        // error JSON comes as errorBody.
        val notFound = await<Echo> { Http.newRequestOf(Echo::class.java).setUrl(url("?status=404")).setConverter(echoConverter).subscribe(it) }
        assertEquals(listOf(404, null, "{\"error\":\"status 404\"}"), listOf(notFound.code, notFound.body, notFound.errorBody))

        // Binds a free loopback port and closes it right away through use, so nothing listens
        // there and the connection is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val refused = await<Echo> { Http.newRequestOf(Echo::class.java).setUrl("http://localhost:$closedPort/x").subscribe(it) }
        assertTrue(refused.error is ConnectException)

        // ?raw=oops answers 200 with text that is not JSON, so the failure arises in the converter
        // and reaches onError as ConvertException.
        val notJson = await<Echo> { Http.newRequestOf(Echo::class.java).setUrl(url("?raw=oops")).setConverter(echoConverter).subscribe(it) }
        assertTrue(notJson.error is ConvertException)

        // The request's own 1 s limit ends it long before the server's 3 s reply.
        val start = System.currentTimeMillis()
        val slow = await<Echo> { Http.newRequestOf(Echo::class.java).setUrl(url("?delay=3000")).setConfig(config(timeout = 1)).subscribe(it) }
        // Either exception type passes. The check is that an error, not a response, ended the
        // call.
        assertTrue(slow.error is TimeoutException || slow.error is InterruptedIOException)
        // 2800 ms is below the server's 3000 ms delay, so passing shows the call did not wait for
        // the reply.
        assertTrue(System.currentTimeMillis() - start < 2800)
    }

    @Test
    fun executeBlocksForTheResultAndCanBeCanceled() {
        val ok = Http.newRequestOf(Echo::class.java).setUrl(url("?x=2")).setConverter(echoConverter).execute()
        assertEquals(listOf(200, "x=2"), listOf(ok.response!!.code(), ok.body!!.query))
        assertFalse(ok.isCanceled)
        // Cancelling a call that has already completed still sets isCanceled.
        ok.cancel()
        assertTrue(ok.isCanceled)

        // A 500 keeps the raw response and leaves body null. The error JSON is read from errorBody
        // directly.
        val refused = Http.newBodyRequestOf(Echo::class.java).setUrl(url("?status=500")).setConfig(config()).setTextBody("x").setConverter(echoConverter).execute()
        assertEquals(500, refused.response!!.code())
        assertNull(refused.body)
        assertEquals("{\"error\":\"status 500\"}", refused.response!!.errorBody()!!.string())

        // The watchdog cancels a call that outlives the request's timeout.
        val slow = Http.newJsonRequestOf(Echo::class.java).setUrl(url("?delay=3000")).setConfig(config(timeout = 1)).execute()
        // No reply arrives within the 1 s limit, so there is no response. The flags are then
        // polled rather than asserted at once.
        assertNull(slow.response)
        waitFor { slow.executed && slow.isCanceled }
    }

    @Test
    fun downloadWritesTheFileAndReportsProgress() {
        // The sub directory does not exist, so the download has to create the parent directories
        // itself.
        val file = File(Files.createTempDirectory("dl").toFile(), "sub/data.bin")
        val progress = mutableListOf<Long>()
        var saved: File? = null
        Http.newDownloadRequest().setUrl(url("?size=50000")).setFile(file).subscribe(object : DownloadRequest.Callback {
            // Every report must carry the full size, 50000. The server declares this size as the
            // content length.
            override fun onProgress(downloaded: Long, total: Long) { assertEquals(50000L, total); progress.add(downloaded) }
            override fun onSuccess(f: File) { saved = f }
            override fun onError(t: Throwable) { throw t }
        })
        waitFor { saved != null }
        // Compared against the pattern the server writes: byte i is i % 251, so byte 251 is 0
        // again and byte 252 is 1.
        assertArrayEquals(ByteArray(50000) { (it % 251).toByte() }, file.readBytes())
        assertEquals(50000L, progress.last())
        // Progress must end at the full size and never decrease.
        assertEquals(progress.sorted(), progress)

        val missing = File(file.parentFile, "missing.bin")
        // execute() on a download call throws instead of calling back. A 404 must raise
        // IOException and leave no file behind.
        val failed = runCatching { Http.newDownloadCall().setUrl(url("?status=404")).setFile(missing).execute() }
        assertTrue(failed.exceptionOrNull() is IOException)
        assertFalse(missing.exists())
        // Cancelling before execute makes execute throw IOException.
        val canceled = Http.newDownloadCall().setUrl(url("?size=10")).setFile(missing).apply { cancel() }
        assertTrue(runCatching { canceled.execute() }.exceptionOrNull() is IOException)
    }

    @Test
    fun multipartUploadSendsFieldsAndFiles() {
        val doc = File(Files.createTempDirectory("up").toFile(), "a.txt").apply { writeText("hello file") }
        val echoed = await<Echo> {
            Http.newUploadBuilderOf(Echo::class.java).addParam("note", 5).addFile("doc", doc).toRequest()
                .setUrl(url()).setConfig(config()).setConverter(echoConverter).subscribe(it)
        }.body!!
        assertTrue(echoed.type!!.startsWith("multipart/form-data; boundary="))
        // Parts are checked by substring: the numeric param as the text 5 between the blank line
        // and CRLF, and the file part with its filename, octet-stream type and contents.
        listOf("name=\"note\"", "\r\n\r\n5\r\n", "name=\"doc\"; filename=\"a.txt\"", "application/octet-stream", "hello file")
            .forEach { assertTrue(it, echoed.body.contains(it)) }
    }

    @Test
    fun convertersParseResponsesAndWriteJsonBodies() {
        // A blocking GET with the given converter, typed by the converter's output.
        fun <T> get(q: String, c: Converter<ResponseBody, T>) = Http.newRequest<T>().setUrl(url(q)).setConverter(c).execute()
        assertEquals("a=1", (get("?a=1", GsonResponseConverter(Echo::class.java)).body as Echo).query)
        assertEquals("a=2", (get("?a=2", FastJsonResponseConverter(Echo::class.java)).body as Echo).query)
        assertEquals("a=3", get("?a=3", JsonResponseConverter(Echo::class.java, JsonParserType.GSON)).body!!.query)
        // TypeParser hands parsing to the caller. Here FastJSON fills a Map<String, String>
        // through a TypeReference, so the generic type is kept.
        val parser = TypeParser { JSON.parseObject(it, object : TypeReference<Map<String, String>>() {}) }
        assertEquals("GET", get("?a=4", JsonResponseConverter(parser)).body!!["method"])
        // StringResponseConverter returns the raw body text unchanged.
        assertEquals("plain", get("?raw=plain", StringResponseConverter()).body)

        // The non-ASCII method value checks that both request converters carry UTF-8 text intact.
        val sent = Echo().apply { method = "名字"; body = "b" }
        for (c in listOf(GsonRequestConverter(), FastJsonRequestConverter())) {
            val echoed = Http.newJsonRequestOf(Echo::class.java).setUrl(url()).setConverter(echoConverter).setBody(c.convert(sent)!!).execute().body!!
            // Both request converters send this exact header, spelled differently from the one
            // setJsonBody sends.
            assertEquals("application/json; charset=UTF-8", echoed.type)
            assertEquals(listOf("名字", "b"), JSON.parseObject(echoed.body, Echo::class.java).run { listOf(method, body) })
        }
    }

    companion object {
        /** Echoes each request as JSON; ?status=N answers N, ?delay=ms waits, ?raw=x answers x, ?size=n sends n bytes. */
        val echo: HttpServer by lazy {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                executor = Executors.newCachedThreadPool()
                // runCatching swallows any error in answer, and close runs either way. A failure
                // before the headers are sent therefore reaches the client as a closed exchange.
                createContext("/echo") { ex -> runCatching { answer(ex) }; ex.close() }
                start()
            }
        }

        private fun answer(ex: HttpExchange) {
            val query = ex.requestURI.query
            // Splits the query into name-value pairs without URL-decoding. A part with no '=' maps
            // to itself, since substringAfter returns the whole string when the delimiter is
            // missing, so "a=1&b" gives a to 1 and b to b. A null query gives one empty pair.
            val q = query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            // The delay runs before the body is read or anything is sent.
            q["delay"]?.let { Thread.sleep(it.toLong()) }
            // Decoded with the JVM's default charset.
            val body = String(ex.requestBody.readBytes())
            val status = q["status"]?.toInt() ?: 200
            // A non-200 status wins over size, size over raw, and the echo JSON comes last:
            // ?status=404&size=10 answers the error JSON.
            val out = when {
                status != 200 -> "{\"error\":\"status $status\"}".toByteArray()
                q["size"] != null -> ByteArray(q["size"]!!.toInt()) { (it % 251).toByte() }
                q["raw"] != null -> q["raw"]!!.toByteArray()
                else -> Gson().toJson(mapOf("method" to ex.requestMethod, "query" to query, "token" to ex.requestHeaders.getFirst("X-Token"),
                    "type" to ex.requestHeaders.getFirst("Content-Type"), "body" to body)).toByteArray()
            }
            // The length is the exact byte count, which downloads see as the total.
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.write(out)
        }
    }
}
