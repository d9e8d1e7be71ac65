/*
 * Reads device identifiers: the IMEI from the telephony service, and an OAID cached under one key
 * in a private preferences file. When that key holds no value, getOaid starts an asynchronous
 * lookup through the Umeng SDK. It falls back to the Android_CN_OAID library when Umeng is
 * missing, throws or reports an empty value. A callback that receives a non-empty OAID writes it
 * to the same key, so later calls return it. setOaid writes that key directly.
 */
package galbedex.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager

import com.github.commons.base.AppHolder
import com.github.commons.util.Logger
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.umeng.commonsdk.UMConfigure

object SysInfoUtil {
    private const val KEY_OAID = "galbedex_sp_oaid"

    /** 获取IMEI，需要READ_PHONE_STATE权限 */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context = AppHolder.getInstance().context): String? {
        return try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // On API 26 and later the imei property is read; older releases use deviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.imei else manager.deviceId
        } catch (e: Throwable) {
            // Any throwable, such as a SecurityException without the phone-state permission,
            // yields null instead of propagating.
            null
        }
    }

    /** 返回已保存的OAID；未保存时在后台获取，本次返回值不变 */
    fun getOaid(context: Context = AppHolder.getInstance().context): String? {
        var oaid: String? = getSharedPreferences(context).getString(KEY_OAID, null)
        // Null and empty stored values both count as a miss and trigger the lookup.
        if (oaid != null && oaid.isNotEmpty()) {
            return oaid
        }
        getOaidByUmeng(context)
        // Still the stored null or empty value; the background lookup only fills the cache for
        // later calls.
        return oaid
    }

    private fun getOaidByAndroidCNOAID(context: Context = AppHolder.getInstance().context) {
        try {
            DeviceID.getOAID(context, object : IGetter {
                override fun onOAIDGetComplete(oaid: String?) {
                    if (oaid != null && oaid.isNotEmpty()) {
                        getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
                        Logger.d("SysInfoUtil", "OAID获取成功(Android_CN_OAID)，oaid = $oaid")
                    }
                }

                override fun onOAIDGetError(e: Exception?) {
                    val error = e?.message ?: e?.javaClass?.name
                    Logger.e("SysInfoUtil", "OAID获取失败(Android_CN_OAID)：$error")
                }
            })
        } catch (e: Throwable) {
            // Reached when the library is absent or getOAID throws synchronously; no further
            // fallback follows, so the key stays unset.
            Logger.e("SysInfoUtil", "OAID获取失败(Android_CN_OAID)：未依赖")
        }
    }

    private fun getOaidByUmeng(context: Context = AppHolder.getInstance().context) {
        try {
            // Probing the class first turns a missing Umeng dependency into a caught throwable
            // that routes to the fallback.
            Class.forName("com.umeng.commonsdk.UMConfigure")
            UMConfigure.getOaid(context) { oaid ->
                if (oaid != null && oaid.isNotEmpty()) {
                    getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
                    Logger.d("SysInfoUtil", "OAID获取成功(友盟)，oaid = $oaid")
                } else {
                    getOaidByAndroidCNOAID(context)
                }
            }
        } catch (e: Throwable) {
            Logger.e("SysInfoUtil", "OAID获取失败(友盟)：未依赖")
            getOaidByAndroidCNOAID(context)
        }
    }

    fun setOaid(context: Context, oaid: String) {
        getSharedPreferences(context).edit().putString(KEY_OAID, oaid).apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("galbedex_sp", Context.MODE_PRIVATE)
    }
}
