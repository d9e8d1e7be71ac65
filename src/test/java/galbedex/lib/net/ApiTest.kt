/*
 * Base for API tests that turns the library's callback API into blocking calls. ask passes in a
 * callback that stores a Reply and polls until one is set. send adapts the data-less RespCallback
 * onto ask. fetch and ok assert success, using the reply's msg as the failure message. login and
 * logged handle switching the session and waiting for log-only results.
 */
package galbedex.lib.net

import cn.lormetro.dralarix.AppTest
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLog

/** Calls the library's API as its callers do and waits for the reply on the main thread. */
abstract class ApiTest : AppTest() {
    val api: Api get() = MKMP.getInstance().api()

    class Reply<T>(val ok: Boolean, val code: Int, val msg: String, val data: T?)

    /**
     * The call must invoke the callback at some point, or waitFor times out. A second invocation
     * would replace the stored reply.
     */
    fun <T> ask(call: (RespDataCallback<T>) -> Unit): Reply<T> {
        var reply: Reply<T>? = null
        call(object : RespDataCallback<T> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: T?) {
                reply = Reply(success, code, msg, data)
            }
        })
        waitFor { reply != null }
        return reply!!
    }

    fun send(call: (RespCallback) -> Unit): Reply<Unit> = ask { cb ->
        call(object : RespCallback {
            // Forwards with null data, so data in the Reply is always null.
            override fun onResponse(success: Boolean, code: Int, msg: String) = cb.onResponse(success, code, msg, null)
        })
    }

    /** The data of a successful reply. */
    fun <T> fetch(call: (RespDataCallback<T>) -> Unit): T = ask(call).let { assertTrue(it.msg, it.ok); it.data!! }

    fun ok(call: (RespCallback) -> Unit) = send(call).let { assertTrue(it.msg, it.ok) }

    /** Registers the phone if new and logs in with the password; the API then sends this user's token. */
    fun login(phone: String, password: String = "secret1"): UserInfo {
        // The register result is ignored, so logging in again as an existing phone works.
        send { api.register(phone, password, it) }
        return fetch<LoginRespData> { api.loginByPassword(phone, password, it) }.userInfo!!
    }

    /** Runs a call that reports only to the log and waits for its line, which it returns. */
    fun logged(prefix: String, call: () -> Unit): String {
        // Counting the matching lines before the call lets the wait detect the new line even when
        // older lines with the same prefix exist.
        fun lines() = ShadowLog.getLogsForTag("MKMP-API").map { it.msg }.filter { it.startsWith(prefix) }
        val before = lines().size
        call()
        waitFor { lines().size > before }
        return lines().last()
    }
}
