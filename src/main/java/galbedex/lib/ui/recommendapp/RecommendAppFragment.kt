package galbedex.lib.ui.recommendapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.dralarix.lormetro.R
import com.bumptech.glide.Glide
import galbedex.lib.MKMP
import galbedex.lib.entity.RecommendApp
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.net.callback.RespDataCallback

/**
 * Banner of the apps the server recommends, each with its icon and name; a tap opens its page.
 * It stays collapsed (GONE) until the server lists at least one app.
 */
class RecommendAppFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.recommend_app_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.visibility = View.GONE
        MKMP.getInstance().api().getRecommendApps(object : RespDataCallback<RecommendAppConfig> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RecommendAppConfig?) {
                // The reply may come after the view is gone.
                val root = getView() ?: return
                val apps = if (success) data?.apps.orEmpty() else emptyList()
                showApps(root, apps)
            }
        })
    }

    private fun showApps(root: View, apps: List<RecommendApp>) {
        val list = root.findViewById<LinearLayout>(R.id.layoutRecommendApps)
        list.removeAllViews()
        for (app in apps) {
            val item = layoutInflater.inflate(R.layout.recommend_app_item, list, false)
            item.findViewById<TextView>(R.id.tvRecommendAppName).text = app.name
            Glide.with(this).load(app.icon).into(item.findViewById<ImageView>(R.id.ivRecommendAppIcon))
            item.setOnClickListener { openApp(app) }
            list.addView(item)
        }
        root.visibility = if (apps.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun openApp(app: RecommendApp) {
        val url = app.url
        if (url.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // No app on the device can open the page.
        }
    }
}
