/*
 * Checks how API callbacks react to a refused session and to an unreachable server. An Events
 * subscriber is registered on the default EventBus as each test instance is built, and it gathers
 * every posted string. trialCountAnsweredRaw waits for one query's raw response and asserts that
 * onResponse stayed silent, so the relogin tests judge by the posted events alone.
 */
package galbedex.lib.net

import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Response
import java.net.ServerSocket

class NetCallbackTest : ApiTest() {

    /**
     * EventBus delivers to on only the events whose type is String, and appends each one in
     * arrival order.
     */
    class Events {
        val posted = mutableListOf<String>()

        @Subscribe
        fun on(event: String) {
            posted += event
        }
    }

    private val events = Events().also { EventBus.getDefault().register(it) }

    /** Asks for a trial count and waits for the raw response; onResponse must not be called for 302/304. */
    private fun trialCountAnsweredRaw(): Int {
        // Stays null until onOriginResponse runs, and that change is what waitFor polls for.
        var status: Int? = null
        var answered = false
        api.queryTriedTimes(1, object : RespDataCallback<Int> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: Int?) {
                answered = true
            }

            override fun onOriginResponse(response: Response<ResponseBody>) {
                status = response.code()
            }
        })
        waitFor { status != null }
        assertFalse(answered)
        return status!!
    }

    @Test
    fun expiredTokenAsksForRelogin() {
        login("13800000001")
        server.expireToken(AppUtils.getToken())
        assertEquals(200, trialCountAnsweredRaw())
        waitFor { events.posted.isNotEmpty() }
        // Compared as a list, so the test demands exactly one event, the relogin request, and no
        // forced-offline event.
        assertEquals(listOf("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED"), events.posted)
    }

    @Test
    fun invalidTokenIsCheckedThenTheUserIsForcedOffline() {
        login("13800000001")
        // After logout the client still holds a token that the server no longer accepts.
        ok { api.logout(it) }
        trialCountAnsweredRaw()
        // Both events must arrive but their order is not fixed, so the wait counts them and the
        // check uses a set.
        waitFor { events.posted.size == 2 }
        assertEquals(
            setOf("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE", "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED"),
            events.posted.toSet()
        )
    }

    @Test
    fun serverDownGivesFailureWithCodeMinusOne() {
        // Port 0 takes a free port, and closing the socket at once leaves nothing listening there,
        // so the connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        api.setBaseUrl("http://localhost:$port")
        val reply = ask<Int> { api.queryTriedTimes(1, it) }
        assertEquals(listOf("false", "-1"), listOf("${reply.ok}", "${reply.code}"))
    }
}
