/*
 * Tests the pay screen. This covers the user and goods shown and how a tap selects one item, the
 * agreement and policy links, going back to the main screen, refused orders, app pay that fails
 * and cancels its order, and the H5 flow. In the H5 flow a web view loads the order's page, hands
 * the pay link to WeChat, and on return a dialog asks whether payment finished. Choosing complete
 * starts status queries, which repeat while the order is unpaid and end in success, a toast for
 * closed or refunded orders, or a failure dialog. Each test logs in and loads config and info
 * first. open then waits until the goods list has arrived.
 */
package cn.lormetro.dralarix.ui.pay

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.WebViewActivity
import cn.lormetro.dralarix.ui.login.LoginPasswordActivity
import cn.lormetro.dralarix.ui.main.MainActivity
import cn.lormetro.dralarix.ui.main.Session.answerDialog
import cn.lormetro.dralarix.ui.main.Session.loadAppConfigAndInfo
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.main.Session.settle
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class PayActivityTest : AppTest() {

    /**
     * intent is null for a plain launch; one test passes the intent the main screen started.
     * settle after the goods arrive lets the recycler lay its items out.
     */
    private fun open(intent: Intent? = null): ActivityController<PayActivity> {
        val controller = Robolectric.buildActivity(PayActivity::class.java, intent).setup()
        waitFor { controller.get().viewModel.goods.value!!.isNotEmpty() }
        settle()
        return controller
    }

    private fun login(wxAppId: String? = null) {
        // The last argument is the wxAppId the config carries; tests that pass none get Alipay
        // from the server.
        server.setAppConfig(false, false, true, wxAppId)
        loginAs("13900000001")
        loadAppConfigAndInfo()
    }

    private fun PayActivity.item(i: Int) = binding.goodsRecycler.getChildAt(i)

    /**
     * Reads the selected state of the first two items only, which are the two goods on offer.
     */
    private fun PayActivity.selected() = (0..1).map { item(it).findViewById<android.view.View>(R.id.itemLayout).isSelected }

    /**
     * The server's record of the most recent order, as a map of its fields.
     */
    private fun order() = server.orderInfo(server.lastOrderId())

    @Test
    fun showsUserAndGoodsAndTappingAnItemChecksOnlyIt() {
        login()
        val pay = open().get()
        // subList(3, 10) skips the first three texts. It checks the phone, then each good's name,
        // price and original price.
        assertEquals(
            listOf("13900000001", "月度会员", "¥18", "原价¥30", "年度会员", "¥98", "原价¥198"),
            texts(pay.binding.root).subList(3, 10))
        // The first good starts selected.
        assertEquals(listOf(true, false), pay.selected())
        pay.item(1).performClick()
        settle()
        assertEquals(listOf(false, true), pay.selected())
        // The selection is kept in the view model's goods too, not only in the views.
        assertEquals(listOf(false, true), pay.viewModel.goods.value!!.map { it.checked })

        pay.binding.agreementText.performClick()
        var started = shadowOf(pay).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(AppUtils.agreementUrl, started.getStringExtra("url"))
        pay.binding.policyText.performClick()
        started = shadowOf(pay).nextStartedActivity
        assertEquals(server.baseUrl() + "/pages/policy", started.getStringExtra("url"))
    }

    @Test
    fun backFromPayOpenedByMainLetsMainOfferTheRewardAd() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.binding.h.performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        val pay = open(intent).get()
        pay.binding.backButton.performClick()
        assertTrue(pay.isFinishing)
        idle()
        answerDialog("开通会员可免广告。\n当然您也可以看广告获取使用机会。", "看广告")
        idle()
        // No reward ad plays in charge mode, so the feature stays closed.
        assertEquals("广告未看完无法使用此功能", lastToast())
        assertNull(startedActivity(main))
    }

    @Test
    fun refusedOrdersToastAndAlipayFailureCancelsTheOrder() {
        login()
        val pay = open().get()
        // refuseNext makes the next place-order request fail. With a message the server's text is
        // toasted; without one a generic failure text is shown.
        server.refuseNext("/place-order", "操作太频繁，请稍后再试")
        pay.binding.payButton.performClick()
        waitFor { lastToast() == "操作太频繁，请稍后再试" }
        server.refuseNext("/place-order")
        pay.binding.payButton.performClick()
        waitFor { lastToast() == "支付发起失败" }

        // No wxAppId: the server picks Alipay. The real SDK answers at once without the Alipay app
        // (its 3-second repeat guard counts from the test device's boot), so the order is cancelled.
        pay.item(1).performClick()
        pay.binding.payButton.performClick()
        // The toast and the server's closed status are both awaited.
        waitFor { lastToast() == "付款失败" && order()["status"] == "closed" }
        assertEquals(mapOf("goodsId" to 2, "amount" to "98", "payMethod" to 0),
            order().filterKeys { it in listOf("goodsId", "amount", "payMethod") })
        // Loading is switched off again after the failure.
        assertEquals(false, pay.viewModel.payLoading.value)
    }

    @Test
    fun weChatAppPayWithoutWeChatCancelsTheOrder() {
        // With a wxAppId the order goes to the WeChat app (payMethod 1, h5Pay false). It fails and
        // is cancelled as the Alipay one was.
        login("wxstandin")
        val pay = open().get()
        pay.binding.payButton.performClick()
        waitFor { lastToast() == "付款失败" && order()["status"] == "closed" }
        // Nothing else is selected, so the default first good gives amount 18.
        assertEquals(mapOf("amount" to "18", "payMethod" to 1, "h5Pay" to false),
            order().filterKeys { it in listOf("amount", "payMethod", "h5Pay") })
        assertEquals("wxstandin", AppUtils.getAppConfig()!!.wxAppId)
    }

    /** Waits until the web view loads the H5 page of a new order, with the server as Referer. */
    private fun PayActivity.awaitH5Page(before: String?) {
        val web = shadowOf(binding.webView)
        // before is the order id seen before the click. A page counts only when a new order exists
        // and the loaded URL ends with that order's H5 path, so an older page is never accepted.
        waitFor { server.lastOrderId().let { it != before && web.lastLoadedUrl?.endsWith("/pay/h5?orderId=$it") == true } }
        assertEquals(server.baseUrl() + "/pay/h5?orderId=" + server.lastOrderId(), web.lastLoadedUrl)
        assertEquals(mapOf("Referer" to server.baseUrl()), web.lastAdditionalHttpHeaders)
        // An ordinary page on the way to the pay link is followed, with the same Referer.
        val next = server.baseUrl() + "/pay/h5/next"
        // true means the client loads the link itself, which is how the Referer header is added
        // again.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(binding.webView, next))
        assertEquals(next to mapOf("Referer" to server.baseUrl()), web.lastLoadedUrl to web.lastAdditionalHttpHeaders)
    }

    /** The page hands the pay link to WeChat; coming back shows the confirm dialog, returned. */
    private fun ActivityController<PayActivity>.handToWeChatAndReturn(): android.app.Dialog {
        val pay = get()
        val web = shadowOf(pay.binding.webView)
        // The client catches the weixin link and starts a VIEW intent with it.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(pay.binding.webView, "weixin://wap/pay?prepayid=1"))
        val wechat = shadowOf(pay).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "weixin://wap/pay?prepayid=1", wechat.action to wechat.dataString)
        // pause and resume are the trip out to WeChat and back; the confirm dialog shows on
        // resume.
        pause().resume()
        return ShadowDialog.getLatestDialog()
    }

    private fun ActivityController<PayActivity>.payByH5AndReturn(): android.app.Dialog {
        val before = server.lastOrderId()
        get().binding.payButton.performClick()
        get().awaitH5Page(before)
        return handToWeChatAndReturn()
    }

    /**
     * Clicks the TextView with this id in the dialog.
     */
    private fun android.app.Dialog.click(id: Int) = findViewById<TextView>(id).performClick()

    @Test
    fun h5PayReturnAsksAndUnpaidIsPolledUntilPaid() {
        // With these channels the pay button opens the H5 page in the web view.
        server.setPayChannels(false, false, true)
        login()
        val controller = open()
        val pay = controller.get()
        var dialog = controller.payByH5AndReturn()
        assertTrue(texts(dialog.window!!.decorView).contains("请确认微信支付是否已完成"))
        // Confirm pays again: a new order and its page.
        val first = server.lastOrderId()
        // Confirm pays again, which places a new order and loads its page.
        dialog.click(R.id.confirmButton)
        assertFalse(dialog.isShowing)
        pay.awaitH5Page(first)
        dialog = controller.handToWeChatAndReturn()
        val orderId = server.lastOrderId()
        dialog.click(R.id.completeButton)
        // Completing asks for the status once. While unpaid, loading stays on and the screen stays
        // open.
        waitFor { server.orderInfo(orderId)["statusQueries"] == 1 }
        assertTrue(pay.viewModel.queryLoading.value!!)
        assertFalse(pay.isFinishing)
        // Once paid, the next poll ends the screen with RESULT_OK after two queries in all and
        // makes the user a VIP. The 8 s limit covers a 3 s poll interval.
        server.markOrderPaid(orderId)
        waitFor(8000) { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals(2, server.orderInfo(orderId)["statusQueries"])
        assertTrue(AppUtils.isVip)
    }

    @Test
    fun h5PayWithoutWeChatFailsAndAsksNothingOnReturn() {
        server.setPayChannels(false, false, true)
        login()
        val controller = open()
        val pay = controller.get()
        pay.binding.payButton.performClick()
        pay.awaitH5Page(null)
        // With this set, starting an activity that nothing handles throws, so handing off the
        // weixin link fails.
        shadowOf(app).checkActivities(true)
        shadowOf(pay.binding.webView).webViewClient.shouldOverrideUrlLoading(pay.binding.webView, "weixin://wap/pay?prepayid=1")
        assertEquals("付款失败", lastToast())
        assertEquals(false, pay.viewModel.payLoading.value)
        val before = ShadowDialog.getLatestDialog()
        controller.pause().resume()
        // The same dialog object is still the latest, so the return asked nothing.
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun closedAndRefundedOrdersToast() {
        server.setPayChannels(false, false, true)
        login()
        val controller = open()
        // Each pass places a new H5 order, sets the given status on the server and expects its
        // toast.
        for ((status, toast) in listOf("closed" to "支付超时", "refund" to "付款已取消")) {
            val dialog = controller.payByH5AndReturn()
            server.setOrderStatus(server.lastOrderId(), status)
            dialog.click(R.id.completeButton)
            waitFor { lastToast() == toast }
            assertEquals(false, controller.get().viewModel.queryLoading.value)
        }
        // Neither a closed nor a refunded order makes the user a VIP.
        assertFalse(AppUtils.isVip)
    }

    @Test
    fun unpaidIsPolledTenTimesThenRetriedThenFailureDialog() {
        server.setPayChannels(false, false, true)
        login()
        val controller = open()
        val pay = controller.get()
        controller.payByH5AndReturn().click(R.id.completeButton)
        val orderId = server.lastOrderId()
        // 1 query + 10 polls 3 s apart, then 3 retries 3 s apart.
        waitFor(60_000) { ShadowDialog.getLatestDialog() is AlertDialog }
        // 1 + 10 + 3 = 14 status queries before the failure dialog.
        assertEquals(14, server.orderInfo(orderId)["statusQueries"])
        val failed = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("支付结果查询失败，请重新登录查看结果，请勿重复支付。",
            failed.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(AppUtils.isVip)
        // The dialog's positive button sends the user to the password login and closes the pay
        // screen.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(LoginPasswordActivity::class.java.name, startedActivity(pay))
        assertTrue(pay.isFinishing)
    }
}
