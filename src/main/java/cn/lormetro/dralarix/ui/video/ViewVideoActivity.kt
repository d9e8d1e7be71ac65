/*
 * Plays one video passed in the intent as MediaInfo and lets the user delete it. A preview image
 * loaded from the same uri covers the player until the play button is tapped. Completion or an
 * error restores the preview and the play button. Deletion asks for confirmation, removes the file
 * at realPath, posts an event carrying the info and closes the screen, or shows a toast when it
 * fails.
 */
package cn.lormetro.dralarix.ui.video

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.MediaController

import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.ViewVideoActivityBinding
import cn.lormetro.dralarix.entity.EventBean
import cn.lormetro.dralarix.entity.MediaInfo
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator

import com.bumptech.glide.Glide
import com.github.commons.util.ToastUtils

import java.io.File

import galbedex.lib.ui.BaseSimpleBindingActivity

import org.greenrobot.eventbus.EventBus

class ViewVideoActivity : BaseSimpleBindingActivity<ViewVideoActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.view_video_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回
        binding.secondImage.setOnClickListener { onBackClick(it) }

        // Without a MediaInfo extra the screen closes at once, before the preview or the player is
        // set up.
        val info = intent.getParcelableExtra<MediaInfo>(AppNavigator.MEDIA_INFO_KEY)
        if (info == null) {
            finish()
            return
        }

        Glide.with(this).load(info.uri).into(binding.leadingImage)

        binding.fourthImage.setOnClickListener { onPlayClick(it) }

        // The uri is only set here; playback begins when onPlayClick calls start.
        binding.videoPlayer.setVideoURI(info.uri)
        val mediaController = MediaController(this)
        binding.videoPlayer.setMediaController(mediaController)
        binding.videoPlayer.requestFocus()
        binding.videoPlayer.setOnCompletionListener { onPlaybackCompleted(it) }
        binding.videoPlayer.setOnErrorListener { mp: MediaPlayer, what: Int, extra: Int ->
            onPlaybackError(
                mp, what, extra
            )
        }

        binding.thirdImage.setOnClickListener { onDeleteClick(info, it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // 点击播放视频
    private fun onPlayClick(view: View) {
        binding.videoPlayer.start()
        binding.videoPlayer.visibility = View.VISIBLE
        binding.fourthImage.visibility = View.GONE
        binding.leadingImage.visibility = View.GONE
    }

    private fun onPlaybackCompleted(mp: MediaPlayer) {
        binding.fourthImage.visibility = View.VISIBLE
        binding.leadingImage.visibility = View.VISIBLE
        binding.videoPlayer.visibility = View.INVISIBLE
    }

    /**
     * Returning true marks the error as handled, so the player skips its default handling, which
     * would also call the completion listener.
     */
    private fun onPlaybackError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        binding.fourthImage.visibility = View.VISIBLE
        binding.leadingImage.visibility = View.VISIBLE
        binding.videoPlayer.visibility = View.INVISIBLE
        return true
    }

    private fun onDeleteClick(info: MediaInfo, view: View) {
        MessageDialog(this)
            .setContent("确定删除视频吗？")
            .setPositiveButton("确定") { deleteFile(info, this, it) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun deleteFile(info: MediaInfo, activity: ViewVideoActivity, it: View?) {
        if (info.realPath != null) {
            // The event is posted only after the file is actually gone; a null path or a failed
            // delete falls through to the toast and the screen stays open.
            if (File(info.realPath!!).delete()) {
                EventBus.getDefault().post(
                    EventBean(
                        "cn.mkcx.loc.ACTION_ON_VIDEO_DELETED",
                        info
                    )
                )
                activity.finish()
                return
            }
        }
        ToastUtils.showShort("删除失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped only if it is still running when the screen is destroyed.
        if (binding.videoPlayer.isPlaying) {
            binding.videoPlayer.stopPlayback()
        }
    }
}
