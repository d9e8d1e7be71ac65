/*
 * Checks the permission manager screen, which shows two rows, storage and device info, each with a
 * title, a purpose and a state label taken from the granted permissions. Tapping a missing
 * permission requests it, and the result callback refreshes that row. Tapping a granted one opens
 * the app's system details page.
 */
package cn.lormetro.dralarix.ui.settings

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PermissionMgrActivityTest : AppTest() {

    @Test
    fun listsBothPermissionsWithTheirStateAndAsksWhenTapped() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val screen = Robolectric.buildActivity(PermissionMgrActivity::class.java).setup().get()
        idle()
        // The rows sit two levels down: the container's first child is a ScrollView, and its only
        // child holds one view group per permission.
        val list = (screen.findViewById<ViewGroup>(R.id.container).getChildAt(0) as ScrollView).getChildAt(0) as ViewGroup
        assertEquals(
            listOf("存储权限", "用于图片、视频文件删除", "去开启", "设备信息", "获取设备识别码，用于用户统计", "已开启"),
            texts(list)
        )

        // Tapping a missing permission asks for it; once granted the row says so.
        list.getChildAt(0).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The shadow never answers a request by itself, so the grant is applied and then the
        // result is passed to the activity by hand, as the system would.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("已开启", texts(list.getChildAt(0))[2])

        // A granted one leads to the app's system settings.
        list.getChildAt(1).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)

        screen.findViewById<View>(R.id.ivBack).performClick()
        assertEquals(true, screen.isFinishing)
    }
}
