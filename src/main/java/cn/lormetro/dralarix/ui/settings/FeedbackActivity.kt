/*
 * Lets the user type feedback and submit it through the MKMP API. Tapping submit reads the text
 * field and rejects text that is over 200 characters or empty. It then shows the loading dialog
 * created once in onCreate and sends the request. The callback dismisses that dialog and closes
 * the screen only when the result is true, and the back icon simply finishes the activity.
 */
package cn.lormetro.dralarix.ui.settings

import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.FeedbackActivityBinding
import cn.lormetro.dralarix.ui.dialog.LoadingDialog
import com.github.commons.util.ToastUtils
import galbedex.lib.MKMP
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.ui.BaseSimpleBindingActivity

class FeedbackActivity : BaseSimpleBindingActivity<FeedbackActivityBinding>() {
    private fun closeActivity(activity: FeedbackActivity, view: View) {
        activity.finish()
    }

    private fun submitFeedback(activity: FeedbackActivity, loadDialog: LoadingDialog, view: View) {
        val content =
            binding.etContent.text?.toString()
        // The length check runs before the empty check, so 201 characters show the limit toast and
        // stop, while exactly 200 passes on.
        if (content != null) {
            if (content.length > 200) {
                ToastUtils.showShort("字数超过限制")
                return
            }
        }
        if (content == null || content.isEmpty()) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }
        loadDialog.show()
        MKMP.getInstance().api().submitFeedback(content, object : ResultCallback {
            override fun onResult(result: Boolean) {
                // Dismissed on both outcomes, since the dialog was shown before the request went
                // out.
                loadDialog.dismiss()
                if (result) {
                    ToastUtils.showShort("反馈成功")
                    activity.finish()
                } else {
                    ToastUtils.showShort("反馈失败")
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { view -> closeActivity(this, view) }
        val loadDialog = LoadingDialog(this)
        loadDialog.setMessage("正在提交...")
        binding.tvSubmit.setOnClickListener { view -> submitFeedback(this, loadDialog, view) }
    }
}
