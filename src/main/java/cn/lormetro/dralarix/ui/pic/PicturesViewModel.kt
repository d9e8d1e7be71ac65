/*
 * Backs the picture screen with a list of MediaItem entries drawn from one of two sources: a paged
 * MediaStore image query narrowed by a FilterBean, or a one-shot walk of fixed cache folders on
 * external storage. loadImages picks the source from type, hands the work to the shared executor,
 * and the worker posts the finished list to images and clears loading. Paging state (pageIndex,
 * pageSize) is shared by successive queries and is reset by a refresh and by deleteChecked.
 * loadImages and deleteSelected set LiveData values directly, so they must be called on the main
 * thread, while the worker code uses postValue.
 */
package cn.lormetro.dralarix.ui.pic

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import cn.lormetro.dralarix.MyApplication
import cn.lormetro.dralarix.entity.FilterBean
import cn.lormetro.dralarix.entity.MediaInfo
import cn.lormetro.dralarix.entity.MediaItem
import com.github.commons.util.FileUtils
import com.github.commons.util.Logger
import java.io.File
import galbedex.lib.entity.Event
import galbedex.lib.ui.BaseViewModel

class PicturesViewModel : BaseViewModel() {
    /**
     * Holds the items currently shown and starts as an empty list, so the !! reads in
     * deleteChecked, removeImage and the append branch of queryMediaStore find a list. Appends and
     * removals change this same instance and then post it again.
     */
    val images = MutableLiveData<ArrayList<MediaItem>>().apply { value = ArrayList() }

