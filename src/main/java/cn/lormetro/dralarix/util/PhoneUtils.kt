package cn.lormetro.dralarix.util

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * 手机号相关工具
 */
object PhoneUtils {

  /**
   *获取隐藏了中间4位的电话（例如：138****0000）
   */
  fun maskPhone(phone: String): String {
    // Needs at least 7 characters or substring throws; "1234567" gives "123****" and an 11-digit
    // number keeps its first 3 and last 4.
    return phone.substring(0, 3) + "****" + phone.substring(7)
  }

  /**
   * Guesses whether the app runs on an emulator; true on any build-property match, missing dialer,
   * "android" operator name or missing light sensor.
   */
  fun isEmulator(context: Context): Boolean {
    try {
      val intent = Intent().apply {
        data = Uri.parse("tel:123456")
        action = "android.intent.action.DIAL"
      }

      // False when no installed activity can handle a dial intent.
      val isPhone = intent.resolveActivity(context.packageManager) != null

      @Suppress("DEPRECATION")
      val emulatorBuild = Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.lowercase(Locale.ROOT).contains("vbox")
        || Build.FINGERPRINT.lowercase(Locale.ROOT).contains("test-keys")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("MuMu")
        || Build.MODEL.contains("virtual")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk" == Build.PRODUCT

      // Returns on a build match before any system service is queried.
      if (emulatorBuild) return true

      val operatorName =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.lowercase(Locale.ROOT)

      val emulatorPhone = operatorName == "android" || !isPhone

      return when {
        emulatorPhone -> true
        else -> {
          val sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
          // A null SensorManager or an absent light sensor both count as an emulator.
          sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) == null
        }
      }
    } catch (e: Exception) {
      // Any failure, including a failed cast of the telephony service, is treated as an emulator.
      return true
    }
  }
}
