/*
 * Runs a purchase through the WeChat pay flow under Robolectric and checks that each result sent
 * back to the pay entry activity is posted on the event bus and handled by the pay screen.
 * installWeChat lets the pay request leave the app. payResponse builds the reply intent the entry
 * activity reads. payOnce presses pay and waits for a new server order and a started activity. The
 * test answers one order with a cancel and the next with a success, in that order, because the
 * posted codes are checked as an ordered list and each payOnce call compares against the previous
 * order id.
 */
package com.github.dormedor

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import cn.dralarix.lormetro.wxapi.WXPayEntryActivity
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.main.Session.loadAppConfigAndInfo
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.main.Session.settle
import cn.lormetro.dralarix.ui.pay.PayActivity
import com.github.dormedor.entity.WXPayResult
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WXPayEntryTest : AppTest() {

    /**
     * WeChat on the test device: its package, signed with the certificate the SDK checks for (read
     * from the SDK's own class), and the pay entry it declares, so sendReq hands the request over.
     */
    private fun installWeChat() {
        val sdkClass = WXAPIFactory::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes()
        // Reading the class bytes as ISO-8859-1 maps each byte to exactly one char, so the ASCII
        // hex text inside is matched unchanged. The regex takes the prefix plus every lowercase
        // hex digit after it. Either !! fails the test at once if the class or the match is
        // missing.
        val cert = Regex("308202eb[0-9a-f]+").find(String(sdkClass, Charsets.ISO_8859_1))!!.value
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply {
                    putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI")
                }
            }
        })
    }

    /** The intent WeChat sends back to the app's pay entry, built with the SDK's own checksum. */
    private fun payResponse(code: Int): Intent {
        // The checksum is computed from the same content, SDK version 1 and package name that are
        // set as extras below, so these values have to change together.
        val content = "weixin://sendresp"
        return Intent(app, WXPayEntryActivity::class.java)
            .putExtras(Bundle().also { PayResp().apply { errCode = code }.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a(content, 1, "com.tencent.mm"))
    }

    /**
     * Records the last order id before the click so the wait can tell the new order from the one
     * the previous call created. It then takes the started activity with nextStartedActivity,
     * which removes it from the queue, so the next payOnce waits for a fresh one. It returns the
     * new order id, or null if the server holds none.
     */
    private fun payOnce(pay: PayActivity): String? {
        val before = server.lastOrderId()
        pay.binding.payButton.performClick()
        waitFor { server.lastOrderId() != before && shadowOf(pay).peekNextStartedActivity() != null }
        assertEquals("com.tencent.mm", shadowOf(pay).nextStartedActivity.component!!.packageName)
        return server.lastOrderId()
    }

    @Test
    fun payResponseIsPostedAndThePayScreenCancelsOrQueries() {
        server.setAppConfig(false, false, true, "wxstandin")
        installWeChat()
        loginAs("13900000002")
        loadAppConfigAndInfo()
        val pay = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        waitFor { pay.viewModel.goods.value!!.isNotEmpty() }
        settle()
        val posted = mutableListOf<Int>()
        // Collects the code of every posted WXPayResult in arrival order. It is registered before
        // either reply is sent, so both are captured.
        val listener = object {
            @Subscribe
            fun on(result: WXPayResult) {
                posted.add(result.code)
            }
        }
        EventBus.getDefault().register(listener)

        // Cancelled in WeChat (-2): the order is cancelled on the server.
        val cancelled = payOnce(pay)!!
        // Only create() runs, and the entry activity must already be finishing after handling the
        // intent.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, payResponse(-2)).create().get()
        assertTrue(entry.isFinishing)
        // Waits for the toast and the server-side "closed" status together, since the cancel
        // reaches the server asynchronously.
        waitFor { lastToast() == "付款已取消" && server.orderInfo(cancelled)["status"] == "closed" }

        // Paid (0): the result is queried; the server has it once the test marks it paid.
        val paid = payOnce(pay)!!
        // The order is marked paid before the success reply arrives, so the status query the pay
        // screen makes finds it paid. statusQueries of 1 below means exactly one query was made.
        server.markOrderPaid(paid)
        Robolectric.buildActivity(WXPayEntryActivity::class.java, payResponse(0)).create()
        waitFor(8000) { pay.isFinishing }
        // -2 from the cancelled order, then 0 from the paid one, with nothing else posted in
        // between.
        assertEquals(listOf(-2, 0), posted)
        assertEquals(1, server.orderInfo(paid)["statusQueries"])
        assertTrue(AppUtils.isVip)
    }
}
