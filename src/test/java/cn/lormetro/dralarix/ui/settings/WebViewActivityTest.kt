/*
 * Tests the in-app web page screen. It reads url and title extras, loads the page, turns back
 * presses into WebView history steps and finishes only when no earlier entry remains. The WebView
 * shadow only records loads and goBack calls, so each navigation is entered by hand.
 */
package cn.lormetro.dralarix.ui.settings

import android.content.Intent
import android.webkit.WebSettings
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WebViewActivityTest : AppTest() {

    private fun open(url: String, title: String) = Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
    ).setup().get()

    @Test
    fun opensThePageAndBackGoesThroughItsHistoryFirst() {
        val page = server.baseUrl() + "/pages/agreement"
        // The URL is passed with a trailing slash, while the loaded URL has none, so the activity
        // must strip it before loading.
        val screen = open("$page/", "用户协议")
        val web = shadowOf(screen.binding.webView)
        assertEquals("用户协议", screen.binding.titleText.text.toString())
        assertEquals(page, web.lastLoadedUrl)
        // A secure page may not pull in plain-http scripts or frames.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.binding.webView.settings.mixedContentMode)

        // Robolectric's WebView keeps no history of its own: each page is entered as the engine would.
        // A link followed inside the page: back returns to the first page, and the next back closes.
        web.pushEntryToHistory(page)
        val link = server.baseUrl() + "/pages/policy"
        // The client receives the link as a tapped link would; the later check on lastLoadedUrl
        // shows it is loaded in the same view.
        web.webViewClient.shouldOverrideUrlLoading(screen.binding.webView, link)
        web.pushEntryToHistory(link)
        screen.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(screen.isFinishing)
        // After the earlier goBack the history has no earlier entry, so this back finishes the
        // screen instead of calling goBack again.
        screen.onBackPressed()
        assertEquals(link, web.lastLoadedUrl)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emptyUrlClosesAtOnceAndTheButtonCloses() {
        // An empty url finishes the screen already during setup.
        assertTrue(open("", "隐私政策").isFinishing)
        val screen = open(server.baseUrl() + "/pages/policy", "隐私政策")
        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
