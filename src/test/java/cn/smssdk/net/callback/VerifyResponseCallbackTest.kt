/*
 * Feeds VerifyResponseCallback fake HTTP replies and records what the request's callback receives.
 * A 200 reply holds a status, an encrypted res field and an error text. The payload is decrypted
 * with a key derived from the app secret, and only isValid 1 succeeds. Any other result fails with
 * a JSON message of status and detail, while a non-200 reply throws instead of calling back.
 */
package cn.smssdk.net.callback

import cn.lormetro.dralarix.AppTest
import com.mob.MobSDK
import com.mob.tools.network.HttpConnection
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class VerifyResponseCallbackTest : AppTest() {

    /**
     * Holds "success" or the parsed failure JSON. Each answer overwrites the previous outcome.
     */
    private var outcome: Any? = null
    private val request = VerifyRequest(object : VerifyRequest.Callback {
        override fun onSuccess() { outcome = "success" }
        override fun onFailure(error: Throwable) { outcome = JSONObject(error.message!!) }
    })

    private fun reply(code: Int, body: String) = object : HttpConnection {
        override fun getResponseCode() = code
        override fun getInputStream() = body.byteInputStream()
        // Both streams return the same body, so the callback reads it whichever stream it picks
        // for the code.
        override fun getErrorStream() = body.byteInputStream()
    }

    /** The payload as the SMS service sends it: AES with the MD5 of the app secret, then Base64. */
    private fun sealed(payload: String): String {
        val key = MessageDigest.getInstance("MD5").digest(MobSDK.getAppSecret().toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES")) }
        return Base64.getEncoder().encodeToString(cipher.doFinal(payload.toByteArray()))
    }

    private fun answer(code: Int, body: String) = VerifyResponseCallback(request).onResponse(reply(code, body))

    @Test
    fun validPayloadSucceedsAndOtherRepliesFail() {
        answer(200, JSONObject(mapOf("status" to 200, "res" to sealed("{\"isValid\":1}"), "error" to "")).toString())
        assertEquals("success", outcome)

        answer(200, JSONObject(mapOf("status" to 200, "res" to sealed("{\"isValid\":0}"), "error" to "")).toString())
        // A decrypted payload without isValid 1 fails, with the plain payload as detail and the
        // reply's status.
        assertEquals("200 {\"isValid\":0}", (outcome as JSONObject).run { "${getInt("status")} ${getString("detail")}" })

        answer(200, JSONObject(mapOf("status" to 468, "res" to "", "error" to "验证码错误")).toString())
        assertEquals("468 验证码错误", (outcome as JSONObject).run { "${getInt("status")} ${getString("detail")}" })

        // It is cleared first, so the null check below shows that a 503 reaches neither callback
        // method.
        outcome = null
        val thrown = runCatching { answer(503, "busy") }.exceptionOrNull()!!
        assertEquals("503 busy", JSONObject(thrown.message!!).run { "${getInt("status")} ${getString("error")}" })
        assertNull(outcome)
    }
}
