/*
 * Shows a four-column grid of videos from VideosViewModel, with filtering, paging on scroll,
 * multi-select deletion and an interstitial ad after a deletion. Assigning videos to itself
 * notifies its observers, which is how every change asks for a redraw. The selectable flag
 * switches the grid between viewing and selection mode. Deletion events arrive through EventBus,
 * remove the item and fire finishEvent. For non-VIP users that event shows an ad and blocks back
 * presses until an ad callback runs.
 */
package cn.lormetro.dralarix.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.VideosActivityBinding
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
import com.github.router.ad.AdStateListener
import com.github.router.ad.InstlAd
import galbedex.lib.entity.Event
import galbedex.lib.entity.EventObserver
import galbedex.lib.helper.AdHelper
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideosActivity : BaseBindingActivity<VideosViewModel, VideosActivityBinding>() {
    companion object {
        /**
         * The data argument is ignored because the adapter reads the list straight from the view
         * model. Any update therefore redraws every item, and nothing happens before the adapter
         * is attached.
         */
        @JvmStatic
        @BindingAdapter(value = ["videos"], requireAll = false)
        fun updateAdapter(recyclerView: RecyclerView, data: List<MediaItem>?) {
            (recyclerView.adapter as? VideoAdapter)?.notifyDataSetChanged()
        }
    }

    private var interstitialAd: InstlAd? = null
    private val filterDialog by lazy { FilterDialog(this) }
    /**
     * False while an interstitial is pending. onBackPressed ignores back until one of the ad
     * callbacks sets this flag again.
     */
    private var backPressEnabled = true
    /**
     * Set while the ad loads, so a second deletion event does not start another load. The load
     * callback clears it.
     */
    private var adInProgress = false
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.videos_activity
    override fun getViewModelClass(): Class<VideosViewModel> = VideosViewModel::class.java

    override fun onBackPressed() {
        // Back first leaves selection mode, and only outside that mode does it close the screen.
        // This requires selectable to be initialised, or the !! throws.
        if (viewModel.selectable.value!!) {
            viewModel.selectable.value = false
            // Reassigning the list rebinds the rows, so the status icons hide and the play icons
            // return.
            viewModel.videos.value = viewModel.videos.value
        } else if (backPressEnabled) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel.type.value = intent.getIntExtra("type", 0)
        // This is the only call that passes true, and it happens after the user confirms a new
        // filter.
        filterDialog.setConfirmCallback { viewModel.refresh(this, filterDialog.getFilter(), true) }
        binding.appTab.setOnClickListener { filterDialog.show() }

        viewModel.refresh(this, filterDialog.getFilter())
        binding.titleText.setOnClickListener {
            viewModel.selectable.value = false
            viewModel.videos.value = viewModel.videos.value
        }
        // The span of 4 matches the cell width in VideoViewHolder, which divides the screen width
        // by 4.
        binding.recyclerView.layoutManager = FastScrollGridLayoutManager(this, 4)
        binding.recyclerView.adapter = VideoAdapter(viewModel)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Load more once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    // onScrolled runs for every scroll step, so refresh can be called several
                    // times while the list stays at the bottom.
                    viewModel.refresh(this@VideosActivity, filterDialog.getFilter())
                }
            }
        })
        // A non-cancelable dialog keeps the user from dismissing it while deleting is true.
        loadDialog.setCancelable(false)
        viewModel.deleting.observe(this) {
            if (it == true) {
                loadDialog.setMessage("正在删除...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        viewModel.finishEvent.observe(this, EventObserver {
            // Skipped for VIP users and while an ad is already loading.
            if (AppUtils.isVip() || adInProgress) return@EventObserver
            backPressEnabled = false
            showInstlAd()
        })
        // The album tab acts as the delete button and asks for confirmation first.
        binding.albumTab.setOnClickListener {
            MessageDialog(this)
                .setContent("确定删除选中的视频吗？")
                .setPositiveButton("确定") { viewModel.deleteSelected() }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        interstitialAd?.destroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: EventBean) {
        when (bean.action) {
            "cn.mkcx.loc.ACTION_ON_VIDEO_DELETED" -> {
                // The cast assumes this action always carries a MediaInfo. Any other payload
                // throws ClassCastException.
                viewModel.removeVideo(bean.data as MediaInfo)
                viewModel.finishEvent.value = Event(Unit)
            }
        }
    }

    private fun showInstlAd() {
        adInProgress = true
        // adInProgress is cleared only when the load callback delivers an ad. Every listener
        // callback re-enables back.
        AdHelper.loadAndShowInstlAd(this, true, true, false, 2000, {
            interstitialAd = it.ad
            adInProgress = false
        }, object : AdStateListener {
            override fun onClicked() {
                backPressEnabled = true
            }

            override fun onDismiss() {
                backPressEnabled = true
                // The dismissed ad is destroyed here, and onDestroy calls destroy on the same
                // reference again.
                interstitialAd?.destroy()
            }

            override fun onLoadFail() {
                backPressEnabled = true
            }

            override fun onShow() {
                backPressEnabled = true
            }
        })
    }

    private inner class VideoAdapter(val viewModel: VideosViewModel) :
        RecyclerView.Adapter<VideoViewHolder>() {
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            // position must be within videos.
            val bean = viewModel.videos.value!![position]
            // The holder keeps the info because its click listeners are set once in init and must
            // see the currently bound item.
            holder.mediaInfo = bean.info
            Glide.with(holder.itemView).load(bean.info.uri).into(holder.thumbnail)
            // Selection mode shows the check icon and hides the play icon. Viewing mode does the
            // opposite.
            holder.statusIcon.visibility = if (viewModel.selectable.value!!) View.VISIBLE else
                View.GONE
            holder.statusIcon.isSelected = bean.checked
            holder.playIcon.visibility = if (viewModel.selectable.value!!) View.GONE else
                View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.video_item, null),
                viewModel,
            )
        }

        /**
         * videos must be non-null before the adapter is queried, or the !! throws.
         */
        override fun getItemCount(): Int = viewModel.videos.value!!.size
    }

    private inner class VideoViewHolder(itemView: View, viewModel: VideosViewModel) :
        RecyclerView.ViewHolder(itemView) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.iv)!!
        val statusIcon = itemView.findViewById<ImageView>(R.id.ivStatus)!!
        val playIcon = itemView.findViewById<ImageView>(R.id.ivPlay)!!
        var mediaInfo: MediaInfo? = null

        init {
            // Four cells share the width minus 4 dp. For example, on a 1080-pixel screen where
            // dpToPx(4f) gives 12, w = (1080 - 12) / 4 = 267, giving square thumbnails.
            var w = (UiUtils.getScreenWidth() - UiUtils.dpToPx(4f)) / 4
            thumbnail.layoutParams = ConstraintLayout.LayoutParams(w, w)
            thumbnail.setOnClickListener {
                if (viewModel.selectable.value!!) {
                    // Items are matched by equality, so every entry equal to mediaInfo toggles
                    // and moves selectedCount by one.
                    viewModel.videos.value?.forEach {
                        if (it.info == mediaInfo) {
                            it.checked = !it.checked
                            viewModel.selectedCount += if (it.checked) 1 else -1
                        }
                    }
                    viewModel.videos.value = viewModel.videos.value
                } else {
                    // mediaInfo is set in onBindViewHolder before the view can be clicked, so the
                    // !! relies on binding happening first.
                    AppNavigator.openVideoViewer(this@VideosActivity, mediaInfo!!)
                }
            }
            // Entering selection checks only the pressed item and resets selectedCount to 1. Returning
            // true consumes the press, so the click listener does not toggle it again.
            thumbnail.setOnLongClickListener {
                if (!viewModel.selectable.value!!) {
                    viewModel.selectable.value = true
                    viewModel.videos.value?.forEach { it.checked = it.info == mediaInfo }
                    viewModel.videos.value = viewModel.videos.value
                    viewModel.selectedCount = 1
                }
                true
            }
        }
    }
}
