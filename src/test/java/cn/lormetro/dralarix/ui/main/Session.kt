/*
 * Shared steps for the UI tests: registering and logging in through the library API against the
 * test server, fetching the app config and app info, idling the main looper, and answering the
 * app's message dialog. The API answers through callbacks on its own schedule. Each helper
 * therefore keeps the result in a local var and polls with AppTest.waitFor until it is set. Tests
 * call the login and config steps before building any screen that should see them.
 */
package cn.lormetro.dralarix.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.Callback
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Shared steps of the main-screen and settings tests. */
object Session {
    /** Registers the phone on the stand-in server (with a year of VIP if asked) and logs in through the API. */
    fun AppTest.loginAs(phone: String, vip: Boolean = false) {
        val api = MKMP.getInstance().api()
        // null means no answer yet. The registration result is not asserted, so the helper goes on
        // to log in whatever the server replies.
        var registered: Boolean? = null
        api.register(phone, "secret1", object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                registered = success
            }
        })
        waitFor { registered != null }
        // VIP is set on the server between registration and login, once the account exists there.
        if (vip) AppTest.server.setVip(phone, true)
        var loggedIn: Boolean? = null
        api.loginByPassword(phone, "secret1", object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                loggedIn = success
            }
        })
        waitFor { loggedIn != null }
        // Only the login has to succeed; a failed login fails the test here.
        assertTrue(loggedIn!!)
    }

    fun AppTest.loadAppConfig() {
        var configured = false
        // The callback carries no success flag, so this only waits for the request to complete.
        MKMP.getInstance().api().getAppConfig(true, object : Callback {
            override fun onCallback() {
                configured = true
            }
        })
        waitFor { configured }
    }

    /** Fetches the app info; the API sends at most one such request per 2 s, so it asks until one is stored. */
    fun AppTest.loadAppInfo() {
        var asked = 0L
        waitFor(8000) {
            // A new request is sent only when no info is stored yet and more than 500,000,000 ns
            // (0.5 s) have passed since the last one. It keeps trying within the 8 s limit.
            if (AppUtils.appInfo == null && System.nanoTime() - asked > 500_000_000) {
                asked = System.nanoTime()
                MKMP.getInstance().api().getAppInfo(null)
            }
            AppUtils.appInfo != null
        }
    }

    fun AppTest.loadAppConfigAndInfo() {
        loadAppConfig()
        loadAppInfo()
    }

    /** Runs the main looper past the next frame, where bindings apply. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Clicks the button of the showing message dialog that reads [button], after checking its content. */
    fun answerDialog(content: String, button: String) {
        // The latest dialog must be showing; a missing dialog makes the call throw.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(content, dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // Of the positive and negative buttons, the visible one with the matching text is clicked.
        // first throws when neither matches, which fails the test.
        listOf(R.id.tvPositive, R.id.tvNegative).map { dialog.findViewById<TextView>(it) }
            .first { it.visibility == View.VISIBLE && it.text == button }.performClick()
    }
}
