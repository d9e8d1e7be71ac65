/*
 * Builds the media the picture tests read. Rows are inserted into Robolectric's media store
 * through the content resolver, and each row gets a file at the path the store reports for it.
 * Plain files can also be written under external storage for the cache scan. The other helpers
 * date rows, find an item's image and status views by adapter position, confirm the latest message
 * dialog, and format a day as the filter's date fields show it.
 */
package cn.lormetro.dralarix.ui.pic

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.MediaColumns
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The device's media as the tests set it up: rows in Robolectric's media store and the files
 * behind them on its external storage.
 */
object MediaDevice {
    /**
     * Looked up on each use, so it always belongs to the current test's application.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /** Local noon [daysAgo] days before today, in seconds. */
    fun daysAgo(daysAgo: Int): Long = Calendar.getInstance().run {
        // Days are subtracted first, then the hour is set to 12. The result is divided by 1000
        // because media-store dates are in seconds.
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 12)
        timeInMillis / 1000
    }

    /**
     * A media-store row of [size] bytes added at [addedSec]; its file is written unless [file] is
     * false, or made an undeletable (non-empty) folder when [undeletable]. Returns the path.
     */
    fun addRow(collection: Uri, name: String, addedSec: Long, size: Long = 2000, file: Boolean = true,
               undeletable: Boolean = false): File {
        val uri = resolver.insert(collection, ContentValues().apply {
            put(MediaColumns.DISPLAY_NAME, name)
            put(MediaColumns.SIZE, size)
        })!!
        resolver.update(uri, ContentValues().apply {
            put(MediaColumns.DATE_ADDED, addedSec)
            put(MediaColumns.DATE_MODIFIED, addedSec)
        }, null, null)
        // DATA holds the file path the store gave the row; the file is then created at that path.
        val path = resolver.query(uri, arrayOf(MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); File(it.getString(0)) }
        // An undeletable row gets a folder at its path holding one file, so deleting the path
        // fails. Otherwise it gets PNG bytes, or no file at all when file is false.
        if (undeletable) File(path, "inside").apply { parentFile!!.mkdirs(); writeText("x") }
        else if (file) path.apply { parentFile!!.mkdirs(); writeBytes(png) }
        return path
    }

    /** A small picture that decodes. */
    private val png: ByteArray by lazy {
        // A 4×4 ARGB bitmap compressed to PNG; the quality value does not matter for PNG.
        ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** A file of [size] bytes at [relative] under external storage. */
    fun cacheFile(relative: String, size: Int): File =
        File(Environment.getExternalStorageDirectory(), relative).apply {
            // Writes size zero bytes, creating parent folders first.
            parentFile!!.mkdirs(); writeBytes(ByteArray(size))
        }

    /** Runs the main looper until the list has laid out its current data. */
    fun AppTest.settle(list: RecyclerView) = waitFor { !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }

    /**
     * The position must be laid out; otherwise the view holder is null and !! throws.
     */
    fun item(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv)

    fun status(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.ivStatus)

    /** Confirms the latest MessageDialog. */
    fun confirm() {
        // Clicks the positive button, so the latest dialog must be the app's message dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
    }

    /** A day as the filter's date fields show it once picked. */
    fun day(daysAgo: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time)

}
