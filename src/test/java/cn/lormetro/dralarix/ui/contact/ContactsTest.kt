/*
 * Drives the contact screens against a PhoneBook registered under the contacts authority, with a
 * fresh provider for every test. Contacts are filled through the app's ContentResolver with
 * addContact and read back with phoneBook(). awaitRows polls the ListView until its children match
 * the expected names and check-mark states. Every test waits that way, because rows appear only
 * after the load finishes and the binding applies them. The tests cover the main screen's
 * permission prompt, the list, edit-mode selection and deletion, and the detail screen.
 */
package cn.lormetro.dralarix.ui.contact

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.view.View
import android.widget.ListView
import android.widget.TextView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class ContactsTest : AppTest() {

    private lateinit var phoneBook: PhoneBook

    @Before
    fun setUpPhoneBook() {
        // Each test gets a new provider and so an empty database. closePhoneBook shuts it after
        // the test.
        phoneBook = Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
    }

    @After
    fun closePhoneBook() = phoneBook.shutdown()

    private fun addContact(name: String, vararg phones: String) {
        val resolver = app.contentResolver
        // The raw contact's id is read from the URI PhoneBook returns, and every data row is tied
        // to it. One call therefore makes one contact, whose name is its StructuredName row.
        val raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues())!!)
        fun data(mime: String, value: String) = resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.Data.RAW_CONTACT_ID, raw)
            put(ContactsContract.Data.MIMETYPE, mime)
            put(ContactsContract.Data.DATA1, value)
        })
        data(StructuredName.CONTENT_ITEM_TYPE, name)
        // Numbers are stored in DATA1 exactly as given. A contact may have none.
        phones.forEach { data(Phone.CONTENT_ITEM_TYPE, it) }
    }

    /** Names left in the phone book. */
    private fun phoneBook(): List<String> =
        app.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)!!.use { c ->
            List(c.count) { c.moveToNext(); c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)) }
        }

    /** Runs the main looper, frames included (bindings apply on the next frame). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * setup() takes the activity through create, start and resume. Its rows arrive later, so
     * callers follow with awaitRows.
     */
    private fun openList(): ContactMgrActivity =
        Robolectric.buildActivity(ContactMgrActivity::class.java).setup().get()

    /** Waits for the list screen to show exactly these rows: name, and whether its check mark is on (null: hidden). */
    private fun ContactMgrActivity.awaitRows(vararg rows: Pair<String, Boolean?>) {
        // A row matches when tvName equals the name and chk gives the expected state: isSelected
        // when chk is VISIBLE, and null when it is INVISIBLE or GONE. The whole list must match at
        // once, so awaitRows("甲" to true) keeps failing while two rows are shown.
        val list = binding.listContacts
        waitFor {
            settle()
            list.childCount == rows.size && rows.indices.all { i ->
                val row = list.getChildAt(i)
                val chk = row.requireViewById<View>(R.id.chk)
                row.requireViewById<TextView>(R.id.tvName).text == rows[i].first &&
                    (if (chk.visibility == View.VISIBLE) chk.isSelected else null) == rows[i].second
            }
        }
    }

    /**
     * getChildAt counts the children currently laid out, which equals the adapter position only
     * while the list is scrolled to the top.
     */
    private fun ListView.tap(position: Int) = performItemClick(getChildAt(position), position, position.toLong())

    private fun confirmDialog(expected: String) {
        // Only the positive button is ever clicked, so every confirmation in these tests is
        // accepted. The settle call lets the work it triggers run.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(expected, dialog.requireViewById<TextView>(R.id.tvContent).text.toString())
        dialog.requireViewById<View>(R.id.tvPositive).performClick()
        settle()
    }

    @Test
    fun mainScreenAsksForThePermissionBeforeOpening() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each answer clicks binding.f, accepts the rationale dialog and checks that both contact
        // permissions were requested. When granting, it grants them in the shadow application
        // first, so later permission checks also pass. It then delivers the result by calling the
        // callback directly, with both entries set to result.
        fun answer(result: Int) {
            main.binding.f.performClick()
            confirmDialog("通讯录管理需要读取手机通讯录权限，是否授权？")
            val request = shadowOf(main).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), request.requestedPermissions.toList())
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result })
            settle()
        }
        answer(PackageManager.PERMISSION_DENIED)
        // A denial starts nothing. startedActivity removes each intent it reads, so later checks
        // see only new starts.
        assertNull(startedActivity(main))
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(ContactMgrActivity::class.java.name, startedActivity(main))

        // Once granted, the manager opens without asking.
        val asked = ShadowDialog.getLatestDialog()
        // With the permissions granted, the click starts the manager directly. The latest dialog
        // being the very same object shows that no new prompt appeared.
        main.binding.f.performClick()
        assertTrue(ShadowDialog.getLatestDialog() === asked)
        assertEquals(ContactMgrActivity::class.java.name, startedActivity(main))
    }

    @Test
    fun listsEveryContactInThePhoneBook() {
        addContact("张三", "13800000001")
        addContact("李四")
        val screen = openList()
        // A null state means each check mark is hidden, so the list is not in edit mode.
        screen.awaitRows("张三" to null, "李四" to null)
        // Once the rows show, loading is false, and the delete action stays gone outside edit
        // mode.
        assertFalse(screen.viewModel.loading.value!!)
        assertEquals(View.GONE, screen.binding.tvDelete.visibility)
    }

    @Test
    fun editModeSelectsAndDeletesCheckedContacts() {
        addContact("甲"); addContact("乙"); addContact("丙")
        val screen = openList()
        val list = screen.binding.listContacts
        screen.awaitRows("甲" to null, "乙" to null, "丙" to null)

        // Long press enters edit mode with that row checked; taps toggle rows.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(0), 0, 0)
        // The long press on row 0 enters edit mode with only 甲 checked.
        screen.awaitRows("甲" to true, "乙" to false, "丙" to false)
        assertEquals(View.VISIBLE, screen.binding.tvDelete.visibility)
        // Taps toggle rows: 乙 turns on, then 甲 turns off.
        list.tap(1); list.tap(0)
        screen.awaitRows("甲" to false, "乙" to true, "丙" to false)

        screen.binding.tvDelete.performClick()
        // Confirming deletes only the checked contact, 乙, from the provider. The list then reloads
        // in edit mode, with the remaining rows unchecked.
        confirmDialog("确定删除选中的联系人吗？")
        assertEquals(listOf("甲", "丙"), phoneBook())
        screen.awaitRows("甲" to false, "丙" to false)

        // The edit text leaves edit mode; so does back, before back leaves the screen.
        screen.binding.tvEdit.performClick()
        // Leaving edit mode hides the check marks and tvEdit itself.
        screen.awaitRows("甲" to null, "丙" to null)
        assertEquals(View.GONE, screen.binding.tvEdit.visibility)
        // Long pressing row 1 re-enters edit mode with 丙 checked.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(1), 1, 1)
        screen.awaitRows("甲" to false, "丙" to true)
        // The first back only leaves edit mode. The second finishes the activity.
        screen.onBackPressed()
        screen.awaitRows("甲" to null, "丙" to null)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun detailShowsNumbersAndDeletesTheContact() {
        // The detail screen shows each number with its dashes and spaces removed, one per line in
        // insertion order. For example, "138-1234 5678" becomes 13812345678.
        addContact("王五", "138-1234 5678", "010 8888 6666")
        addContact("赵六", "13900000000")
        val screen = openList()
        screen.awaitRows("王五" to null, "赵六" to null)
        screen.binding.listContacts.tap(0)
        // Outside edit mode a tap opens the detail screen. The captured intent is reused to build
        // ViewContactActivity, so the detail screen receives whatever extras the list added.
        val intent: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(ViewContactActivity::class.java.name, intent.component!!.className)

        val detail = Robolectric.buildActivity(ViewContactActivity::class.java, intent).setup().get()
        assertEquals("王五", detail.binding.tvName.text.toString())
        assertEquals("13812345678\n01088886666", detail.binding.tvPhone.text.toString())
        detail.binding.tvDelete.performClick()
        // PhoneBook deletes only through lookup URIs, so 赵六 being the only name left shows the
        // detail screen deleted by lookup key.
        confirmDialog("确定删除该联系人吗？")
        assertTrue(detail.isFinishing)
        assertEquals(listOf("赵六"), phoneBook())

        // The list reloads; the interstitial stand-in fills nothing, so nothing shows and back works.
        screen.awaitRows("赵六" to null)
        // The detail start was already read, and nothing has been started since, so one back press
        // finishes the list.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
