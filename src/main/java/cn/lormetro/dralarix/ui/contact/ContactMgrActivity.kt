/*
 * Lists the device contacts held by ContactMgrViewModel and lets the user open one or, after a
 * long press, select several and delete them after a confirmation dialog. Edit mode and the
 * contact list live in the view model. Every change re-assigns contacts to itself so observers
 * fire and the "contacts" binding adapter refreshes ContactAdapter. A string event on EventBus
 * signals that a deletion finished. It reloads the list and, for non-VIP users, shows an
 * interstitial ad, during which back navigation is held off.
 */
package cn.lormetro.dralarix.ui.contact

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.ContactItemBinding
import cn.lormetro.dralarix.databinding.ContactMgrActivityBinding
import cn.lormetro.dralarix.entity.ContactItem
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import com.github.widget.listview.BaseListAdapter
import com.github.widget.listview.BaseViewHolder
import kotlin.jvm.JvmStatic
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ContactMgrActivity : BaseBindingActivity<ContactMgrViewModel, ContactMgrActivityBinding>() {


    override fun getLayoutId(): Int {
        return R.layout.contact_mgr_activity
    }


    override fun getViewModelClass(): Class<ContactMgrViewModel> {
        return ContactMgrViewModel::class.java
    }

    /**
     * Kept so the ad can be destroyed on dismiss or when the activity is destroyed.
     */
    private var interstitialAd: InstlAd? = null
    /**
     * True from the ad request until its result callback arrives, so a second deletion event does
     * not start another request.
     */
    private var adShowing = false
    // Back navigation is blocked while the interstitial ad is loading
    private var backEnabled = true

    private fun showInterstitialAd() {
        adShowing = true
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000, { bean ->
            interstitialAd = bean.ad
            adShowing = false
        }, object : AdStateListener {
            override fun onShow() {
                backEnabled = true
            }

            override fun onClicked() {
                backEnabled = true
            }

            override fun onDismiss() {
                backEnabled = true
                interstitialAd?.destroy()
            }

            override fun onLoadFail() {
                backEnabled = true
            }
        })
    }

    override fun onBackPressed() {
        // editMode starts as false and is never set to null here, so the non-null assertion holds.
        // In edit mode back only leaves edit mode instead of closing the screen.
        if (viewModel.editMode.value!!) {
            viewModel.editMode.value = false
            // LiveData notifies observers even when the same list is set again, which redraws rows
            // without checkboxes.
            viewModel.contacts.value = viewModel.contacts.value
        } else {
            if (backEnabled) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus rejects registering a subscriber twice, so registration is skipped when one
        // already exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.ivAction.setOnClickListener { finish() }
        viewModel.loadContacts(this)
        binding.listContacts.adapter = ContactAdapter(this)
        binding.listContacts.setOnItemClickListener { parent, view, position, id ->
            val contact = viewModel.contacts.value?.get(position)
            if (contact != null) {
                // In edit mode a tap toggles the row's selection; otherwise it opens the contact's
                // detail screen.
                if (viewModel.editMode.value!!) {
                    contact.checked = !contact.checked
                    viewModel.contacts.value = viewModel.contacts.value
                } else {
                    AppNavigator.openContactDetail(this@ContactMgrActivity, contact.contact)
                }
            }
        }
        binding.listContacts.setOnItemLongClickListener { parent, view, position, id ->
            val item = viewModel.contacts.value?.get(position)
            if (item != null) {
                if (!viewModel.editMode.value!!) {
                    viewModel.editMode.value = true
                    // Entering edit mode selects only the pressed contact and clears every other
                    // row.
                    viewModel.contacts.value?.forEach { it.checked = it.contact == item.contact }
                    viewModel.contacts.value = viewModel.contacts.value
                }
            }
            // Returning true consumes the long press, so the item click listener does not also
            // toggle the row.
            true
        }
        binding.tvEdit.setOnClickListener {
            viewModel.editMode.value = false
            viewModel.contacts.value = viewModel.contacts.value
        }
        binding.tvDelete.setOnClickListener {
            MessageDialog(this)
                .setContent("确定删除选中的联系人吗？")
                .setPositiveButton("确定") {
                    // Deletes every checked contact and reloads the list; the deletion event
                    // handled in onEvent is what triggers the ad.
                    viewModel.deleteSelected(this)
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        interstitialAd?.destroy()
    }

    @Subscribe
    fun onEvent(action: String) {
        // All String events arrive here; only this action is acted on.
        if (action == "cn.mkcx.loc.ACTION_ON_CONTACT_DELETED") {
            viewModel.loadContacts(this)
            // VIP users never see the ad, and an ad already loading is not requested again.
            if (!AppUtils.isVip() && !adShowing) {
                backEnabled = false
                showInterstitialAd()
            }
        }
    }

    /**
     * Inner so its holders can read the activity's view model for the current edit mode.
     */
    inner class ContactAdapter(context: Context) :
        BaseListAdapter<ContactItem>(context) {

        override fun getHolder(i: Int): BaseViewHolder<ContactItem> {
            return ContactItemHolder()
        }

        inner class ContactItemHolder : BaseViewHolder<ContactItem> {

            private lateinit var itemBinding: ContactItemBinding

            override fun createView(): View {
                itemBinding =
                    ContactItemBinding.inflate(this@ContactMgrActivity.getLayoutInflater(), null, false)
                return itemBinding.root
            }

            override fun onBind(contactItem: ContactItem, i: Int) {
                itemBinding.tvName.text = contactItem.contact.name
                itemBinding.chk.visibility =
                    if (viewModel.editMode.value == true) View.VISIBLE else View.GONE
                itemBinding.chk.isSelected = contactItem.checked
            }
        }
    }

    companion object {

        /**
         * Runs whenever the layout's "contacts" value changes. The as? cast yields null while no
         * ContactAdapter is set, so the refresh is skipped then.
         */
        @BindingAdapter(value = ["contacts"], requireAll = false)
        @JvmStatic
        fun updateAdapter(lv: ListView, data: List<ContactItem>) {
            val adapter = lv.adapter as? ContactAdapter
            adapter?.refresh(data)
        }
    }
}
