/*
 * A clickable text span that opens the privacy policy URL from AppUtils in the app's web view,
 * titled 隐私政策.
 */
package cn.lormetro.dralarix.ui.splash

import android.app.Activity
import android.view.View

import cn.lormetro.dralarix.util.AppNavigator
import cn.lormetro.dralarix.widget.LinkSpan

import galbedex.lib.utils.AppUtils

class PrivacyPolicySpan(private val activity: Activity) : LinkSpan() {
    override fun onClick(widget: View) {
        AppNavigator.openWebView(activity, AppUtils.getPolicyUrl(), "隐私政策")
    }
}
