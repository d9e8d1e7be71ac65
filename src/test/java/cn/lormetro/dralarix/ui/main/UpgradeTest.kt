/*
 * Tests the upgrade prompt the splash screen shows when the server offers a newer version. The
 * cases are putting off an optional update, exiting a forced one, downloading with progress and
 * opening the installer, and a download that fails. startWithUpgrade sets the offer and loads the
 * app info. It also agrees to the policy and grants the storage and phone-state permissions before
 * the splash is built, then waits for the upgrade AlertDialog. The other helpers read that
 * dialog's message and press its buttons, idling afterward.
 */
package cn.lormetro.dralarix.ui.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.login.LoginPasswordActivity
import cn.lormetro.dralarix.ui.main.Session.loadAppInfo
import cn.lormetro.dralarix.ui.splash.SplashActivity
import galbedex.lib.MKMP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class UpgradeTest : AppTest() {

    /** Starts the app as a returning user when the server offers version 99. */
    private fun startWithUpgrade(force: Boolean): SplashActivity {
        // 99 is the offered version code, which also names the downloaded file, 99.apk.
        server.setUpgrade(99, "2.0.0", force)
        // The app info holds the offer and is fetched before the splash is built.
        loadAppInfo()
        MKMP.getInstance().submitPolicyAgreed()
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits until a showing AlertDialog has a message to read.
        waitFor { dialogMessage() != null }
        return splash
    }

    /**
     * The cast throws if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Returns null when there is no dialog, when it is not an AlertDialog, when it is hidden, or
     * when it has no message view.
     */
    private fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        idle()
    }

    @Test
    fun optionalUpdateCanBePutOff() {
        val splash = startWithUpgrade(force = false)
        assertEquals("是否马上更新？", dialogMessage())
        assertEquals("暂不", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text)
        press(DialogInterface.BUTTON_NEGATIVE)
        // Putting off an optional update goes on to the password login and closes the splash.
        assertEquals(LoginPasswordActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun forcedUpdateOffersOnlyExitOrUpdate() {
        val splash = startWithUpgrade(force = true)
        assertEquals("当前版本已被停止使用，请更新。", dialogMessage())
        assertEquals("退出", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        // A forced update offers exit only as its negative choice: the splash finishes and nothing
        // is started.
        assertNull(startedActivity(splash))
    }

    @Test
    fun updateDownloadsWithProgressAndOpensTheInstaller() {
        val splash = startWithUpgrade(force = true)
        press(DialogInterface.BUTTON_POSITIVE)
        // The download runs until the install intent is started. By then the dialog reads 100%.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals("下载进度：100%", dialogMessage())
        val install = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The package is handed over as a content URI from the app's file provider for
        // upgrade/99.apk, not as a file path.
        assertEquals("content://cn.dralarix.lormetro.fileprovider/upgrade/99.apk", install.data.toString())
        // The downloaded bytes are saved in the cache folder under upgrade/<version code>.apk.
        assertEquals("stand-in apk 2.0.0 (99)\n", File(app.cacheDir, "upgrade/99.apk").readText())
    }

    @Test
    fun failedDownloadSaysSoAndCloses() {
        val splash = startWithUpgrade(force = false)
        // The offer moves on to a newer build, so the package the app was told of is gone.
        server.setUpgrade(100, "2.0.1", false)
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor { dialogMessage() == "更新失败" }
        // The failure dialog's negative button closes the splash.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }
}
