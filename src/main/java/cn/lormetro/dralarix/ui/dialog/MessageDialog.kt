/*
 * Alert dialog with an optional title, a content text and up to two buttons, configured by
 * chaining setters that each return the dialog. Title, buttons and the button row start hidden and
 * each setter reveals its own view, so only configured parts appear. Both buttons share one click
 * handler that runs the matching listener and then dismisses.
 */
package cn.lormetro.dralarix.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.dralarix.lormetro.R
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog

class MessageDialog(activity: Activity) : BaseDialog<MessageDialog>(activity, R.layout.my_alert_dialog) {
    private val positiveView = rootView.findViewById<TextView>(R.id.tvPositive)
    private val negativeView = rootView.findViewById<TextView>(R.id.tvNegative)
    private val titleView = rootView.findViewById<TextView>(R.id.tvTitle)
    private val contentView = rootView.findViewById<TextView>(R.id.tvContent)
    private val actionLayout = rootView.findViewById<LinearLayout>(R.id.layoutAction)

    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    /**
     * Buttons are told apart by identity; the dialog dismisses after either click even when that
     * button's listener is null, as with a plain cancel button.
     */
    private fun onButtonClick(v: View) {
        if (negativeView === v) {
            negativeListener?.onClick(v)
        } else if (positiveView === v) {
            positiveListener?.onClick(v)
        }
        dismiss()
    }

    fun setTitle(title: CharSequence?): MessageDialog {
        // A null or empty title hides the title view.
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        titleView.text = title
        return this
    }

    fun setContent(content: CharSequence?): MessageDialog {
        contentView.text = content
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MessageDialog {
        positiveView.text = text
        positiveListener = listener
        positiveView.visibility = View.VISIBLE
        // Setting either button shows the whole action row, which init keeps hidden until then.
        actionLayout.visibility = View.VISIBLE
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MessageDialog {
        negativeView.text = text
        negativeListener = listener
        negativeView.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        return this
    }

    init {
        negativeView.visibility = View.GONE
        positiveView.visibility = View.GONE
        actionLayout.visibility = View.GONE
        titleView.visibility = View.GONE
        // The width is 80% of the screen width.
        setSize((UiUtils.getScreenWidth() * 0.8).toInt(), -2)
        val listener = View.OnClickListener(this::onButtonClick)
        negativeView.setOnClickListener(listener)
        positiveView.setOnClickListener(listener)
    }
}
