/*
 * Reads and deletes device contacts through ContentResolver queries on the ContactsContract
 * provider. Each Contacts row gives an id and display name. Each contact's phone numbers come from
 * a second query on the Phone table filtered by CONTACT_ID, with dashes and spaces stripped.
 * Deletion finds the row by _ID and removes it by its lookup key. Every cursor is closed after its
 * scan.
 */
package cn.lormetro.dralarix.util

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import cn.lormetro.dralarix.entity.Contact

object ContactHelper {

  private val CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI

  fun deleteContacts(context: Context, ids: List<String>) {
    // Each id triggers a full scan of all contacts, so the cost is ids times contacts. An empty
    // list runs no query. A repeated id finds nothing the second time if the first delete
    // succeeded.
    ids.forEach { id ->
      val cursor = context.contentResolver.query(CONTACTS_URI, null, null, null, null)
      while (cursor?.moveToNext() == true) {
        if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID)) == id) {
          try {
            val key = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
            // The delete goes through the lookup-key URI. Any exception is swallowed, so a failed
            // delete leaves the contact in place with no signal to the caller.
            val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, key)
            context.contentResolver.delete(uri, null, null)
          } catch (e: Exception) {
          }
        }
      }
      cursor?.close()
    }
  }

  fun getContacts(context: Context): ArrayList<Contact> {
    val contacts = ArrayList<Contact>()
    val cursor = context.contentResolver.query(CONTACTS_URI, null, null, null, null)
    while (cursor?.moveToNext() == true) {
      val contact = Contact().apply {
        this.id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        // A null display name becomes an empty string.
        this.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
      }
      val phones = context.contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        null,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contact.id,
        null,
        null
      )
      while (phones?.moveToNext() == true) {
        val phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        // For example, "138-0000 1111" becomes "13800001111"; other characters such as "+" or
        // brackets are kept.
        val formattedPhone = phone.replace("-", "").replace(" ", "")
        contact.phones.add(formattedPhone)
      }
      // Contacts with no phone rows are still added, with an empty phones list.
      contacts.add(contact)
      phones?.close()
    }
    cursor?.close()

    return contacts
  }

  fun getContactByUri(context: Context, data: Uri): Contact? {
    val cursor = context.contentResolver.query(data, null, null, null, null)
    // Only the first row of the given Uri is used; a null or empty cursor makes the result null.
    val contact = if (cursor?.moveToFirst() == true) {
      // The id is only used to look up the phone numbers; it is not stored on the result
      val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
      val result = Contact().apply{
        this.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
      }

      val phones = context.contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        null,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
        null,
        null
      )

      while (phones?.moveToNext() == true) {
        val phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
        val formattedPhone = phone.replace("-", "").replace(" ", "")
        result.phones.add(formattedPhone)
      }

      phones?.close()
      result
    } else {
      null
    }

    cursor?.close()

    return contact
  }
}
