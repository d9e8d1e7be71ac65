/*
 * Tests the picture manager, the picture list in gallery mode (type 0) and cache mode (type 1),
 * and the picture viewer. open builds the list with its type extra. listed waits for the view
 * model to finish loading exactly n items, lays the list out, and returns each item's realPath in
 * list order for comparison with the paths MediaDevice created. The tests cover the
 * recommended-app banner, filtering by date, size and order, paging, the cache scan's rules,
 * select mode and deletion that keeps what failed, and deletion from the viewer.
 */
package cn.lormetro.dralarix.ui.pic

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.dralarix.lormetro.R
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.pic.MediaDevice.addRow
import cn.lormetro.dralarix.ui.pic.MediaDevice.cacheFile
import cn.lormetro.dralarix.ui.pic.MediaDevice.confirm
import cn.lormetro.dralarix.ui.pic.MediaDevice.day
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
import org.robolectric.shadows.ShadowDialog

class PicturesTest : AppTest() {
    private val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    private fun open(type: Int): PicturesActivity {
        val intent = Intent(app, PicturesActivity::class.java).putExtra("type", type)
        return Robolectric.buildActivity(PicturesActivity::class.java, intent).setup().get()
    }

    /** Paths of the listed pictures, in list order, once the list shows [n] of them. */
    private fun listed(a: PicturesActivity, n: Int): List<String> {
        // Both loading false and the count are needed, since the count alone can match while a
        // load is still running.
        waitFor { a.viewModel.loading.value == false && a.viewModel.images.value!!.size == n }
        settle(a.binding.recyclerView)
        return a.viewModel.images.value!!.map { it.info.realPath!! }
    }

