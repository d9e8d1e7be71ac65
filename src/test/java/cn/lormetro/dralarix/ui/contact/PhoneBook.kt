/*
 * Answers contacts queries, inserts and deletes from a raw_contacts table, a data table and two
 * views over them. Tests insert a raw contact first, then data rows pointing at it. The contacts
 * view derives each contact's display name from its StructuredName row and its lookup key from its
 * id. The phones view keeps only Phone rows and exposes raw_contact_id as contact_id. A delete by
 * lookup key removes the data rows, then the raw contact.
 */
package cn.lormetro.dralarix.ui.contact

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/**
 * Stands in for the device's contacts provider, which Robolectric does not have: raw contacts and
 * data rows in an in-memory SQLite database, one contact per raw contact (lookup key "key<id>").
 * Serves only the URIs the app and its tests use.
 */
class PhoneBook : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    /**
     * Each path under the authority maps to one code. Any other URI gets NO_MATCH, so query and
     * insert return null and delete returns 0.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW)
        addURI(ContactsContract.AUTHORITY, "data", DATA)
        addURI(ContactsContract.AUTHORITY, "data/phones", PHONES)
        addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS)
        addURI(ContactsContract.AUTHORITY, "contacts/lookup/*", LOOKUP)
    }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT)")
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)")
        // display_name comes from a scalar subquery. It is NULL when there is no StructuredName
        // row, and when there are several, SQLite uses the first row it finds.
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, 'key' || r._id AS lookup, (SELECT data1 FROM data d" +
            " WHERE d.raw_contact_id = r._id AND d.mimetype = '${StructuredName.CONTENT_ITEM_TYPE}') AS display_name FROM raw_contacts r")
        // contact_id is the raw contact id, which lines up with the contacts view's _id because
        // each contact has exactly one raw contact.
        db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1, data2 FROM data" +
            " WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}'")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        val view = when (matcher.match(uri)) {
            CONTACTS -> "contacts"
            PHONES -> "phones"
            else -> return null
        }
        // With no sort order given, rows come back by _id, which is insertion order. This is why
        // the list and phoneBook() show names in the order they were added.
        return db.query(view, projection, selection, args, null, null, sort ?: "_id")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val table = when (matcher.match(uri)) {
            RAW -> "raw_contacts"
            DATA -> "data"
            else -> return null
        }
        // The _id null-column hack lets an empty ContentValues still insert a row, as addContact
        // does for raw contacts. The new id is appended to the request URI, so the first raw
        // contact gives raw_contacts/1.
        return ContentUris.withAppendedId(uri, db.insert(table, "_id", values ?: ContentValues()))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        if (matcher.match(uri) != LOOKUP) return 0
        // A lookup segment "key7" yields id 7. The caller's selection and args are not used.
        val id = uri.lastPathSegment!!.removePrefix("key")
        // Data rows are deleted first. The count returned covers raw contacts only, so it is 1 for
        // an existing contact and 0 for an unknown key.
        db.delete("data", "raw_contact_id = ?", arrayOf(id))
        return db.delete("raw_contacts", "_id = ?", arrayOf(id))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null

    override fun shutdown() = db.close()

    private companion object {
        const val RAW = 1
        const val DATA = 2
        const val PHONES = 3
        const val CONTACTS = 4
        const val LOOKUP = 5
    }
}
