/*
 * Tests the memory-clean screen, which reads the installed packages and writes the label of each
 * user app into the text view e while the view b shows a turning animation, then hides it. install
 * registers packages with the package-manager shadow, including ones flagged as system apps. The
 * tests poll with waitFor because labels keep arriving while the test runs. The first test records
 * every label through a TextWatcher. The second checks that the close button f stops further
 * labels.
 */
package cn.lormetro.dralarix.ui.main

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MemoryCleanActivityTest : AppTest() {

    /**
     * The label goes in nonLocalizedLabel, so it can be read without resources. flags marks a
     * package as a system or updated-system app.
     */
    private fun install(packageName: String, label: String, flags: Int = 0) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                this.flags = flags
            }
        })
    }

    @Test
    fun scansUserAppsWhileTheSpinnerTurnsThenStops() {
        install("cn.example.notes", "便签")
        // Both of these carry a system flag, and their labels must never reach the text view.
        install("cn.example.system", "系统服务", ApplicationInfo.FLAG_SYSTEM)
        install("cn.example.updated", "系统更新", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
        val screen = Robolectric.buildActivity(MemoryCleanActivity::class.java).setup().get()
        val b = screen.binding
        // Right after setup the spinner is visible and has an animation attached.
        assertEquals(View.VISIBLE, b.b.visibility)
        assertNotNull(b.b.animation)
        val shown = mutableListOf<String>()
        // Each label replaces the one before, so every write is recorded; reading the text once at
        // the end would miss most of them.
        b.e.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                shown.add(s.toString())
            }
        })

        waitFor { "便签" in shown }
        // The icon view a has been given a drawable by the time a label shows.
        assertNotNull(b.a.drawable)
        // The spinner stops 1.5 s after the scan ends.
        waitFor(10_000) {
            // Each poll moves the main looper's clock on by 100 ms, so the 1.5 s delay is reached
            // after about 15 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            b.b.visibility == View.GONE
        }
        // Hiding the spinner also clears its animation.
        assertNull(b.b.animation)
        assertTrue("系统服务" !in shown && "系统更新" !in shown)

        // f closes the screen.
        b.f.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leavingDuringTheScanStopsIt() {
        (1..20).forEach { install("cn.example.app$it", "应用$it") }
        val screen = Robolectric.buildActivity(MemoryCleanActivity::class.java).setup().get()
        val b = screen.binding
        waitFor { b.e.text.isNotEmpty() }
        b.f.performClick()
        // An app already being read when the screen closed may still show.
        fun pause(ms: Long) = (System.nanoTime() + ms * 1_000_000).let { end -> waitFor { System.nanoTime() > end } }
        pause(200)
        val last = b.e.text.toString()
        pause(1000)
        assertEquals(last, b.e.text.toString())
    }
}