    @Test
    fun managerOpensGalleryAndCacheListsUnderRecommendedApps() {
        // One recommended app gives the banner something to show.
        server.addRecommendApp("相册备份", "cn.example.backup", "https://example.cn/backup", "", "备份照片")
        val a = Robolectric.buildActivity(PictureMgrActivity::class.java).setup().get()
        val banner = a.findViewById<View>(R.id.customBanner)
        waitFor { "相册备份" in texts(banner) }

        a.binding.firstOptionButton.performClick()
        // The first option opens the list in gallery mode, type 0.
        assertEquals(0, shadowOf(a).nextStartedActivity.getIntExtra("type", -1))
        a.binding.secondOptionButton.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PicturesActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("type", -1))
    }

    @Test
    fun bannerStaysCollapsedWithoutRecommendedApps() {
        val a = Robolectric.buildActivity(PictureMgrActivity::class.java).setup().get()
        // A real second passes so the banner's load can finish before its view is checked as still
        // GONE.
        val end = System.nanoTime() + 1_000_000_000
        waitFor { System.nanoTime() > end }
        assertEquals(View.GONE, a.supportFragmentManager.findFragmentById(R.id.customBanner)!!.requireView().visibility)
    }

    @Test
    fun galleryListsPicturesWhoseFilesExistAndFilterReloads() {
        // Between 6 and 3 days ago are small (5 days, 1 MB), mid (4, 3 MB), gone (no file) and
        // late (3, 5 MB). A 2 MB minimum keeps mid and late, and newest first gives late, mid.
        val old = addRow(images, "old.jpg", daysAgo(10), size = 3_000_000)
        val small = addRow(images, "small.jpg", daysAgo(5), size = 1_000_000)
        val mid = addRow(images, "mid.jpg", daysAgo(4), size = 3_000_000)
        addRow(images, "gone.jpg", daysAgo(4), file = false)
        val late = addRow(images, "late.jpg", daysAgo(3), size = 5_000_000)
        val today = addRow(images, "today.jpg", daysAgo(0), size = 5_000_000)
        val a = open(0)
        // gone.jpg is left out because its file is missing. The default order is oldest first.
        assertEquals(listOf(old, small, mid, late, today).map { it.path }, listed(a, 5))
        assertEquals(listOf("图片列表", "筛选"), texts(a.binding.topView.parent as View))

        // From 6 to 3 days ago, at least 2 MB, newest first.
        a.binding.tvCount.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The date fields are set as text in the day() format, as a pick would leave them.
        dialog.findViewById<TextView>(R.id.tvStartTime).text = day(6)
        dialog.findViewById<TextView>(R.id.tvEndTime).text = day(3)
        dialog.findViewById<EditText>(R.id.etSize).setText("2")
        // tvDesc chooses newest first.
        dialog.findViewById<View>(R.id.tvDesc).performClick()
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals(listOf(late, mid).map { it.path }, listed(a, 2))

        // Clearing the size, or typing something that is no number, removes the size limit.
        for (size in listOf("", ".")) {
            // The filter dialog is reused, so the dialog found earlier still holds the fields.
            a.binding.tvCount.performClick()
            dialog.findViewById<EditText>(R.id.etSize).setText(size)
            dialog.findViewById<View>(R.id.tvOk).performClick()
            assertEquals(listOf(late, mid, small).map { it.path }, listed(a, 3))
        }
    }

    @Test
    fun galleryLoadsTheNextPageAtTheBottom() {
        // Each row is one second later than the one before, which fixes the order.
        repeat(130) { addRow(images, "p$it.jpg", daysAgo(1) + it) }
        val a = open(0)
        // The first page holds 120 pictures.
        listed(a, 120)
        // Scrolling to the last item loads the remaining 10.
        a.binding.recyclerView.scrollToPosition(119)
        assertEquals(130, listed(a, 130).size)

        // After a delete, paging starts over without listing the first page twice.
        a.binding.recyclerView.scrollToPosition(0)
        settle(a.binding.recyclerView)
        // A long click enters select mode with the first picture selected; tvSecond then deletes
        // it after confirmation.
        item(a.binding.recyclerView, 0).performLongClick()
        a.binding.tvSecond.performClick()
        confirm()
        listed(a, 129)
        a.binding.recyclerView.scrollToPosition(128)
        waitFor { a.viewModel.loading.value == false && a.viewModel.images.value!!.size == 129 }
        // distinct would shrink the list if any picture were listed twice.
        assertEquals(129, listed(a, 129).distinct().size)
    }

    @Test
    fun cacheListsWeChatAndQqFilesOverOneThousandBytes() {
        // Kept files are larger than 1000 bytes and sit in the WeChat or QQ folders the scan
        // reads. The 1000-byte file, the .txt file, and the file under a folder not named like the
        // 32-character account folder are left out.
        val kept = listOf(
            cacheFile("tencent/MicroMsg/WeiXin/a.jpg", 1001),
            cacheFile("Android/data/com.tencent.mm/MicroMsg/0123456789abcdef0123456789abcdef/image2/ab/c1", 4000),
            cacheFile("Android/data/com.tencent.mobileqq/Tencent/QQ_Images/d/e.png", 2000))
        cacheFile("tencent/MicroMsg/WeiXin/small.jpg", 1000)
        cacheFile("tencent/MicroMsg/WeiXin/notes.txt", 5000)
        cacheFile("Android/data/com.tencent.mm/MicroMsg/not-an-account/image2/f", 5000)
        val a = open(1)
        // Compared sorted, so only which files are listed is checked.
        assertEquals(kept.map { it.absolutePath }.sorted(), listed(a, 3).sorted())
        // Cache mode hides the filter count.
        assertEquals(View.GONE, a.binding.tvCount.visibility)
    }

    @Test
    fun selectModeTogglesAndDeleteKeepsWhatCouldNotBeDeleted() {
        val p0 = addRow(images, "p0.jpg", daysAgo(3))
        val p1 = addRow(images, "p1.jpg", daysAgo(2), undeletable = true)
        val p2 = addRow(images, "p2.jpg", daysAgo(1))
        val a = open(0)
        listed(a, 3)
        val list = a.binding.recyclerView

        // A long click enters select mode with that item selected.
        item(list, 0).performLongClick(); settle(list)
        assertEquals("选择", a.binding.tvTitle.text)
        assertTrue(status(list, 0).isSelected && !status(list, 1).isSelected)
        assertEquals(View.VISIBLE, a.binding.tvFirst.visibility)
        // Back leaves select mode instead of closing the screen.
        a.onBackPressed(); settle(list)
        assertEquals("图片列表", a.binding.tvTitle.text)
        assertFalse(a.isFinishing)

        item(list, 2).performLongClick(); settle(list)
        a.binding.tvFirst.performClick(); settle(list)
        // After tvFirst, item 2's status mark is hidden.
        assertEquals(View.GONE, status(list, 2).visibility)

        item(list, 0).performLongClick(); settle(list)
        // Clicking item 2 twice selects and then unselects it, leaving items 0 and 1 selected.
        item(list, 1).performClick(); item(list, 2).performClick(); item(list, 2).performClick(); settle(list)
        assertTrue(status(list, 1).isSelected && !status(list, 2).isSelected)
        a.binding.tvSecond.performClick()
        confirm()
        // p0 is deleted. p1 cannot be deleted, so it stays listed, and p2 was never selected.
        assertEquals(listOf(p1, p2).map { it.path }, listed(a, 2))
        assertFalse(p0.exists())
        assertTrue(p1.exists() && p2.exists())
        assertEquals("图片列表", a.binding.tvTitle.text)
    }

    @Test
    fun viewerDeletesThePictureAndTheListDropsIt() {
        val p0 = addRow(images, "p0.jpg", daysAgo(2))
        val p1 = addRow(images, "p1.jpg", daysAgo(1), undeletable = true)
        val list = open(0)
        listed(list, 2)
        // Gallery pictures load through their content URIs, in the list and in the viewer.
        waitFor { (item(list.binding.recyclerView, 0) as ImageView).drawable != null }

        item(list.binding.recyclerView, 0).performClick()
        // The viewer is built from the intent the list started.
        val viewer = Robolectric.buildActivity(ViewImageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor { viewer.binding.iv.drawable != null }
        viewer.binding.ivDelete.performClick()
        confirm()
        assertTrue(viewer.isFinishing)
        assertFalse(p0.exists())
        // The list drops the picture deleted in the viewer.
        assertEquals(listOf(p1.path), listed(list, 1))

        item(list.binding.recyclerView, 0).performClick()
        val second = Robolectric.buildActivity(ViewImageActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        second.binding.ivDelete.performClick()
        confirm()
        // p1 cannot be deleted, so a failure toast shows, the viewer stays open and the list keeps
        // its one item.
        assertEquals("删除失败", lastToast())
        assertFalse(second.isFinishing)
        assertEquals(1, list.viewModel.images.value!!.size)
    }
}
