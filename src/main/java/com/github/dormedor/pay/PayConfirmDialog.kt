/*
 * Shows a three-button choice that back or outside taps cannot cancel; each button dismisses the
 * dialog and then calls the matching Listener method, if a listener was set.
 */
package com.github.dormedor.pay

import android.app.Activity
import android.view.View
import cn.dralarix.lormetro.R
import com.github.widget.dialog.BaseDialog

/**
 * 从微信 H5 支付返回时询问支付结果：已完成（查询订单）、继续支付、取消。必须选择其一。
 */
class PayConfirmDialog(activity: Activity) : BaseDialog<PayConfirmDialog>(activity, R.layout.pay_confirm_dialog) {

    interface Listener {
        /*继续支付*/
        fun onConfirm()

        /*取消*/
        fun onCancel()

        /*已完成支付*/
        fun onComplete()
    }

    private var listener: Listener? = null

    init {
        setCancelable(false)
        rootView.findViewById<View>(R.id.completeButton).setOnClickListener {
            dismiss()
            listener?.onComplete()
        }
        rootView.findViewById<View>(R.id.confirmButton).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        rootView.findViewById<View>(R.id.cancelButton).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    /**
     * Returns the dialog so it can be chained, for example
     * PayConfirmDialog(activity).setListener(l).show(); a later call replaces the earlier
     * listener.
     */
    fun setListener(listener: Listener): PayConfirmDialog {
        this.listener = listener
        return this
    }
}
