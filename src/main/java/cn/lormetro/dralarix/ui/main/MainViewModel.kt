/*
 * Holds the home screen's date labels and device storage summary as LiveData for data binding.
 * Year and month/day are computed once, when the view model is constructed. refreshStorageInfo,
 * which the activity calls on resume, recomputes used and total bytes and publishes a percentage
 * and a GB summary.
 */
package cn.lormetro.dralarix.ui.main

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import androidx.lifecycle.MutableLiveData
import com.github.commons.util.FileUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import galbedex.lib.ui.BaseViewModel

class MainViewModel() : BaseViewModel() {
    val yearLiveData = MutableLiveData<String>().apply {
        value = Calendar.getInstance().get(Calendar.YEAR).toString()
    }
    val dateLiveData = MutableLiveData<String>().apply {
        value = SimpleDateFormat("M/d", Locale.ENGLISH).format(System.currentTimeMillis())
    }
    val percentLiveData = MutableLiveData<String>()
    val usageLiveData = MutableLiveData<String>()

    fun refreshStorageInfo(context: Context) {
        var total = 0L
        val used: Long
        // API 26 and later read the default volume through StorageStatsManager; older versions
        // measure the external storage directory. On either path, an exception sets used to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            used = try {
                total = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                val free = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
                total - free
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        } else {
            used = try {
                val diskPath = Environment.getExternalStorageDirectory().absolutePath // 获取外部存储目录即 SDCard
                total = FileUtils.getTotalSpace(diskPath)
                val free = FileUtils.getFreeSpace(diskPath)
                total - free
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        }
        // Guarded against division by zero. For example, 48 GB used of 128 GB gives 37.5, which is
        // truncated to 37%.
        percentLiveData.value =
                if (total == 0L) "0%"
                else (used.toFloat() * 100f / total.toFloat()).toInt().toString() + "%"
        // Uses binary gigabytes. String.format with no locale argument uses the default locale, so
        // the decimal separator can vary.
        val GB = 1024.0f * 1024.0f * 1024.0f
        usageLiveData.value = "已使用 " + String.format("%.1f", (used.toFloat() / GB)) + "GB/共 " + String.format("%.1f", (total.toFloat() / GB)) + "GB"
    }
}
