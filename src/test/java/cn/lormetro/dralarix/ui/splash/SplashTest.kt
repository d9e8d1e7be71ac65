/*
 * Covers the splash screen's first-run consent flow. The policy dialog carries two links.
 * Disagreeing closes the app, while agreeing stores consent and then opens the login screen that
 * the app config selects. startSplash grants every runtime permission, so no permission prompt
 * gets in the way. It then waits for the dialog's buttons and the app config before any test
 * clicks. The last test checks that consent persists across launches.
 */
package cn.lormetro.dralarix.ui.splash

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.WebViewActivity
import cn.lormetro.dralarix.ui.login.LoginActivity
import cn.lormetro.dralarix.ui.login.LoginPasswordActivity
import galbedex.lib.MKMP
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashTest : AppTest() {

    private fun startSplash(): SplashActivity {
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Both conditions matter: the tests click these buttons, and the login route chosen after
        // agreeing depends on appConfig.
        waitFor { policyDialog()?.findViewById<TextView>(R.id.tvPositive) != null && AppUtils.appConfig != null }
        return splash
    }

    /**
     * Only a dialog that is still showing counts, so a dismissed one reads as null.
     */
    private fun policyDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun freshInstallShowsPolicyWithTwoLinks() {
        val splash = startSplash()
        val content = policyDialog()!!.findViewById<TextView>(R.id.tvContent).text as Spanned
        // Each span's range is cut from the dialog text, so the assertion names exactly which
        // words are links.
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map {
            content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString()
        })
        links[1].onClick(policyDialog()!!.findViewById<TextView>(R.id.tvContent))
        val web = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("隐私政策", web.getStringExtra("title"))
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = startSplash()
        policyDialog()!!.findViewById<TextView>(R.id.tvNegative).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(MKMP.getInstance().isPolicyAgreed())
    }

    @Test
    fun agreeRecordsConsentAndOpensPasswordLogin() {
        val splash = startSplash()
        policyDialog()!!.findViewById<TextView>(R.id.tvPositive).performClick()
        assertTrue(MKMP.getInstance().isPolicyAgreed())
        waitFor { splash.isFinishing }
        assertEquals(LoginPasswordActivity::class.java.name, startedActivity(splash))
    }

    @Test
    fun codeLoginWhenTheAppConfigSaysSo() {
        // With this config, agreeing leads to the code login screen instead of password login.
        server.setAppConfig(true, null, false, "")
        val splash = startSplash()
        policyDialog()!!.findViewById<TextView>(R.id.tvPositive).performClick()
        waitFor { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, startedActivity(splash))
    }

    @Test
    fun policyShowsOnlyOnce() {
        startSplash()
        policyDialog()!!.findViewById<TextView>(R.id.tvPositive).performClick()
        // Resetting clears the earlier dialog, so a null latest dialog after the second launch
        // proves none was shown.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { again.isFinishing }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
