/*
 * Shows a web page passed in the launching intent's "url" extra, with the "title" extra as the
 * header, and finishes at once when no url is given. onCreate trims a trailing slash, configures
 * the WebView through initWebView and loads the page. UrlWebViewClient records each page it
 * navigates to in currentUrl, trimmed the same way. onBackPressed compares currentUrl with
 * initialUrl to decide between stepping back in the page history and closing the screen.
 */
package cn.lormetro.dralarix.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.WebViewActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {

    /**
     * Both urls are kept without a trailing slash, so "a/b/" and "a/b" count as the same page when
     * onBackPressed compares them.
     */
    private var initialUrl = ""
    private var currentUrl = ""
    private val webViewClient = UrlWebViewClient()
    private val chromeClient = ProgressChromeClient()

    override fun useLightMode(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialUrl = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        }
        if (initialUrl.endsWith("/")) {
            initialUrl = initialUrl.substring(0, initialUrl.length - 1)
        }
        currentUrl = initialUrl
        binding.titleText.text = intent.getStringExtra("title")
        // Configuring before loadUrl makes the first page already load with JavaScript on, no
        // cache and both clients attached.
        initWebView(binding.webView, webViewClient, chromeClient)
        binding.webView.loadUrl(initialUrl)
        binding.backButton.setOnClickListener(::onCloseClick)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the binding still gives access to
        // it.
        binding.webView.destroy()
        super.onDestroy()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun useFullScreenMode() = true

    private class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
        }
    }

    /**
     * Declared inner so it can write the activity's currentUrl.
     */
    inner class UrlWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // From API 24 the platform calls this overload. It only records the trimmed url and
            // returns the base-class result of the string overload, not this class's, so the
            // WebView loads the request itself instead of through the loadUrl below.
            if (Build.VERSION.SDK_INT >= 24) {
                currentUrl= request?.url.toString()
                if (currentUrl.endsWith("/")) {
                    currentUrl = currentUrl.substring(0, currentUrl.length - 1)
                }
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        /**
         * Older platforms call this overload. It records the trimmed url, loads it in the same
         * WebView and returns true to signal the load was handled here.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            if (currentUrl.endsWith("/")) {
                currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            view?.loadUrl(currentUrl)
            return true
        }
    }

    override fun onBackPressed() {
        // On the start page back closes the activity; anywhere else it navigates within the
        // WebView instead.
        if (currentUrl != initialUrl) {
            // goBack does not pass through shouldOverrideUrlLoading, so currentUrl is reset here
            // by hand. With history [start, A] and currentIndex 1, going back lands on index 0 and
            // the next back press closes the screen.
            if (binding.webView.canGoBack()) {
                // Going back to the first entry shows the start page again.
                if (binding.webView.copyBackForwardList().currentIndex == 1) currentUrl = initialUrl
                binding.webView.goBack()
            } else {
                // With no history to return to, the start page is reloaded and currentUrl matches
                // it, so the next back press finishes.
                currentUrl = initialUrl
                binding.webView.loadUrl(currentUrl)
            }
            return
        }
        super.onBackPressed()
    }

    companion object {

        /**
         * Turns JavaScript and DOM storage on and allows file access but not from file URLs. It
         * disables the cache, enables pinch zoom without on-screen controls and a wide viewport
         * fitted to the screen width. It blocks mixed content and lets scripts open multiple
         * windows, then attaches the given clients.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true);
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true;
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
