/*
 * Shows a modal progress message from its own layout; setMessage returns the dialog so calls can
 * chain.
 */
package cn.lormetro.dralarix.ui.dialog

import android.app.Activity
import android.widget.TextView
import cn.dralarix.lormetro.R
import com.github.widget.dialog.BaseDialog

/**
 * A modal progress dialog with a message.
 */
class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog) {
    /**
     * Looked up once from the inflated layout.
     */
    private val messageView = rootView.findViewById<TextView>(R.id.tvMessage)

    fun setMessage(message: CharSequence?): LoadingDialog {
        messageView.text = message
        return this
    }
}
