/*
 * Runs the app in Robolectric as if it had been launched. StandInServer takes its port from the
 * api.port property, or any free port, and the app is pointed at it. Starting from the launcher
 * intent, each screen is set up and settled, then printed and drawn. The intent that screen
 * started becomes the next step. main wraps the run in JUnitCore so it can be started as a
 * program.
 */
package cn.lormetro.dralarix

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (not a unit test): starts the stand-in server, then runs the app from the
 * manifest's launcher, prints the visible text of each screen it reaches and writes a PNG of it
 * under target/.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Integer.getInteger reads the api.port system property and defaults to 0, which picks a
        // free port.
        val server = StandInServer.start(Integer.getInteger("api.port", 0))
        System.setProperty("api.base.url", server.baseUrl())
        galbedex.lib.MKMP.getInstance().api().setBaseUrl(server.baseUrl())
        println("stand-in server: ${server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        // The !! stops the run at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent = launch
        // At most five screens are visited. The loop breaks early once an activity starts nothing.
        for (step in 1..5) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            println("== screen $step: ${cls.simpleName}")
            AppTest.texts(activity.window.decorView).forEach { println("  $it") }
            // Only a dialog that is still showing is printed and drawn. An older, dismissed one
            // counts as absent.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.let { d -> AppTest.texts(d.window!!.decorView).forEach { println("  [dialog] $it") } }
            val png = File("target/start-$step-${cls.simpleName}.png")
            writePng(activity, dialog, png)
            println("  picture: ${png.path}")
            // nextStartedActivity removes the recorded intent, and that intent drives the next
            // iteration.
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        server.stop()
    }

    /** Lets the main looper run while replies from the server arrive. */
    private fun settle() {
        // 100 rounds of idle followed by a 20 ms sleep give replies from server threads about two
        // seconds of real time to arrive. idle() runs only tasks that are already due, so delayed
        // posts stay pending.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun writePng(activity: Activity, dialog: Dialog?, file: File) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from being given a zero size when the decor view has
        // not been laid out.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        if (dialog != null) {
            // Black at alpha 0x99 dims the drawn screen before the dialog is painted over it.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            val view = dialog.window!!.decorView
            // A dialog window that has not been laid out has width 0, so 80% of the screen width
            // is used instead. For example, a 400 px root gives 320. The height is capped at the
            // root's height.
            val width = (view.width.takeIf { it > 0 } ?: (root.width * 0.8).toInt())
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            canvas.save()
            // Translating by half of the free space centres the dialog. The save and restore pair
            // keeps that shift from affecting any later drawing on the canvas.
            canvas.translate((root.width - view.measuredWidth) / 2f, (root.height - view.measuredHeight) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Failures are printed with their traces. exitProcess then ends the JVM with 0 on
            // success or 1 on any failure, which a calling script can check.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
