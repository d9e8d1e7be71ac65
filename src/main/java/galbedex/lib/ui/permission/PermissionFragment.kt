package galbedex.lib.ui.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.dralarix.lormetro.R
import galbedex.lib.entity.PermissionItem

/**
 * Lists the permissions given by setData, each with its name, description and whether it is
 * granted. Tapping one that is not granted asks for it; tapping a granted one opens the app's
 * system settings, where it can be withdrawn. The states are read again on every resume.
 */
class PermissionFragment : Fragment() {
    private var items: List<PermissionItem> = emptyList()
    private var listLayout: LinearLayout? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        refresh()
    }

    fun setData(items: List<PermissionItem>) {
        this.items = items
        refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scrollView = ScrollView(inflater.context)
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        scrollView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listLayout = list
        refresh()
        return scrollView
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listLayout = null
    }

    private fun isGranted(item: PermissionItem): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), item.name) == PackageManager.PERMISSION_GRANTED
    }

    private fun refresh() {
        val list = listLayout ?: return
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        for (item in items) {
            val row = inflater.inflate(R.layout.permission_item, list, false)
            val granted = isGranted(item)
            row.findViewById<TextView>(R.id.tvPermissionName).text = item.displayName
            row.findViewById<TextView>(R.id.tvPermissionDesc).text = item.description
            val stateView = row.findViewById<TextView>(R.id.tvPermissionState)
            stateView.text = if (granted) "已开启" else "去开启"
            stateView.isSelected = granted
            row.setOnClickListener { onItemClick(item) }
            list.addView(row)
        }
    }

    private fun onItemClick(item: PermissionItem) {
        if (isGranted(item)) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", requireContext().packageName, null))
            startActivity(intent)
        } else {
            permissionLauncher.launch(item.name)
        }
    }
}
