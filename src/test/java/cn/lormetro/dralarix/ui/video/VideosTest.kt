/*
 * Tests the video screens against media rows and files made by the MediaDevice helpers: the
 * manager's two entries, the gallery list with selection and deletion, the cache list and the
 * single-video viewer. VideosActivity takes a type extra, 0 for the gallery and 1 for cache files.
 * listed waits until loading ends with the expected count, then settles the RecyclerView so view
 * holders exist for later lookups.
 */
package cn.lormetro.dralarix.ui.video

import android.content.Intent
import android.media.MediaPlayer
import android.provider.MediaStore
import android.view.View
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.pic.MediaDevice.addRow
import cn.lormetro.dralarix.ui.pic.MediaDevice.cacheFile
import cn.lormetro.dralarix.ui.pic.MediaDevice.confirm
import cn.lormetro.dralarix.ui.pic.MediaDevice.daysAgo
import cn.lormetro.dralarix.ui.pic.MediaDevice.item
import cn.lormetro.dralarix.ui.pic.MediaDevice.settle
import cn.lormetro.dralarix.ui.pic.MediaDevice.status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VideosTest : AppTest() {
    private val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    private fun open(type: Int): VideosActivity {
        val intent = Intent(app, VideosActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(VideosActivity::class.java, intent).setup().get()
    }

    private fun listed(a: VideosActivity, n: Int): List<String> {
        // Waiting on both the flag and the size avoids reading a half-loaded list, or one from
        // before a deletion.
        waitFor { a.viewModel.loading.value == false && a.viewModel.videos.value!!.size == n }
        settle(a.binding.recyclerView)
        return a.viewModel.videos.value!!.map { it.info.realPath!! }
    }

    private fun play(list: androidx.recyclerview.widget.RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.ivPlay)

    @Test
    fun managerOpensGalleryAndCacheVideos() {
        val a = Robolectric.buildActivity(VideoMgrActivity::class.java).setup().get()
        a.binding.tvAlbumVideo.performClick()
        assertEquals(0, shadowOf(a).nextStartedActivity.getIntExtra("type", -1))
        a.binding.tvAppVideo.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(VideosActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("type", -1))
    }

    @Test
    fun galleryVideosShowPlayMarkAndSelectedOnesAreDeleted() {
        val v0 = addRow(videos, "v0.mp4", daysAgo(2))
        val v1 = addRow(videos, "v1.mp4", daysAgo(1))
        // A row without a file on disk must not be listed, so three rows give two entries.
        addRow(videos, "gone.mp4", daysAgo(1), file = false)
        val a = open(0)
        val list = a.binding.recyclerView
        assertEquals(listOf(v0.path, v1.path), listed(a, 2))
        assertEquals(listOf("视频列表", "筛选"), texts(a.binding.topView.parent as View))
        assertEquals(View.VISIBLE, play(list, 0).visibility)

        // A long press enters selection mode: the header text changes, the chosen item's play mark
        // hides, and only that item is selected.
        item(list, 1).performLongClick(); settle(list)
        assertEquals("选择", a.binding.emptyText.text)
        assertEquals(View.GONE, play(list, 1).visibility)
        assertTrue(status(list, 1).isSelected && !status(list, 0).isSelected)
        // While selecting, albumTab deletes. After the dialog is confirmed, one entry remains, the
        // v1 file is gone and the header returns to its normal text.
        a.binding.albumTab.performClick()
        confirm()
        assertEquals(listOf(v0.path), listed(a, 1))
        assertFalse(v1.exists())
        assertEquals("视频列表", a.binding.emptyText.text)
    }

    @Test
    fun cacheListsWeChatAndQqVideosOverOneThousandBytes() {
        val kept = listOf(
            cacheFile("tencent/MicroMsg/WeiXin/a.mp4", 2000),
            cacheFile("tencent/MicroMsg/WeiXin/b.MOV", 2000),
            cacheFile("Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo/x/y", 2000))
        // A file of exactly 1000 bytes is left out, so the size rule is strictly more than 1000.
        // The jpg is left out by its type despite its size.
        cacheFile("tencent/MicroMsg/WeiXin/small.mp4", 1000)
        cacheFile("tencent/MicroMsg/WeiXin/c.jpg", 5000)
        val a = open(1)
        // Both sides are sorted, because the order across folders is not asserted.
        assertEquals(kept.map { it.absolutePath }.sorted(), listed(a, 3).sorted())
        assertEquals(View.GONE, a.binding.appTab.visibility)
    }

    @Test
    fun viewerPlaysBringsThePreviewBackAndDeletes() {
        val v0 = addRow(videos, "v0.mp4", daysAgo(1))
        val list = open(0)
        listed(list, 1)
        item(list.binding.recyclerView, 0).performClick()
        val a = Robolectric.buildActivity(ViewVideoActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val b = a.binding
        assertEquals(View.VISIBLE, b.leadingImage.visibility)
        assertEquals(View.INVISIBLE, b.videoPlayer.visibility)

        b.fourthImage.performClick()
        assertTrue(b.videoPlayer.isPlaying)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(b.videoPlayer.visibility, b.leadingImage.visibility, b.fourthImage.visibility))
        // Completion is fired through the shadow's listener. It must hide the player and bring
        // back leadingImage and fourthImage.
        shadowOf(b.videoPlayer).onCompletionListener.onCompletion(MediaPlayer())
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(b.videoPlayer.visibility, b.leadingImage.visibility, b.fourthImage.visibility))
        b.fourthImage.performClick()
        // onError must return true, meaning the error was handled, and it must restore the
        // preview.
        assertTrue(shadowOf(b.videoPlayer).onErrorListener.onError(MediaPlayer(), 1, 0))
        assertEquals(View.VISIBLE, b.leadingImage.visibility)

        // thirdImage deletes. After confirming, the viewer finishes, the file is gone and the list
        // behind it reloads empty.
        b.thirdImage.performClick()
        confirm()
        assertTrue(a.isFinishing)
        assertFalse(v0.exists())
        listed(list, 0)
    }
}
