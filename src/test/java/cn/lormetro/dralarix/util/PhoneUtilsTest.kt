/*
 * Checks phone-number masking and the emulator heuristic. isEmulator is walked through its checks
 * one at a time: build fields, a handler for dial intents, the network operator name and a light
 * sensor. The result stays true until every one of these looks like a real device.
 */
package cn.lormetro.dralarix.util

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.telephony.TelephonyManager
import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSensor

class PhoneUtilsTest : AppTest() {

    @Test
    fun maskPhoneHidesTheMiddleFourDigits() {
        // The first three and last four digits stay; the four in between become asterisks.
        assertEquals("138****5678", PhoneUtils.maskPhone("13812345678"))
    }

    @Test
    fun isEmulatorReadsBuildThenTelephonyThenSensors() {
        // Robolectric's default build values alone are enough to count as an emulator.
        assertTrue(PhoneUtils.isEmulator(app))

        ShadowBuild.setFingerprint("HUAWEI/ELS-AN00/HWELS:10/HUAWEIELS-AN00/102.0.0.1:user/release-keys")
        ShadowBuild.setModel("ELS-AN00")
        ShadowBuild.setManufacturer("HUAWEI")
        ShadowBuild.setBrand("HUAWEI")
        ShadowBuild.setDevice("HWELS")
        ShadowBuild.setProduct("ELS-AN00")
        assertTrue(PhoneUtils.isEmulator(app)) // nothing handles a dial

        val dial = Intent("android.intent.action.DIAL", Uri.parse("tel:123456"))
        shadowOf(app.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" }
        })
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // An operator name of Android still reads as emulated, even with a dialer present.
        telephony.setNetworkOperatorName("Android")
        assertTrue(PhoneUtils.isEmulator(app))

        telephony.setNetworkOperatorName("中国移动")
        assertTrue(PhoneUtils.isEmulator(app)) // no light sensor
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
        // Only once the light sensor is added does every check pass.
        assertFalse(PhoneUtils.isEmulator(app))
    }
}
