/*
 * Menu screen with two entry points into the video list: the album entry passes index 0 and the
 * app entry passes index 1 to AppNavigator.openVideos. A recommendation fragment fills the banner
 * slot.
 */
package cn.lormetro.dralarix.ui.video

import android.os.Bundle
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.VideoMgrActivityBinding
import cn.lormetro.dralarix.util.AppNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.recommendapp.RecommendAppFragment

class VideoMgrActivity : BaseSimpleBindingActivity<VideoMgrActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.video_mgr_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAlbumVideo.setOnClickListener { AppNavigator.openVideos(this, 0) }
        binding.tvAppVideo.setOnClickListener { AppNavigator.openVideos(this, 1) }
        // Using replace keeps a single fragment in the banner container even when a restored one
        // is already there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.customBanner, RecommendAppFragment())
            .commit()
    }
}
