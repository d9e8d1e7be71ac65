/*
 * Shows a four-column grid of images from PicturesViewModel, with filtering, loading more on
 * scroll, a long-press multi-select mode and deletion of the selected images. The activity wires
 * click handlers to the view model and observes its deleting flag and doneEvent, while the adapter
 * and view holders read images, selectMode and each item's checked flag straight from the view
 * model's LiveData. Selection changes are published by assigning images its own value again so
 * that observers see it once more. An EventBus event for a deleted image removes it and raises
 * doneEvent, which for non-VIP users starts an interstitial ad and holds back navigation until an
 * ad callback releases it.
 */
package cn.lormetro.dralarix.ui.pic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.PicturesActivityBinding
import cn.lormetro.dralarix.entity.EventBean
import cn.lormetro.dralarix.entity.MediaInfo
import cn.lormetro.dralarix.entity.MediaItem
import cn.lormetro.dralarix.ui.dialog.FilterDialog
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import cn.lormetro.dralarix.widget.FastScrollGridLayoutManager
import com.bumptech.glide.Glide
import com.github.commons.util.UiUtils
import com.github.router.ad.AdBean
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import kotlin.jvm.JvmStatic
import galbedex.lib.entity.Event
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PicturesActivity : BaseBindingActivity<PicturesViewModel, PicturesActivityBinding>() {

    private var interstitialAd: InstlAd? = null
    /**
     * True from the start of an ad request until its load callback runs; it stops a second
     * doneEvent from starting another request meanwhile.
     */
    private var adShowing = false
    private val filterDialog: FilterDialog by lazy { FilterDialog(this) }
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Cleared when an ad is requested and set again by any ad callback; while false, back presses
     * outside select mode do nothing.
     */
    private var canGoBack = true
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onFilterClick(view: View) {
        filterDialog.show()
    }

    private fun onResetClick(view: View) {
        // Leaving select mode does not uncheck items; the re-assignment below only emits the list
        // again so the grid hides the status icons.
        viewModel.selectMode.value = false
        viewModel.images.value = viewModel.images.value
    }

    /**
     * Null is treated like false and dismisses the dialog.
     */
    private fun onDeleteStateChanged(deleting: Boolean?) {
        if (deleting == true) {
            this.loadDialog.setMessage("正在删除...")
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    private fun onDeleteClick(view: View) {
        MessageDialog(this)
            .setContent("确定删除选中的图片吗？")
            .setPositiveButton("确定") { v -> onConfirmDelete(v) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun onConfirmDelete(v: View) {
        viewModel.deleteSelected()
    }

    override fun getLayoutId(): Int {
        return R.layout.pictures_activity
    }

    override fun getViewModelClass(): Class<PicturesViewModel> = PicturesViewModel::class.java

    /**
     * In select mode, back only leaves that mode, as the reset button does; selectMode must
     * already hold a value, since it is read with !!.
     */
    override fun onBackPressed() {
        if (viewModel.selectMode.value!!) {
            viewModel.selectMode.value = false
            viewModel.images.value = viewModel.images.value
        } else {
            if (canGoBack) {
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only set variable 'viewModel' (no setLifecycleOwner)
        binding.viewModel = viewModel
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Defaults to 0 when the launching intent carries no "type" extra.
        viewModel.type.value = intent.getIntExtra("type", 0)
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        filterDialog.setConfirmCallback {
            // Unlike the first load and the scroll-triggered loads, this call passes true as its
            // third argument.
            viewModel.loadImages(this, filterDialog.getFilter(), true)
        }
        binding.tvCount.setOnClickListener {
            onFilterClick(it)
        }
        viewModel.loadImages(this, filterDialog.getFilter())
        binding.tvFirst.setOnClickListener {
            onResetClick(it)
        }
        binding.recyclerView.layoutManager = FastScrollGridLayoutManager(this, 4)
        binding.recyclerView.adapter = PictureAdapter(viewModel)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A direction of 1 asks about scrolling down, so this is false once the list sits
                // at its bottom. It runs on every scroll callback there, so several loads can be
                // requested in a row.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadImages(this@PicturesActivity, filterDialog.getFilter())
                }
            }
        })
        // The deleting dialog cannot be dismissed by the user. Only deleting turning false closes
        // it.
        loadDialog.setCancelable(false)
        viewModel.deleting.observe(this) { onDeleteStateChanged(it) }
        binding.tvSecond.setOnClickListener {
            onDeleteClick(it)
        }

        // 非VIP用户在完成事件触发时弹出插页广告
        viewModel.doneEvent.observe(this, EventObserver {
            if (!AppUtils.isVip() && !adShowing) {
                canGoBack = false
                loadAndShowAd()
            }
        })
    }

    private fun loadAndShowAd() {
        adShowing = true
        // The load callback stores the ad for destruction in onDismiss or onDestroy. Each state
        // callback, whether click, dismiss, load failure or show, re-enables back navigation.
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000,
            { adBean: AdBean<InstlAd> ->
                interstitialAd = adBean.ad
                adShowing = false
            },
            object : AdStateListener {
                override fun onClicked() { canGoBack = true }
                override fun onDismiss() {
                    interstitialAd?.destroy()
                    canGoBack = true
                }
                override fun onLoadFail() { canGoBack = true }
                override fun onShow() { canGoBack = true }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        interstitialAd?.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: EventBean) {
        // Only this action string is handled; its data must be a MediaInfo or the cast throws.
        // Raising doneEvent here is what leads to the interstitial ad.
        if (eventBean.action == "cn.mkcx.loc.ACTION_ON_IMAGE_DELETED") {
            viewModel.removeImage(eventBean.data as MediaInfo)
            viewModel.doneEvent.value = Event(Unit)
        }
    }


    /**
     * Holds the tapped item's MediaInfo, set in onBindViewHolder, which the click handlers use to
     * find the matching list entry.
     */
    private inner class PictureViewHolder(itemView: View, viewModel: PicturesViewModel) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv)
        val statusView: ImageView = itemView.findViewById(R.id.ivStatus)

        var mediaInfo: MediaInfo? = null

        init {
            // Splits the screen width less 4 dp into four equal square cells with integer
            // division; for example, with a 1080 px screen and 4 dp equal to 12 px, each cell is
            // (1080 - 12) / 4 = 267 px.
            val size = (UiUtils.getScreenWidth() - UiUtils.dpToPx(4f)) / 4
            imageView.layoutParams = ConstraintLayout.LayoutParams(size, size)

            imageView.setOnClickListener { view ->
                onItemClick(viewModel, this@PicturesActivity, this, view)
            }
            imageView.setOnLongClickListener { view ->
                onItemLongClick(viewModel, this, view)
            }
        }



        /**
         * In select mode a tap flips the checked flag of every item whose info equals the holder's
         * MediaInfo and adjusts selectedCount by one per flip; outside it, the tap opens the image
         * viewer.
         */
        private fun onItemClick(viewModel: PicturesViewModel, activity: PicturesActivity, holder: PictureViewHolder, view: View) {

            if (viewModel.selectMode.value!!) {
                val images = viewModel.images.value
                if (images != null) {
                    for (item in images) {
                        if (item.info == holder.mediaInfo) {
                            item.checked = !item.checked
                            viewModel.selectedCount += if (item.checked) 1 else -1
                        }
                    }
                }
                viewModel.images.value = viewModel.images.value
            } else {
                AppNavigator.openImageViewer(activity, holder.mediaInfo!!)
            }
        }

        /**
         * A long press outside select mode enters it with only the pressed image checked and the
         * count set to 1. Returning true consumes the gesture, so no click follows.
         */
        private fun onItemLongClick(viewModel: PicturesViewModel, holder: PictureViewHolder, view: View?): Boolean {
            if (!viewModel.selectMode.value!!) {
                viewModel.selectMode.value = true
                val images = viewModel.images.value
                if (images != null) {
                    for (item in images) {
                        item.checked = item.info == holder.mediaInfo
                    }
                }
                viewModel.images.value = viewModel.images.value
                viewModel.selectedCount = 1
            }
            return true
        }
    }

    private inner class PictureAdapter(private val viewModel: PicturesViewModel) :
        RecyclerView.Adapter<PictureViewHolder>() {
        override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
            val images = viewModel.images.value
            // Assumes images is non-null and position is in range, since getItemCount reads the
            // same list.
            val item: MediaItem = images!![position]
            holder.mediaInfo = item.info

            Glide.with(holder.itemView).load(item.info.uri).into(holder.imageView)
            // Icons show only in select mode; isSelected drives the checked or unchecked look.
            holder.statusView.visibility = if (viewModel.selectMode.value!!) View.VISIBLE else View.GONE
            holder.statusView.isSelected = item.checked
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
            // Inflating with a null parent drops the root's XML layout params; the holder sets the
            // image size itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.image_item, null)

            return PictureViewHolder(itemView, viewModel)
        }

        override fun getItemCount(): Int = viewModel.images.value!!.size
    }

    companion object {
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["images"])
        fun updateAdapter(recyclerView: RecyclerView, data: List<MediaItem>?) {
            val adapter = recyclerView.adapter
            if (adapter is PictureAdapter) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