    /**
     * 是否是选中模式
     */
    val selectMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    /**
     * 是否加载中
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    /**
     * 图片类型，0 相册，其他为微信、QQ缓存
     */
    val type: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }


    /**
     * Rows fetched per query, used as the limit and, multiplied by pageIndex, as the offset. It is
     * reset to 120 on refresh and after a deletion.
     */
    private var pageSize = 120
    /**
     * Number of pages already fetched. It is incremented only when the query returns a cursor, so
     * a query that returns null tries the same page next time. Example: with pageIndex 2, the next
     * query uses offset 2 * 120 = 240.
     */
    private var pageIndex = 0

    /**
     * 选中数量
     */
    var selectedCount = 0

    /**
     * 是否正在删除
     */
    val deleting: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posted by deleteChecked, and only when selectedCount is above 20.
     */
    val doneEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Turns a plain file into a MediaItem and appends it. Every cache-folder scan goes through
     * here. Both addedTime and modifiedTime come from lastModified, in milliseconds, the same unit
     * queryMediaStore uses for its items.
     */
    private fun addFile(context: Context, file: File, list: ArrayList<MediaItem>) {
        // 忽略不超过 1000 字节的文件
        if (file.length() <= 1000L) return
        val info = MediaInfo()
        info.addedTime = file.lastModified()
        info.modifiedTime = file.lastModified()
        info.name = file.name
        info.size = file.length()
        // removeImage finds items by comparing this uri.
        info.uri = FileUtils.toUri(file, context)
        info.realPath = file.absolutePath
        list.add(MediaItem(info))
    }

    /**
     * Runs on the executor thread, started by deleteSelected. A checked item with a realPath
     * leaves the list only if its file was actually deleted. Items that failed to delete, or that
     * have no path, stay in the list and stay checked.
     */
    private fun deleteChecked() {
        val iterator = images.value!!.iterator()
        for (data in iterator) {
            if (data.checked) {
                data.info.realPath?.let {
                    if (File(it).delete())
                        iterator.remove()
                }
            }
        }
        // Paging restarts, so the next MediaStore load begins at offset 0. Because pageIndex then
        // becomes 1, that load replaces the list instead of appending to it.
        pageIndex = 0
        pageSize = 120
        selectMode.postValue(false)
        deleting.postValue(false)
        // Posts the same, now shorter, list instance so observers redraw.
        images.postValue(images.value)
        // selectedCount is read here but not reset. The event fires only when it exceeds 20.
        if (selectedCount > 20) doneEvent.postValue(Event(Unit))
    }

    /**
     * Adds every file in the directory tree through addFile, descending into subfolders. A missing
     * path or a plain file returns at once, and a directory whose listFiles returns null is
     * skipped.
     */
    private fun scanDirectory(context: Context, file: File, list: ArrayList<MediaItem>) {
        if (!file.isDirectory || !file.exists()) return
        file.listFiles()?.forEach {
            if (it.isDirectory)
                scanDirectory(context, it, list)
            else
                addFile(context, it, list)
        }
    }

    /**
     * 加载系统相册图片
     */
    private fun loadLocalImages(activity: Activity, filter: FilterBean, refresh: Boolean = false) {
        // A refresh restarts paging at page 0 before the query is built.
        if (refresh) {
            pageIndex = 0
            pageSize = 120
        }
        // Set with setValue, so the caller must be on the main thread. The worker clears it later
        // with postValue.
        loading.value = true
        MyApplication.instance.executor.execute {
            queryMediaStore(filter, activity, refresh)
        }
    }

    /**
     * Fetches one page of images from MediaStore, keeps the rows whose file still exists, then
     * replaces or extends images. On API 30 and later, the filter, sort and paging go into a
     * query-argument Bundle. On older releases they are passed as a selection string plus a sort
     * order with limit and offset appended.
     */
    private fun queryMediaStore(filter: FilterBean, activity: Activity, refresh: Boolean) {
        val cursor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bundle = Bundle()
                // 用添加时间过滤
                if (filter.size > 0L) {
                    // The size condition is added only when filter.size is positive. Otherwise
                    // only the date range applies.
                    bundle.putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "date_added>=? and date_added<? and _size>=?"
                    )
                    // date_added is stored in seconds, so the millisecond bounds are divided by
                    // 1000. The end bound moves endTime to the last millisecond of that day:
                    // endTime 0 gives (0 + 86400000 - 1) / 1000 = 86399.
                    bundle.putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(
                            (filter.startTime / 1000L).toString(),
                            ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000L).toString(),
                            filter.size.toString()
                        )
                    )
                } else {
                    bundle.putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "date_added>=? and date_added<?"
                    )
                    bundle.putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(
                            (filter.startTime / 1000L).toString(),
                            ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000L).toString()
                        )
                    )
                }
                // 按照添加时间排序
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Images.Media.DATE_ADDED)
                )
                // filter.desc chooses newest-first or oldest-first order by date_added.
                if (filter.desc)
                    bundle.putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    )
                else
                    bundle.putInt(
                        ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_ASCENDING
                    )
                // Example: pageIndex 1 with pageSize 120 skips the first 120 rows.
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, pageIndex * pageSize)
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)

                activity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryColumns,
                    bundle,
                    null
                )
            } else {
                // Uses the same conditions and arguments as the branch above, but writes the
                // paging into the sort order string. For the first page in descending order that
                // string is "date_added DESC limit 120 offset 0".
                val order = if (filter.desc) "DESC" else "ASC"
                // 用添加时间过滤
                val selection: String
                val args: Array<String>
                if (filter.size > 0L) {
                    selection = "date_added>=? and date_added<? and _size>=?"
                    args = arrayOf(
                        (filter.startTime / 1000L).toString(),
                        ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000L).toString(),
                        filter.size.toString()
                    )
                } else {
                    selection = "date_added>=? and date_added<?"
                    args = arrayOf(
                        (filter.startTime / 1000L).toString(),
                        ((filter.endTime + 24 * 60 * 60 * 1000 - 1) / 1000L).toString()
                    )
                }
                activity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryColumns,
                    selection,
                    args,
                    "${MediaStore.Images.Media.DATE_ADDED} $order limit $pageSize offset ${pageIndex * pageSize}"
                )
            }
        // Rows skipped below still count toward the offset, so a page can hold fewer than pageSize
        // items.
        val list = ArrayList<MediaItem>()
        if (cursor != null) {
            // Advanced before any row is read, so after a first-page load pageIndex is 1, which
            // the branch below uses to replace the list.
            pageIndex++
            while (cursor.moveToNext()) {
                try {
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    val info = MediaInfo()
                    info.uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    // The file path is resolved from the row's content uri. Rows whose file no
                    // longer exists are dropped.
                    val realPath =
                        FileUtils.getRealPath(activity, info.uri!!)
                    // 或有些图片不存在
                    var isExists = true
                    // If the existence check throws, isExists stays true and the row is kept.
                    try {
                        if (!File(realPath).exists()) {
                            isExists = false
                        }
                    } catch (e: Exception) {
                    }
                    if (isExists) {
                        // MediaStore dates are in seconds. Multiplying by 1000 gives milliseconds,
                        // the same unit the cache-scan items use.
                        info.addedTime =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000
                        info.modifiedTime =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000
                        info.size =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                        info.name = FileUtils.getFileName(realPath)
                        info.realPath = realPath
                        list.add(MediaItem(info))
                    }
                } catch (e: Exception) {
                    // A failure on one row is logged and that row is skipped. The remaining rows
                    // are still read.
                    Logger.e("AlbumViewModel", "图库图片解析失败：${e.message}")
                }
            }
            cursor.close()
        }
        // Cleared in every case, even when the query returned no cursor.
        loading.postValue(false)
        // A refresh, or a load of the first page (paging restarts after a delete), replaces the
        // list. Otherwise the page is appended to the same list instance and posted again.
        if (refresh || pageIndex == 1) {
            images.postValue(list)
        } else {
            val data = images.value!!
            data.addAll(list)
            images.postValue(data)
        }
    }

    /**
     * 扫描微信等缓存目录
     */
    private fun scanCacheFolders(activity: Activity) {
        loading.value = true
        // Cache scans ignore the filter and paging. Each call builds a new list that replaces
        // images.
        val list = ArrayList<MediaItem>()
        MyApplication.instance.executor.execute {
            scanStorageFolders(activity, list)
        }
    }

    /**
     * Walks a fixed set of folders on external storage, collecting files into one list, then posts
     * it as the whole image set. A missing or unreadable folder adds nothing, because listFiles
     * returns null and the ?. call skips it. The folders follow different rules: some take every
     * file, some only image extensions, and some are searched recursively.
     */
    private fun scanStorageFolders(activity: Activity, list: ArrayList<MediaItem>) {
        val weChat =
            File(Environment.getExternalStorageDirectory(), "/Android/data/com.tencent.mm/cache/")
        weChat.listFiles()?.forEach {
            // Only subfolders whose names are 32 hexadecimal characters are searched. Inside them,
            // every file in finder/image is added, and in webcanvascache only names starting with
            // pic_.
            if ("[0-9a-fA-F]{32}".toRegex().matches(it.name)) {
                // 微信视频号
                val finder = File(it, "finder/image")
                if (finder.exists() && finder.isDirectory) {
                    finder.listFiles()?.forEach {
                        addFile(activity, it, list)
                    }
                }
                // 微信图片
                val pic = File(it, "webcanvascache")
                if (pic.exists() && pic.isDirectory) {
                    pic.listFiles()?.forEach {
                        if (it.name.startsWith("pic_")) {
                            addFile(activity, it, list)
                        }
                    }
                }
            }
        }
        // 微信缓存图片
        var file = File(Environment.getExternalStorageDirectory(), "/tencent/MicroMsg/WeiXin")
        // The lower-case path is tried first, and the capitalized one only when the first is
        // absent. The later folders of this form use the same fallback.
        if (!file.exists())
            file = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/WeiXin")
        // Adds only image-extension files lying directly in this folder. Subfolders are not
        // searched.
        addImageFiles(activity, file, list)
        /*微信图片*/
        File(Environment.getExternalStorageDirectory(), "/Android/data/com.tencent.mm/MicroMsg/").listFiles()?.forEach {
            // Within each folder matching the 32-hex-character rule, files directly in image are
            // added, and image2 is scanned recursively.
            if ("[0-9a-fA-F]{32}".toRegex().matches(it.name)) {
                val imageFile = File(it, "image")
                if (imageFile.exists() && imageFile.isDirectory) {
                    imageFile.listFiles()?.forEach {
                        if (it.isFile) {
                            addFile(activity, it, list)
                        }
                    }
                }
                val image2File = File(it, "image2")
                scanDirectory(activity, image2File, list)
            }
        }
        // 微信 2 图片缓存
        file = File(Environment.getExternalStorageDirectory(), "/tencent/MicroMsg/")
        if (!file.exists())
            file = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/")
        // Applies the same layout rules as above, under the alternative root folder.
        file.listFiles()?.forEach {
            if ("[0-9a-fA-F]{32}".toRegex().matches(it.name)) {
                val imageFile = File(it, "image")
                if (imageFile.exists() && imageFile.isDirectory) {
                    imageFile.listFiles()?.forEach {
                        if (it.isFile) {
                            addFile(activity, it, list)
                        }
                    }
                }
                val image2File = File(it, "image2")
                scanDirectory(activity, image2File, list)
            }
        }

        // qq 图片缓存
        file = File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/cache/thumbnails"
        )
        addImageFiles(activity, file, list)
        // qq 图片缓存 2
        file = File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/Tencent/QQ_Images"
        )
        // Goes two levels deep: files at the top level and files inside each immediate subfolder,
        // with no extension check.
        file.listFiles()?.forEach {
            if (it.isFile) {
                addFile(activity, it, list)
            } else {
                it.listFiles()?.forEach { subFile ->
                    if (subFile.isFile) {
                        addFile(activity, subFile, list)
                    }
                }
            }
        }
        // qq 图片缓存 3
        file = File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
        )
        addImageFiles(activity, file, list)
        file = File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/photo"
        )
        addImageFiles(activity, file, list)
        // qq 图片缓存 4
        file = File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.tencent.mobileqq/files/video_dec_probe"
        )
        addImageFiles(activity, file, list)
        // qq 图片缓存 5
        file = File(Environment.getExternalStorageDirectory(), "/tencent/MobileQQ/photo")
        if (!file.exists())
            file = File(Environment.getExternalStorageDirectory(), "/Tencent/MobileQQ/photo")
        addImageFiles(activity, file, list)
        // qq 图片缓存 6
        file = File(Environment.getExternalStorageDirectory(), "/tencent/QQfile_recv")
        if (!file.exists())
            file = File(Environment.getExternalStorageDirectory(), "/Tencent/QQfile_recv")
        addImageFiles(activity, file, list)


        // Posting the list replaces the whole image set. loading is cleared after it.
        images.postValue(list)
        loading.postValue(false)
    }

    /**
     * Adds only direct children whose names end in .jpg, .png, .gif or .jpeg, compared without
     * regard to case. Subfolders are not entered. Example: IMG.JPG is added, photo.webp is not.
     */
    private fun addImageFiles(
        context: Context,
        file: File,
        list: ArrayList<MediaItem>
    ) {
        file.listFiles()?.forEach {
            if (it.name.endsWith(".jpg", true) || it.name.endsWith(
                    ".png",
                    true
                ) || it.name.endsWith(".gif", true) || it.name.endsWith(".jpeg", true)
            ) {
                addFile(context, it, list)
            }
        }
    }

    /**
     * Entry point for loading. Any type other than 0 runs the cache-folder scan and ignores filter
     * and refresh. Type 0 loads the next MediaStore page, or the first page again when refresh is
     * set.
     */
    fun loadImages(
        activity: Activity,
        filter: FilterBean,
        refresh: Boolean = false
    ) {
        if (type.value != 0) {
            scanCacheFolders(activity)
        } else {
            loadLocalImages(activity, filter, refresh)
        }
    }

    /**
     * Marks deletion as in progress on the calling main thread, then deletes the checked files on
     * the executor. deleteChecked clears deleting when it is done.
     */
    fun deleteSelected() {
        deleting.value = true
        MyApplication.instance.executor.execute {
            deleteChecked()
        }
    }

    /**
     * Removes the first item whose uri equals info.uri, then posts the same list instance. If
     * nothing matches, the unchanged list is still posted.
     */
    fun removeImage(info: MediaInfo) {
        val data = images.value
        val iterator = data!!.iterator()
        for (media in iterator) {
            if (media.info.uri == info.uri) {
                iterator.remove()
                break
            }
        }
        images.postValue(data)
    }

    companion object {
        /**
         * Columns read from each MediaStore row. _ID builds the content uri, and the other three
         * fill MediaInfo.
         */
        private val queryColumns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE
        )
    }
}
