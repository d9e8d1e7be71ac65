/*
 * Adapts LoadingDialog to the ILoadingDialog interface by forwarding show and dismiss to one
 * LoadingDialog built for the given activity.
 */
package cn.lormetro.dralarix.ui.dialog

import android.app.Activity
import com.github.router.ad.ILoadingDialog

class ActivityLoadingDialog(activity: Activity) : ILoadingDialog {

    private val dialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
