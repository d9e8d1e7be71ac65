/*
 * Drives a payment screen by tying a view model's loading flags, result events and an H5 payment
 * page to subclass callbacks and a WebView. onViewCreated observes payLoading and queryLoading to
 * show or hide loading UI, and forwards success and failure events to subclass callbacks. An
 * h5PayEvent loads the order's paymentBody with a Referer header, and a WebViewClient hands WeChat
 * pay links to an external app. The paying flag set by that hand-off is read in onResume to offer
 * PayConfirmDialog.
 */
package com.github.dormedor.pay

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingFragment

abstract class AbstractPayFragment<VM : AbstractPayViewModel, B : ViewDataBinding>
    : BaseBindingFragment<VM, B>() {

    /**
     * True from the WeChat hand-off until a dialog choice or a launch failure clears it; while
     * true, the client neither relaunches the app nor loads other links.
     */
    protected var paying: Boolean = false

    private fun onPayProcessing(processing: Boolean?) {
        if (processing == true) {
            showLoading("支付中...")
        } else {
            hideLoading()
        }
    }

    private fun onQueryProcessing(processing: Boolean?) {
        if (processing == true) {
            showLoading("支付结果查询中...")
        } else {
            hideLoading()
        }
    }

    abstract fun initView()
    abstract fun showLoading(message: String)
    abstract fun hideLoading()
    abstract fun getWebView(): WebView?
    abstract fun onPayFailed()
    abstract fun onPaySucceeded()

    override fun onResume() {
        super.onResume()
        // On return, a payLoading flag still true while no query runs is cleared so the pay
        // spinner does not stay up; a running query keeps its own indicator.
        if (viewModel.queryLoading.value != true && viewModel.payLoading.value == true) {
            viewModel.payLoading.value = false
        }
        // 如果是从微信支付回来
        val order = viewModel.currentOrder
        val orderId = order?.orderId
        // Shown only after a hand-off and with a non-null, non-empty order id; every listener
        // branch clears paying so a later resume does not show the dialog again.
        if (paying && orderId != null && orderId.isNotEmpty()) {
            PayConfirmDialog(requireActivity()).apply {
                setListener(object : PayConfirmDialog.Listener {

                    override fun onConfirm() {
                        paying = false
                        viewModel.payWithWeChat(requireActivity())
                    }

                    override fun onCancel() {
                        paying = false
                    }

                    override fun onComplete() {
                        paying = false
                        // Rereads currentOrder and asserts it and its orderId are non-null, since
                        // the check above used a value read at resume time.
                        viewModel.queryPayResult(viewModel.currentOrder!!.orderId!!)
                    }

                })
            }.show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewModel.payLoading.observe(viewLifecycleOwner) {
            onPayProcessing(it)
        }
        viewModel.queryLoading.observe(viewLifecycleOwner) {
            onQueryProcessing(it)
        }
        viewModel.fetchUserInfo()
        viewModel.paySuccessEvent.observe(viewLifecycleOwner, EventObserver {
            onPaySucceeded()
        })
        viewModel.orderFailEvent.observe(viewLifecycleOwner, EventObserver {
            onPayFailed()
        })
        getWebView()?.apply {
            settings.javaScriptEnabled = true//允许使用js
            settings.allowFileAccess = true//允许访问文件
            /**
             * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
             * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
             * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
             * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
             */
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true
            viewModel.h5PayEvent.observe(viewLifecycleOwner, EventObserver {
                this.requestFocus()
                val headersMap = HashMap<String, String>()
                // A missing order or wapUrl drops the event without loading anything.
                val order = viewModel.currentOrder ?: return@EventObserver
                val wapUrl = order.wapUrl ?: return@EventObserver
                // The payment page is loaded with wapUrl as its Referer. The links followed below
                // reuse the same map.
                headersMap["Referer"] = wapUrl
                // paymentBody is asserted non-null and loaded as a URL.
                this.loadUrl(order.paymentBody!!, headersMap)
                this.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Delegates to the string overload so both callback forms share one
                        // routing decision.
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?
                    ): Boolean {
                        when {
                            // Either prefix marks a WeChat pay link, which is opened through an
                            // ACTION_VIEW intent instead of inside the WebView.
                            url != null && (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) -> {
                                Logger.d("AbstractPayFragment", "调起微信支付")
                                if (!paying) {
                                    paying = true
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    try {
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // With no app to take the link, paying and the pay spinner
                                        // are reset so the user can try again.
                                        paying = false
                                        viewModel.payLoading.value = false
                                        ToastUtils.showShort("付款失败")
                                    }
                                }
                            }
                            // Any other link is loaded with the same Referer. While paying, it is
                            // ignored.
                            url != null && url.isNotEmpty() -> {
                                Logger.e("AbstractPayFragment", "shouldOverrideUrlLoading，url = $url")
                                if (!paying && view != null) {
                                    view.loadUrl(url, headersMap)
                                }
                            }
                        }
                        // Returning true in every case means the WebView never follows a link on
                        // its own; a null or empty URL is simply dropped.
                        return true
                    }
                }
            })
        }
    }
}
