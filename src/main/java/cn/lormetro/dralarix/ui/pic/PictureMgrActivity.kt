/*
 * Shows a small menu screen with a back button and two options. Each option opens the pictures
 * screen with index 0 or 1, and a RecommendAppFragment fills the customBanner container.
 */
package cn.lormetro.dralarix.ui.pic

import android.os.Bundle
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.util.AppNavigator
import galbedex.lib.ui.BaseSimpleBindingActivity
import galbedex.lib.ui.recommendapp.RecommendAppFragment
import cn.lormetro.dralarix.databinding.PictureMgrActivityBinding

class PictureMgrActivity : BaseSimpleBindingActivity<PictureMgrActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.picture_mgr_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.firstOptionButton.setOnClickListener { onFirstOptionClick(it) }
        binding.secondOptionButton.setOnClickListener { onSecondOptionClick(it) }
        // Replace rather than add, so the customBanner container ends up holding only this one
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.customBanner, RecommendAppFragment())
            .commit()
    }

    private fun onSecondOptionClick(view: View) {
        // Index 1 tells this option apart from the first option, which passes 0.
        AppNavigator.openPictures(this, 1)
    }

    private fun onFirstOptionClick(view: View) {
        AppNavigator.openPictures(this, 0)
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
