/*
 * Shows a permission management screen. It builds a list of two PermissionItem entries, one for
 * writing to storage and one for reading phone state, each with a title and a usage reason. It
 * hands the list to a PermissionFragment and places that fragment into the container view, and the
 * back icon finishes the activity.
 */
package cn.lormetro.dralarix.ui.settings

import android.Manifest
import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.databinding.PermissionMgrActivityBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.permission.PermissionFragment

class PermissionMgrActivity : BaseSimpleBindingActivity<PermissionMgrActivityBinding>() {
    private fun closeActivity(activity: PermissionMgrActivity, view: View) {
        activity.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.permission_mgr_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { view -> closeActivity(this, view) }
        val transaction = supportFragmentManager.beginTransaction()
        val permissionFragment = PermissionFragment()
        permissionFragment.setData(listOf<PermissionItem>(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储权限",
                "用于图片、视频文件删除"
            ),
            PermissionItem(
                Manifest.permission.READ_PHONE_STATE,
                "设备信息",
                "获取设备识别码，用于用户统计"
            )
        )
        )
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation, instead of stacking a second one.
        transaction.replace(R.id.container, permissionFragment)
                .commit()
    }
}
