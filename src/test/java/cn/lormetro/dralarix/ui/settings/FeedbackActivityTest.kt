/*
 * Drives the feedback screen under Robolectric: each test builds a fresh activity, fills the
 * content field and taps submit, then reads the last toast, the feedbacks the fake server stored
 * and whether the screen is finishing. Length and emptiness are checked before any request, and a
 * server refusal leaves the typed text in place.
 */
package cn.lormetro.dralarix.ui.settings

import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class FeedbackActivityTest : AppTest() {

    private fun open(): FeedbackActivity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    private fun FeedbackActivity.submit(text: String) {
        binding.etContent.setText(text)
        binding.tvSubmit.performClick()
    }

    @Test
    fun validFeedbackIsStoredAndTheScreenCloses() {
        val screen = open()
        // Padding to exactly 200 characters tests the upper limit: 200 is accepted here, while the
        // 201 characters in the next test are refused.
        val text = "希望增加按大小排序".padEnd(200, '。')
        screen.submit(text)
        waitFor { screen.isFinishing }
        assertEquals("反馈成功", lastToast())
        assertEquals(listOf(text), server.feedbacks())
    }

    @Test
    fun emptyOrTooLongTextIsRefusedBeforeSending() {
        val screen = open()
        screen.submit("")
        assertEquals("反馈内容不能为空", lastToast())
        screen.submit("长".repeat(201))
        assertEquals("字数超过限制", lastToast())
        // Idling first lets any queued request finish, so an empty server list shows neither
        // attempt was sent.
        idle()
        assertTrue(server.feedbacks().isEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun serverRefusalKeepsTheText() {
        val screen = open()
        server.refuseNext("/feedback/add")
        screen.submit("闪退了")
        waitFor { lastToast() != null }
        assertEquals("反馈失败", lastToast())
        assertEquals("闪退了", screen.binding.etContent.text.toString())
        assertFalse(screen.isFinishing)
        screen.binding.ivBack.performClick()
        assertTrue(screen.isFinishing)
    }
}
