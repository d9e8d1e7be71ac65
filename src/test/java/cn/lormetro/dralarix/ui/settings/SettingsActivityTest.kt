/*
 * Exercises the settings screen against the fake server after a session login. The tests cover the
 * user row, the agreement and policy pages, sharing, and the feedback and permission screens, then
 * logout and account cancellation. Logout and cancellation are checked in three places: the stored
 * auto-login flag and account, the next activity started, and whether the server still accepts the
 * token.
 */
package cn.lormetro.dralarix.ui.settings

import android.content.Intent
import android.view.View
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.WebViewActivity
import cn.lormetro.dralarix.ui.login.LoginPasswordActivity
import cn.lormetro.dralarix.ui.main.MainActivity
import cn.lormetro.dralarix.ui.main.Session.answerDialog
import cn.lormetro.dralarix.ui.main.Session.loadAppConfigAndInfo
import cn.lormetro.dralarix.ui.main.Session.loadAppInfo
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.main.Session.settle
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class SettingsActivityTest : AppTest() {
    private val phone = "13800000021"

    private fun open(): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { settle() }

    /** Whether the server still takes the stored token. */
    private fun tokenValid(): Boolean {
        // The callback is awaited by polling until valid is set, so the non-null assertion after
        // waitFor holds once waitFor returns.
        var valid: Boolean? = null
        MKMP.getInstance().api().checkTokenExpires(true, object : ResultCallback {
            override fun onResult(result: Boolean) {
                valid = result
            }
        })
        waitFor { valid != null }
        return valid!!
    }

    @Test
    fun showsUserAndOpensPagesShareFeedbackAndPermissions() {
        loginAs(phone)
        // The agreement and policy URLs and the share text are read from AppUtils.appConfig and
        // appInfo, so both must be loaded before the screen opens.
        loadAppConfigAndInfo()
        val screen = open()
        val b = screen.binding
        assertTrue(phone in texts(b.root))
        // Only VIP users see the contact email.
        assertEquals(View.GONE, b.tvContactEmail.visibility)

        val config = AppUtils.appConfig!!
        // Each row is paired with the title and URL that the started WebViewActivity must receive,
        // both taken from the loaded config.
        val pages = listOf(b.tvUserAgreement to ("用户协议" to config.agreementUrl), b.tvPolicy to ("隐私政策" to config.policyUrl))
        for ((row, page) in pages) {
            row.performClick()
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            assertEquals(page, next.getStringExtra("title") to next.getStringExtra("url"))
        }

        b.tvShareInfo.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, next.action)
        // The chooser wraps the real share intent. Its text is the description, a fixed separator
        // and the share URL, joined in that order.
        val share = AppUtils.appInfo!!.shareInfo!!
        assertEquals(
            share.description + "。点击体验：" + share.url,
            next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        )

        b.tvFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, startedActivity(screen))
        b.tvPermissionMgr.performClick()
        assertEquals(PermissionMgrActivity::class.java.name, startedActivity(screen))
        b.ivBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun logoutEndsAutoLoginAndTheTokenThenOpensLogin() {
        loginAs(phone)
        // Auto-login is set beforehand so the test can see logout clear it.
        MMKV.defaultMMKV().encode("auto_login", true)
        val screen = open()
        screen.binding.tvLogout.performClick()
        answerDialog("确认退出当前账号吗？", "确定")
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        assertEquals(LoginPasswordActivity::class.java.name, startedActivity(screen))
        // Invalidation happens through a server call, so the check is repeated until the server
        // refuses the token.
        waitFor { !tokenValid() }
        // Logout keeps the stored account for the next login.
        assertEquals(phone, AppUtils.getUsername())
    }

    @Test
    fun cancelAccountDeletesItOnTheServer() {
        loginAs(phone)
        MMKV.defaultMMKV().encode("auto_login", true)
        // The main screen is built as well, so the test can check that cancellation does not also
        // start a login from it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = open()
        screen.binding.tvDelAccount.performClick()
        answerDialog("确认注销账号及你删除在本应用中的所有数据吗？", "仍要注销")
        waitFor { AppUtils.getUsername() == null }
        assertNull(AppUtils.getPassword())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        // Advancing the main looper by one second of virtual time runs anything posted with a
        // delay up to then, before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("账号已注销", lastToast())
        assertEquals(LoginPasswordActivity::class.java.name, startedActivity(screen))
        // The main screen underneath hears no forced offline, so only one login screen opens.
        assertNull(startedActivity(main))
        // A single toast in the whole test means no second path showed a message of its own.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(tokenValid())
    }

    @Test
    fun vipSeesTheContactEmailAndARefusedCancelKeepsTheAccount() {
        // A VIP login both shows the contact email and switches the cancel dialog to the
        // paid-service warning.
        loginAs(phone, vip = true)
        loadAppInfo()
        val screen = open()
        assertEquals(View.VISIBLE, screen.binding.tvContactEmail.visibility)
        // Only the next delete-account call fails. The kept username, the missing next activity
        // and the still-valid token together show nothing was torn down.
        server.refuseNext("/delete-account")
        screen.binding.tvDelAccount.performClick()
        answerDialog("您当前是付费服务，注销账户将删除所有数据，包括您已付费服务特权，确定要注销账户吗？", "仍要注销")
        waitFor { lastToast() != null }
        assertEquals("账号注销失败", lastToast())
        assertEquals(phone, AppUtils.getUsername())
        assertNull(startedActivity(screen))
        assertTrue(tokenValid())
    }
}
