/*
 * Hosts AbstractPayFragment in a bare FragmentActivity to check its H5 payment flow against the
 * fake server. Attaching the fragment refreshes the user. An order placed through PayViewModel
 * loads the server's H5 page in the WebView. Coming back from the payment app raises a dialog that
 * either pays the same order again or queries its result. HostedPayFragment records loading
 * messages and the outcome for the assertions.
 */
package com.github.dormedor

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.databinding.PayActivityBinding
import cn.lormetro.dralarix.ui.main.Session.loadAppConfigAndInfo
import cn.lormetro.dralarix.ui.main.Session.loginAs
import cn.lormetro.dralarix.ui.pay.PayViewModel
import com.github.dormedor.pay.AbstractPayFragment
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PayFragmentTest : AppTest() {

    /** A pay page hosted in a fragment, on the pay screen's layout and view model. */
    class HostedPayFragment : AbstractPayFragment<PayViewModel, PayActivityBinding>() {
        /**
         * Every showLoading message is kept in call order, so both the paying and the querying
         * message can be checked.
         */
        val loading = mutableListOf<String>()
        var outcome: String? = null
        override fun getLayoutId() = R.layout.pay_activity
        override fun getViewModelClass() = PayViewModel::class.java
        override fun getWebView(): WebView = binding.webView
        override fun initView() {}
        override fun showLoading(message: String) { loading.add(message) }
        override fun hideLoading() {}
        override fun onPayFailed() { outcome = "failed" }
        override fun onPaySucceeded() { outcome = "succeeded" }
    }

    @Test
    fun fragmentRefreshesUserAndPaysByH5ThenAsksOnReturn() {
        server.setPayChannels(false, false, true)
        loginAs("13900000003")
        loadAppConfigAndInfo()
        // Granted on the server after login: the fragment's own refresh brings it to the app.
        assertFalse(AppUtils.isVip)
        server.setVip("13900000003", true)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        val fragment = HostedPayFragment()
        // commitNow attaches the fragment synchronously, so its start-up refresh is already under
        // way before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { AppUtils.isVip }

        // Option 2 costs 98 on the server, as the amount check below confirms.
        fragment.viewModel.placeOrder(host, 2)
        val web = shadowOf(fragment.binding.webView)
        waitFor { web.lastLoadedUrl != null }
        val orderId = server.lastOrderId()
        val page = server.baseUrl() + "/pay/h5?orderId=" + orderId
        // The page must be loaded with the server base URL as its Referer header.
        assertEquals(page to mapOf("Referer" to server.baseUrl()), web.lastLoadedUrl to web.lastAdditionalHttpHeaders)
        assertEquals("98", server.orderInfo(orderId)["amount"])
        assertEquals("支付中...", fragment.loading.first())
        val next = server.baseUrl() + "/pay/h5/next"
        web.webViewClient.shouldOverrideUrlLoading(fragment.binding.webView, next)
        assertEquals(next, web.lastLoadedUrl)

        fun handToWeChatAndReturn(): android.app.Dialog {
            // The payment link is not loaded but started as an activity with the link as data.
            // Pausing and resuming the host stands in for returning from the payment app, which
            // shows the dialog.
            web.webViewClient.shouldOverrideUrlLoading(fragment.binding.webView, "http://weixin/wap/pay?prepayid=2")
            assertEquals("http://weixin/wap/pay?prepayid=2", shadowOf(host).nextStartedActivity.dataString)
            controller.pause().resume()
            return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
        }

        // Confirm pays the same order again: its page is loaded anew, no new order is placed.
        fragment.binding.webView.loadUrl("about:blank")
        handToWeChatAndReturn().findViewById<TextView>(R.id.confirmButton).performClick()
        assertEquals(page, web.lastLoadedUrl)
        assertEquals(orderId, server.lastOrderId())

        // Once the order is marked paid, complete runs the result query, which ends in
        // onPaySucceeded and leaves queryLoading false.
        server.markOrderPaid(orderId)
        handToWeChatAndReturn().findViewById<TextView>(R.id.completeButton).performClick()
        waitFor { fragment.outcome != null }
        assertEquals("succeeded", fragment.outcome)
        assertTrue("支付结果查询中..." in fragment.loading)
        assertFalse(fragment.viewModel.queryLoading.value!!)
    }
}
