/*
 * Base screen for payments that drives a view model and an optional WebView for H5 checkout.
 * onCreate links the loading flags to the subclass's loading UI, loads the goods and forwards the
 * success and failure events. On each H5 pay event it loads the order's payment body with the wap
 * URL as Referer and catches WeChat pay links to open them through an outside intent. The
 * wechatPaying flag, set when that intent starts, is read in onResume to offer retry, cancel or a
 * result query through PayConfirmDialog.
 */
package com.github.dormedor.pay

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

abstract class AbstractPayActivity<VM: AbstractPayViewModel, B: ViewDataBinding>: BaseBindingActivity<VM, B>() {
    protected var wechatPaying = false

    abstract fun getWebView(): WebView?

    abstract fun initViews()

    abstract fun showLoading(text: String)

    abstract fun hideLoading()

    abstract fun onPaySucceeded()

    abstract fun onPayFailed()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs before any observer is attached, so the subclass can set up the views
        // that getWebView and the loading methods use.
        initViews()
        // Both flags share one loading UI, so either flag turning false hides it even while the
        // other is still true.
        viewModel.payLoading.observe(this) { loading ->
            if (loading == true) {
                showLoading("支付中...")
            } else {
                hideLoading()
            }
        }
        viewModel.queryLoading.observe(this) { loading ->
            if (loading == true) {
                showLoading("支付结果查询中...")
            } else {
                hideLoading()
            }
        }
        viewModel.loadGoods()
        viewModel.paySuccessEvent.observe(this, EventObserver {
            onPaySucceeded()
        })
        viewModel.orderFailEvent.observe(this, EventObserver {
            onPayFailed()
        })
        getWebView()?.apply {
            with(settings) {
                javaScriptEnabled = true
                allowFileAccess = true // 设置允许访问文件数据
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE //不加载缓存内容
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                loadWithOverviewMode = true
            }
            viewModel.h5PayEvent.observe(this@AbstractPayActivity, EventObserver {
                requestFocus()
                // The same header map is reused for later in-page loads, so they also carry the
                // Referer.
                val map = HashMap<String, String>()

                // A missing order or wap URL ends the event with no message; paymentBody must be
                // non-null, or the !! throws.
                val order = viewModel.currentOrder ?: return@EventObserver
                val wapUrl = order.wapUrl ?: return@EventObserver
                map["Referer"] = wapUrl
                loadUrl(order.paymentBody!!, map)
                // 拦截微信支付链接，交给微信处理
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // This overload passes the request URL to the string-based overload, so
                        // both apply the same rules.
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }

                    @Suppress("Deprecation")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url != null && (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay"))) {
                            Logger.d(TAG, "调起微信支付")
                            // The flag stops repeated WeChat links from launching a second intent
                            // while a payment is outstanding.
                            if (!wechatPaying) {
                                wechatPaying = true
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)) //直接支付
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // If no app can open the link, the flag and the pay spinner
                                    // are reset so the user can try again.
                                    wechatPaying = false
                                    viewModel.payLoading.value = false
                                    ToastUtils.showShort("付款失败")
                                }
                            }
                        } else if (url != null && url.isNotEmpty()) {
                            Logger.e(TAG, "shouldOverrideUrlLoading，url = $url")
                            // Other non-empty URLs load in this WebView with the Referer header,
                            // unless a WeChat payment is in progress.
                            if (!wechatPaying && view != null) {
                                view.loadUrl(url, map)
                            }
                        }
                        // Returning true means the WebView never follows a link by itself; only
                        // the loads above take place.
                        return true
                    }
                }
            })

        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen clears a stuck pay spinner, unless a result query is showing its
        // own spinner.
        if (viewModel.queryLoading.value != true) {
            if (viewModel.payLoading.value == true) {
                viewModel.payLoading.value = false
            }
        }
        val orderId = viewModel.currentOrder?.orderId
        // The dialog opens only after a WeChat link was launched and the current order has an id.
        // Each choice clears the flag, so the dialog does not open again on the next resume.
        if (wechatPaying && !orderId.isNullOrEmpty()) {
            // 微信支付回来，查询订单结果
            PayConfirmDialog(this).apply {
                setListener(object : PayConfirmDialog.Listener {
                    override fun onConfirm() {
                        wechatPaying = false
                        viewModel.pay(this@AbstractPayActivity)
                    }

                    override fun onCancel() {
                        wechatPaying = false
                    }

                    override fun onComplete() {
                        wechatPaying = false
                        // The order is read again here, and the !! needs it still to be set when
                        // the user taps the button.
                        viewModel.queryPayResult(viewModel.currentOrder!!.orderId!!)
                    }
                })
                show()
            }
        }
    }

    companion object {
        private const val TAG = "AbstractPayActivity"
    }
}
