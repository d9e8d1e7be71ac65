/*
 * Holds the contact list, a loading flag and the edit-mode flag for ContactMgrActivity.
 */
package cn.lormetro.dralarix.ui.contact

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.entity.ContactItem
import cn.lormetro.dralarix.util.ContactHelper
import galbedex.lib.ui.BaseViewModel

class ContactMgrViewModel : BaseViewModel() {

    val contacts = MutableLiveData<ArrayList<ContactItem>>().apply { value = ArrayList() }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val editMode = MutableLiveData<Boolean>().apply { value = false }

    fun deleteSelected(context: Context) {
        val ids: MutableList<String> = ArrayList()
        // Collects the ids of checked rows, e.g. two checked out of five gives two ids, then
        // deletes them and reloads.
        contacts.value?.forEach {
            if (it.checked) {
                ids.add(it.contact.id)
            }
        }
        ContactHelper.deleteContacts(context, ids)
        loadContacts(context)
    }

    fun loadContacts(context: Context) {
        // loading is set directly on the calling thread, while the list is built on the
        // application executor and published with postValue because that runs off the main thread.
        loading.value = true
        MyApplication.getInstance().executor.execute {
            val items = ArrayList<ContactItem>()
            for (contact in ContactHelper.getContacts(context)) {
                // Each load wraps contacts in new ContactItem objects, so checked flags from the
                // previous list are not carried over.
                items.add(ContactItem(contact))
            }
            contacts.postValue(items)
            loading.postValue(false)
        }
    }

}
