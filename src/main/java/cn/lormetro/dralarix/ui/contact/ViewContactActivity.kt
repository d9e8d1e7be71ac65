/*
 * Shows one contact passed in the launching intent and lets the user delete it. onCreate reads the
 * contact, fills the name and phone views and wires the back and delete buttons. Delete goes
 * through a confirmation dialog, then removes the contact by id, posts an EventBus event and
 * closes the screen.
 */
package cn.lormetro.dralarix.ui.contact

import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.ViewContactActivityBinding
import cn.lormetro.dralarix.entity.Contact
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import cn.lormetro.dralarix.util.ContactHelper
import galbedex.lib.ui.BaseSimpleBindingActivity
import org.greenrobot.eventbus.EventBus

class ViewContactActivity : BaseSimpleBindingActivity<ViewContactActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.view_contact_activity
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    private fun showDeleteConfirm(contact: Contact, view: View) {
        MessageDialog(this).setContent("确定删除该联系人吗？")
            .setPositiveButton("确定") {
                deleteContact(contact, it)
            }.setNegativeButton("取消", null).show()
    }

    /**
     * Deletes before posting the event, so subscribers that reload contacts no longer see this
     * one, then closes the screen.
     */
    private fun deleteContact(contact: Contact, view: View) {
        ContactHelper.deleteContacts(this, listOf(contact.id))
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_CONTACT_DELETED")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener(this::closeOnClick)
        // Without a contact extra there is nothing to show, so the screen closes and the rest of
        // setup is skipped.
        val contact = intent.getParcelableExtra<Contact>(AppNavigator.CONTACT_KEY) ?: run {
            finish()
            return
        }
        // Joins the phones, adding a newline only before non-empty entries after the first: phones
        // "a", "" and "b" give a and b on two lines.
        val number = StringBuilder().apply {
            contact.phones.forEachIndexed { index, value ->
                if (index != 0 && value.isNotEmpty()) {
                    append("\n")
                }
                append(value)
            }
        }
        binding.tvName.text = contact.name
        binding.tvPhone.text = "$number"
        binding.tvDelete.setOnClickListener { showDeleteConfirm(contact, it) }
    }

}
