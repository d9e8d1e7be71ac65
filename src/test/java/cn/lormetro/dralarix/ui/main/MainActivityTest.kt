/*
 * Drives the main screen under Robolectric: the date and storage readout, which screen each button
 * opens, how charge mode gates the picture and video features behind pay, trial and reward-ad
 * dialogs, and the splash ad shown on return from the background. Each test builds the screen
 * through launch, which runs setup and then settle, so data-bound text is present before it is
 * read. The open helper clicks a binding view, idles the looper and reports the class of the
 * activity that was started, or null when a dialog came up instead. Tests that change the server
 * config or the login do so before launching.
 */
package cn.lormetro.dralarix.ui.main

import android.Manifest
import android.app.usage.StorageStatsManager
import android.os.storage.StorageManager
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.databinding.MainActivityBinding
import cn.lormetro.dralarix.ui.contact.ContactMgrActivity
import cn.lormetro.dralarix.ui.main.Session.answerDialog
import cn.lormetro.dralarix.ui.main.Session.loadAppConfig
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.main.Session.settle
import cn.lormetro.dralarix.ui.pay.PayActivity
import cn.lormetro.dralarix.ui.pic.PictureMgrActivity
import cn.lormetro.dralarix.ui.settings.SettingsActivity
import cn.lormetro.dralarix.ui.splash.SplashAdActivity
import cn.lormetro.dralarix.ui.video.VideoMgrActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MainActivityTest : AppTest() {
    /**
     * Bytes in one GB as the screen counts them: 1024³ = 1,073,741,824. This lets the storage
     * shadow be given round sizes.
     */
    private val gb = 1024L * 1024 * 1024

    /**
     * This getter looks the StorageStatsManager shadow up on every use, so it always belongs to
     * the current test's app.
     */
    private val storage get() = shadowOf(app.getSystemService(StorageStatsManager::class.java))

    /**
     * setup runs create, start and resume. settle then idles the main looper for 50 ms so the
     * bindings have applied.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

    /** Clicks the view and returns the class of the screen it opened, after any ad attempt. */
    private fun MainActivity.open(click: MainActivityBinding.() -> android.view.View): String? {
        // The lambda picks the view from the binding by its generated name. idle lets work posted
        // by the click, such as an ad attempt, run before the started activity is read.
        binding.click().performClick()
        idle()
        return startedActivity(this)
    }

    @Test
    fun showsDateAndStorageUse() {
        // 96 GB free of 128 GB leaves 32 GB used. 32/128 gives the 25% and the used/total text
        // asserted below.
        storage.setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 96 * gb, 128 * gb)
        val main = launch().get()
        // The month and day have no leading zeros, so for example the fifth of March reads "3/5".
        val today = SimpleDateFormat("M/d", Locale.ENGLISH).format(System.currentTimeMillis())
        // The filter keeps only texts that begin with a digit or with the used-space prefix.
        // Labels drop out, and the order of the four remaining views is checked.
        assertEquals(
            listOf(Calendar.getInstance().get(Calendar.YEAR).toString(), today, "25%", "已使用 32.0GB/共 128.0GB"),
            texts(main.binding.root).filter { it[0].isDigit() || it.startsWith("已使用") })
    }

    @Test
    fun storagePercentIsTruncatedAndZeroWhenUnreadable() {
        // 1 byte free of 1000 means 999 used, which is 99.9%. The screen shows 99%, so the percent
        // is cut down, not rounded.
        storage.setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 1, 1000)
        val controller = launch()
        assertTrue("99%" in texts(controller.get().binding.root))
        // With the device gone the stats cannot be read. Pausing and resuming makes the screen
        // read them again, and it then shows 0% and zero sizes.
        storage.removeStorageDevice(StorageManager.UUID_DEFAULT)
        controller.pause().resume()
        settle()
        assertTrue(texts(controller.get().binding.root).containsAll(listOf("0%", "已使用 0.0GB/共 0.0GB")))
    }

    @Test
    fun buttonsOpenTheirScreensWithoutVipOrChargeMode() {
        val main = launch().get()
        assertEquals(SettingsActivity::class.java.name, main.open { b })
        assertEquals(MemoryCleanActivity::class.java.name, main.open { c })
        // No reward ad can be had from the stand-in, so the features open.
        assertEquals(PictureMgrActivity::class.java.name, main.open { g })
        assertEquals(VideoMgrActivity::class.java.name, main.open { h })
        // No feature waits on payment, so a pay-cancel event shows nothing.
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_PAY_CANCEL")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The contacts button starts nothing at first; it asks for permission in a message dialog,
        // which is confirmed below.
        assertNull(main.open { f })
        answerDialog("通讯录管理需要读取手机通讯录权限，是否授权？", "确定")
        val contacts = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The shadow records the runtime request. Granting the permissions on the app and passing
        // 0 (PERMISSION_GRANTED) for both to onRequestPermissionsResult replays the system's
        // answer.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(contacts.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*contacts)
        main.onRequestPermissionsResult(request.requestCode, contacts, intArrayOf(0, 0))
        assertEquals(ContactMgrActivity::class.java.name, startedActivity(main))
        // Once granted, the contacts manager opens at once.
        assertEquals(ContactMgrActivity::class.java.name, main.open { f })
    }

    @Test
    fun chargeModeOffersTrialOrVipButVipOpensAtOnce() {
        // Only the second flag differs from the no-trial test below, and with it set the dialog
        // offers a trial button.
        server.setAppConfig(false, true, true, null)
        // The login and the config fetch both finish before launch, so the screen starts in charge
        // mode for a non-VIP user.
        loginAs("13800000012")
        loadAppConfig()
        val main = launch().get()
        assertNull(main.open { g })
        answerDialog("开通会员可免广告", "开通会员")
        assertEquals(PayActivity::class.java.name, startedActivity(main))
        // The same dialog guards the video button; this time the trial button is chosen.
        main.open { h }
        answerDialog("开通会员可免广告", "试用")
        idle()
        // The stand-in's reward ad never plays, so the trial stays closed.
        assertEquals("广告未看完无法试用", lastToast())
        assertNull(startedActivity(main))

        // Reset so the null check below sees only dialogs from the new screen.
        ShadowDialog.reset()
        // Logged in as a VIP, a freshly launched screen opens the picture manager without any
        // dialog.
        loginAs("13800000011", vip = true)
        assertEquals(PictureMgrActivity::class.java.name, launch().get().open { g })
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun chargeModeWithoutTrialOpensPayThenPayCancelOffersAd() {
        // With the trial flag off, the video button goes straight to the pay screen.
        server.setAppConfig(false, false, true, null)
        loginAs("13800000013")
        loadAppConfig()
        val main = launch().get()
        assertEquals(PayActivity::class.java.name, main.open { h })
        // Posting the pay-cancel string on the default EventBus makes the main screen offer a
        // reward ad in a message dialog.
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_PAY_CANCEL")
        answerDialog("开通会员可免广告。\n当然您也可以看广告获取使用机会。", "看广告")
        idle()
        assertEquals("广告未看完无法使用此功能", lastToast())
        assertNull(startedActivity(main))
    }

    @Test
    fun returnFromBackgroundShowsSplashAdWhichClosesItself() {
        val controller = launch()
        // Pausing and stopping, then starting and resuming, takes the screen to the background and
        // back. On return it starts the splash ad.
        controller.pause().stop()
        controller.start().resume()
        assertEquals(SplashAdActivity::class.java.name, startedActivity(controller.get()))

        // The splash ad is built on its own, and after idling it has finished by itself.
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        idle()
        assertTrue(ad.isFinishing)
    }
}
