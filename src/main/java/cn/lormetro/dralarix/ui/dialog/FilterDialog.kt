/*
 * Bottom dialog that edits one FilterBean kept for the dialog's lifetime: a start and end date, a
 * size in MB and ascending or descending order. beforeShow copies the filter into the views each
 * time the dialog opens, and each date field opens a picker seeded from the stored time. OK writes
 * the views back into the filter, runs the confirm callback and then dismisses, so callers read
 * the result through getFilter inside that callback.
 */
package cn.lormetro.dralarix.ui.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.entity.FilterBean
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FilterDialog(activity: Activity) : BaseDialog<FilterDialog>(activity, R.layout.filter_dialog) {
    private val startTimeView = rootView.findViewById<TextView>(R.id.tvStartTime)
    private val endTimeView = rootView.findViewById<TextView>(R.id.tvEndTime)
    private val sizeView = rootView.findViewById<EditText>(R.id.etSize)
    private val ascView = rootView.findViewById<TextView>(R.id.tvAsc)
    private val descView = rootView.findViewById<TextView>(R.id.tvDesc)
    private var confirmCallback: (() -> Unit)? = null
    /**
     * getFilter returns this same instance, updated in place on every OK, so a caller holding it
     * sees the new values.
     */
    private val filter = FilterBean()

    fun getFilter(): FilterBean = filter

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    init {
        setSize(UiUtils.getScreenWidth(), -2)
        setAnimations(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        ascView.isSelected = true
        ascView.setOnClickListener(this::onAscClick)
        descView.setOnClickListener(this::onDescClick)
        rootView.findViewById<View>(R.id.tvOk).setOnClickListener(this::onOkClick)
        startTimeView.setOnClickListener(this::onStartTimeClick)
        endTimeView.setOnClickListener(this::onEndTimeClick)
    }

    private fun onAscClick(view: View) {
        ascView.isSelected = true
        descView.isSelected = false
    }

    private fun onDescClick(view: View) {
        ascView.isSelected = false
        descView.isSelected = true
    }

    private fun onOkClick(view: View) {
        val mbStr = sizeView.text
        // An empty, zero or unreadable size removes the size limit.
        filter.size = 0
        if (!mbStr.isNullOrEmpty()) {
            // size is entered in MB, stored in bytes
            val value = sizeView.text.toString().toFloatOrNull() ?: 0f
            // For example 1.5 MB becomes 1.5 * 1048576 = 1572864 bytes, while a negative entry
            // gives a negative count and leaves the size at 0.
            val byteNum = (value * 1024 * 1024).toLong()
            if (byteNum > 0) {
                filter.size = byteNum
            }
        }
        filter.desc = descView.isSelected
        // Dates are read back from the text in the views, which beforeShow and the date pickers
        // write in this same yyyy-MM-dd pattern.
        this.filter.startTime = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(startTimeView.text.toString())?.time ?: 0
        this.filter.endTime = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(endTimeView.text.toString())?.time ?: 0
        // The callback runs only after every filter field is updated, so it can read getFilter
        // directly.
        confirmCallback?.invoke()
        dismiss()
    }

    private fun onStartTimeClick(view: View) {
        showDatePicker(filter.startTime) {
            startTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it)
        }
    }

    private fun onEndTimeClick(view: View) {
        showDatePicker(filter.endTime) {
            endTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it)
        }
    }

    private fun showDatePicker(time: Long, callback: (Long) -> Unit) {
        val calendar = Calendar.getInstance()
        // A stored time of 0 means unset, so the picker opens on today instead.
        calendar.timeInMillis = if (time == 0L) System.currentTimeMillis() else time
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(activity, { view, y, m, d ->
            val c = Calendar.getInstance()
            c.set(y, m, d)
            callback(c.timeInMillis)
        }, year, month, dayOfMonth).apply {
            // Dates after the current moment can't be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    override fun beforeShow() {
        startTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(filter.startTime)
        endTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(filter.endTime)
        ascView.isSelected = !filter.desc
        descView.isSelected = filter.desc
        // Bytes go back to whole MB by integer division, so 1572864 bytes shows as 1.
        val sizeStr = if (filter.size > 0) (filter.size / 1024 / 1024).toString() else ""
        sizeView.setText(sizeStr)
    }
}
