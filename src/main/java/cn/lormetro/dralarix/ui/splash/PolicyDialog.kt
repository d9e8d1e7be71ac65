/*
 * Shows a consent dialog that reports the user's accept or decline through listener and then
 * dismisses itself. Its text contains two clickable titles that open the user agreement and
 * privacy policy pages without closing the dialog. The host assigns listener after constructing
 * the dialog.
 */
package cn.lormetro.dralarix.ui.splash

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.dralarix.lormetro.R

import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog

import galbedex.lib.utils.AppUtils

class PolicyDialog(activity: Activity) : BaseDialog<PolicyDialog>(activity, R.layout.policy_dialog) {
    /**
     * Defaults to a no-op, so if the host never assigns a handler, a button press only dismisses
     * the dialog.
     */
    var listener: (Boolean) -> Unit = {}

    init {
        // Width is 80% of UiUtils.getScreenWidth(); for example, 1000 gives 800.
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Each button calls the listener before dismiss(), so the choice is reported first.
        rootView.findViewById<View>(R.id.tvNegative).setOnClickListener {
            listener(false)
            dismiss()
        }
        rootView.findViewById<View>(R.id.tvPositive).setOnClickListener {
            listener(true)
            dismiss()
        }
        val tvContent = rootView.findViewById<TextView>(R.id.tvContent);
        val ss = SpannableStringBuilder()
        val content =
            "感谢您选择${AppUtils.getAppName()}，我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们的产品前，请务必仔细阅读《用户协议》和《隐私政策》内的所有条款。此外，在首次安装时，我们会向您询问是否授权您的如下权限：\n" +
                    "1、存储：用于授权清理功能的使用。\n" +
                    "2、设备信息：获取设备识别码，区分和识别用户。\n" +
                    "上述权限均不会默认或强制开启收集信息，请放心授权。"
        ss.append(content)
        val useSpan = UserAgreementSpan(activity)
        val priSpan = PrivacyPolicySpan(activity)
        // Each bracketed title is six characters including its 《》 marks, so start+6 covers the
        // whole title. For example, a title found at index 70 spans 70 to 76.
        var start = content.indexOf("《用户协议》")
        ss.setSpan(useSpan, start,start+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        start = content.indexOf("《隐私政策》")
        ss.setSpan(priSpan, start, start+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        tvContent.setText(ss)
        // Without LinkMovementMethod, touches on the text would not reach the spans' onClick
        // handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
