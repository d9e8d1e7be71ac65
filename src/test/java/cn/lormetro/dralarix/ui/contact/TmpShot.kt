package cn.lormetro.dralarix.ui.contact

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.ContactsContract
import android.content.ContentUris
import android.content.ContentValues
import cn.lormetro.dralarix.AppTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class TmpShot : AppTest() {
    private fun shot(a: Activity, f: String) {
        val v = a.window.decorView
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            val c = Canvas(b); c.translate(((v.width - d.width) / 2).toFloat(), ((v.height - d.height) / 2).toFloat()); d.draw(c) }
        File("/tmp/$f.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test
    fun shots() {
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        val r = app.contentResolver
        for ((n, p) in listOf("张三" to "138-1234 5678", "李四" to "010 8888 6666")) {
            val raw = ContentUris.parseId(r.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
            r.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply { put("raw_contact_id", raw); put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE); put("data1", n) })
            r.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply { put("raw_contact_id", raw); put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); put("data1", p) })
            r.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply { put("raw_contact_id", raw); put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); put("data1", "139 0000 1111") })
        }
        val a = Robolectric.buildActivity(ContactMgrActivity::class.java).setup().get()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); a.binding.listContacts.childCount == 2 }
        shot(a, "contact-list")
        val l = a.binding.listContacts
        l.onItemLongClickListener.onItemLongClick(l, l.getChildAt(0), 0, 0)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        shot(a, "contact-edit")
        a.binding.tvEdit.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        l.performItemClick(l.getChildAt(0), 0, 0)
        val d = Robolectric.buildActivity(ViewContactActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        shot(d, "contact-detail")
        d.binding.tvDelete.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        shot(d, "contact-confirm")
    }
}
