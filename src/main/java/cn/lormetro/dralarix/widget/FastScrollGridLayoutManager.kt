/*
 * Keeps GridLayoutManager's layout but swaps in a faster smooth scroller on each
 * scroll-to-position call.
 */
package cn.lormetro.dralarix.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose smooth scroll to a position runs fast, so long media lists can jump far without a
 * slow crawl.
 */
class FastScrollGridLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Builds a new scroller per call. At 480 dpi each pixel costs 5/480 ≈ 0.0104 ms, so 10,000
        // px take about 104 ms.
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // 25 ms per inch is the default; 5 makes it five times faster.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                5f / displayMetrics.densityDpi
        }
        // The target must be set before startSmoothScroll runs the scroller.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
