/*
 * Shows one image from a MediaInfo passed in the launching intent and lets the user delete it
 * after a confirmation dialog. A successful delete of realPath posts an EventBean carrying that
 * MediaInfo on the default EventBus, then closes the screen. If the intent has no MediaInfo, the
 * screen closes at once.
 */
package cn.lormetro.dralarix.ui.pic

import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.ViewImageActivityBinding
import cn.lormetro.dralarix.entity.EventBean
import cn.lormetro.dralarix.entity.MediaInfo
import cn.lormetro.dralarix.ui.dialog.MessageDialog
import cn.lormetro.dralarix.util.AppNavigator
import com.bumptech.glide.Glide
import com.github.commons.util.ToastUtils
import java.io.File
import galbedex.lib.ui.BaseSimpleBindingActivity
import org.greenrobot.eventbus.EventBus

class ViewImageActivity() : BaseSimpleBindingActivity<ViewImageActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.view_image_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            this.onBackClick(it)
        }

        val info: MediaInfo? = intent.getParcelableExtra(AppNavigator.MEDIA_INFO_KEY)
        // With no extra there is nothing to show, so the screen closes before the delete button is
        // wired.
        if (info == null) {
            finish()
            return
        }
        // The image is loaded from the content uri, not from realPath.
        Glide.with(this)
            .load(info.uri)
            .into(binding.iv)
        binding.ivDelete.setOnClickListener {
            this.showDeleteConfirm(info, it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun showDeleteConfirm(info: MediaInfo, view: View) {
        MessageDialog(this)
            .setContent("确定删除图片吗？")
            .setPositiveButton("确定") { v: View ->
                this.deleteImage(info, v)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Deletes by file path, so an info with a null realPath always fails and shows the failure
     * toast. On failure the screen stays open.
     */
    private fun deleteImage(info: MediaInfo, view: View) {
        if (info.realPath != null && File(info.realPath!!).delete()) {
            EventBus.getDefault().post(
                EventBean(
                    "cn.mkcx.loc.ACTION_ON_IMAGE_DELETED",
                    info
                )
            )
            finish()
        } else {
            ToastUtils.showShort("删除失败")
        }
    }
}
