/*
 * Checks SysInfoUtil's device ids under Robolectric. The IMEI read follows the phone-state
 * permission flag of the shadow TelephonyManager. The OAID read returns null and starts a lookup
 * whose failure shows up in the captured log under the tag SysInfoUtil. After setOaid, the read
 * returns the stored value.
 */
package galbedex.lib.utils

import android.content.Context
import android.telephony.TelephonyManager
import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class SysInfoUtilTest : AppTest() {

    @Test
    fun imeiIsReadOnlyWithPhoneStatePermission() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setImei("861234567890123")
        telephony.setReadPhoneStatePermission(false)
        assertNull(SysInfoUtil.getImei(app))
        telephony.setReadPhoneStatePermission(true)
        assertEquals("861234567890123", SysInfoUtil.getImei(app))
    }

    @Test
    fun missingOaidIsLookedUpAndAStoredOneIsKept() {
        // Umeng loads but finds no id on this host, nor does the Android_CN_OAID stand-in: nothing is stored.
        assertNull(SysInfoUtil.getOaid(app))
        val logs = { ShadowLog.getLogsForTag("SysInfoUtil").map { it.msg } }
        // The lookup's result is logged later, so the log is polled rather than read once.
        waitFor { logs().any { it.startsWith("OAID获取失败(Android_CN_OAID)") } }
        assertTrue(logs().none { it.startsWith("OAID获取失败(友盟)") })
        // A failed lookup stores nothing, so the next read is still null.
        assertNull(SysInfoUtil.getOaid(app))
        SysInfoUtil.setOaid(app, "oaid-1")
        assertEquals("oaid-1", SysInfoUtil.getOaid(app))
    }
}
