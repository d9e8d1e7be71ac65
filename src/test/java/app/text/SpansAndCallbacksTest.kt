/*
 * Checks two small helpers. The first is NoUnderlineSpan's draw state. The second is that an
 * object implementing SimpleRewardVideoAdCallback needs to override only onLoadFail, with every
 * other callback doing nothing by default.
 */
package app.text

import android.app.Activity
import android.graphics.Color
import android.text.TextPaint
import android.view.View
import cn.lormetro.dralarix.AppTest
import com.github.router.ad.AdProvider
import com.github.router.ad.RewardVideoAd
import galbedex.lib.iter.SimpleRewardVideoAdCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class SpansAndCallbacksTest : AppTest() {

    @Test
    fun noUnderlineSpanKeepsTheLinkColourWithoutUnderline() {
        val paint = TextPaint().apply { color = Color.BLACK; linkColor = Color.BLUE; isUnderlineText = true }
        // The anonymous subclass supplies onClick only so that the span can be instantiated.
        // updateDrawState must copy linkColor into color and switch the underline off.
        object : NoUnderlineSpan() { override fun onClick(widget: View) {} }.updateDrawState(paint)
        assertEquals(Color.BLUE, paint.color)
        assertFalse(paint.isUnderlineText)
    }

    @Test
    fun simpleRewardCallbackOverridesOnlyWhatItNeeds() {
        val events = mutableListOf<String>()
        val callback = object : SimpleRewardVideoAdCallback {
            override fun onLoadFail(ad: RewardVideoAd?) { events.add("fail") }
        }
        // After loading through AdProvider and idling, the load reports exactly one failure.
        // onAbort and onFinish, called directly afterwards, fall back to their empty defaults and
        // add nothing to events.
        AdProvider().loadRewardVideoAd(Robolectric.setupActivity(Activity::class.java), callback)
        idle()
        val ad = object : RewardVideoAd {}
        callback.onAbort(ad)
        callback.onFinish(ad)
        assertEquals(listOf("fail"), events)
    }
}
