/*
 * Gives the app's Robolectric tests shared setup and helpers for the looper, toasts, started
 * activities and visible texts. Before each test the server's base URL goes both to the
 * api.base.url property and to MKMP's API client. After each test, EventBus's cached default
 * instance is nulled, so the next EventBus.getDefault() builds a fresh bus.
 */
package cn.lormetro.dralarix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import galbedex.lib.MKMP
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import standin.StandInServer

/**
 * Base of the app's tests: the stand-in server runs in this JVM on a free port and the app talks
 * to it; its state is cleared before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Robolectric builds the application named in the manifest, so this cast holds only while that
     * class is MyApplication.
     */
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun pointAppAtServer() {
        server.reset()
        // The URL goes both to the system property and to the API client, so both ways of reaching
        // the server agree.
        System.setProperty("api.base.url", server.baseUrl())
        MKMP.getInstance().api().setBaseUrl(server.baseUrl())
    }

    /**
     * Subscribers left by this test's activities must not hear the next test's events.
     */
    @After
    fun dropEventBus() {
        // defaultInstance is a private static field, which is why reflection and a null receiver
        // are used. Clearing it drops every registration made by the test's activities.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until the condition holds (HTTP
     * replies arrive from other threads).
     */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        // 0..timeoutMs / 10 gives timeoutMs / 10 + 1 rounds, for example 501 rounds for the
        // default 5000 ms. Each round advances the looper clock by 10 ms and then sleeps 10 ms of
        // real time, so the real wait can reach about twice the timeout.
        for (i in 0..timeoutMs / 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The condition is read after idling, so callbacks that network threads posted to the
            // main looper have already run.
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in $timeoutMs ms")
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The activity the given one started last, or null. */
    fun startedActivity(activity: Activity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    companion object {
        /**
         * Port 0 lets the OS pick a free port. Because the value is lazy, the first test that
         * touches server starts it and every later test in the JVM reuses it.
         */
        val server: StandInServer by lazy { StandInServer.start(0) }

        /** Every visible text under a view, in order. */
        fun texts(view: View): List<String> {
            val out = mutableListOf<String>()
            fun walk(v: View) {
                // A hidden view prunes its whole subtree. Texts are collected depth-first, a
                // parent before its children, with children in index order.
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(view)
            return out
        }
    }
}
