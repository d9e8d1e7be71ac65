/*
 * Loads video lists for a screen and exposes them as LiveData, together with loading, selection,
 * deletion and finish state. refresh picks the source from type. A type of 0 pages through the
 * platform video store using a date and size filter. Any other value walks a fixed set of
 * external-storage folders and replaces the whole list. Queries and scans run on the application
 * executor and publish results with postValue, while the flags that start the work are set with
 * value on the calling thread. pageIndex and pageSize are shared by paging and deletion, and
 * deletion resets them so the next store load starts from the first page.
 */
package cn.lormetro.dralarix.ui.video

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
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

class VideosViewModel : BaseViewModel() {

    /**
     * 0  我的相册的视频
     * 其他  微信和QQ的视频
     */
    val type = MutableLiveData<Int>(0)          // 图库类型
    // 加载状态
    val loading = MutableLiveData<Boolean>(false)

    // 视频列表
    val videos = MutableLiveData<ArrayList<MediaItem>>(arrayListOf())

    // 多选模式
    val selectable = MutableLiveData<Boolean>(false)

    // 删除中
    val deleting = MutableLiveData<Boolean>()

    // 结束页面
    val finishEvent = MutableLiveData<Event<Unit>>()


    /**
     * Rows per store page. It is reset to 120 on a new load and after deletion, so offsets are
     * pageIndex * 120; for example, the third page (pageIndex 2) starts at offset 240.
     */
    private var pageSize = 120
    /**
     * Compared with 20 in deleteChecked; nothing in this class assigns it.
     */
    var selectedCount: Int = 0
    /**
     * 刷新指定文件夹
     */
    fun refresh(activity: Activity, filter: FilterBean, isNew: Boolean = false) {
        // A null type also leads to a folder scan; in that branch filter and isNew are ignored and
        // the scan always replaces the list.
        if (type.value == null || type.value != 0) {
            scanFolders(activity)
            return
        }
        loadFromMediaStore(activity, filter, isNew)
    }


    // 分页加载当前文件夹图片
    private fun loadFromMediaStore(activity: Activity,filterBean: FilterBean, isNew: Boolean) {
        // A new load restarts at offset 0; otherwise pageIndex keeps the position reached by the
        // last successful query, so repeated calls append the following page.
        if (isNew) {
            pageIndex = 0
            pageSize = 120
        }
        // Set synchronously here; queryVideos clears it with postValue from the worker thread once
        // the page is in.
        loading.value = true
        MyApplication.getInstance().executor.execute {
            queryVideos(filterBean,activity, isNew)
        }
    }

    private fun queryVideos(filter: FilterBean,activity: Activity, isNew: Boolean) {
        val result: Cursor?
        val sortOrder: String
        // Before API 30 the query takes no paging arguments, so LIMIT and OFFSET are appended to
        // the sort string, e.g. "DESC limit 120 offset 240" for the third descending page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            sortOrder = "${if (filter.desc)"DESC" else "ASC"} limit ${pageSize} offset ${pageIndex * pageSize}"
            // A size of 0 or less drops the _size condition; otherwise only files of at least
            // filter.size bytes match.
            if (filter.size > 0) {
                // The store keeps date_added in seconds while the filter holds milliseconds; the
                // upper bound adds one day minus 1 ms before dividing, so endTime 1,000,000,000
                // gives the exclusive bound 1,086,399 s, extending the range by just under a day
                // past endTime.
                val selection = "date_added>=? and date_added<?"
                result = activity.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    "$selection and _size>=?",
                    arrayOf((filter.startTime / 1000).toString(), ((filter.endTime + 86400000 - 1) / 1000).toString(), filter.size.toString()),
                    "date_added $sortOrder"
                )
            } else {
                val selection = "date_added>=? and date_added<?"
                result = activity.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    selection,
                    arrayOf((filter.startTime / 1000).toString(), ((filter.endTime + 86400000 - 1) / 1000).toString()),
                    "date_added $sortOrder"
                )
            }
        } else {
            // From API 30 the same selection, the sort on date_added and the paging are passed as
            // query arguments in a Bundle instead of SQL fragments.
            val bundle = Bundle()
            if (filter.size > 0) {
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "date_added>=? and date_added<? and _size>=?"
                )
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    arrayOf((filter.startTime / 1000).toString(), ((filter.endTime + 86400000 - 1) / 1000).toString(), filter.size.toString())
                )
            } else {
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "date_added>=? and date_added<?"
                )
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    arrayOf((filter.startTime / 1000).toString(), ((filter.endTime + 86400000 - 1) / 1000).toString())
                )
            }
            bundle.putStringArray(
                ContentResolver.QUERY_ARG_SORT_COLUMNS,
                arrayOf(MediaStore.Files.FileColumns.DATE_ADDED)
            )
            if (filter.desc) {
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
            } else {
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_ASCENDING
                )
            }
            // Offset and limit are computed the same way as in the sort string built for older
            // versions.
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, pageIndex * pageSize)
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
            result = activity.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns,
                bundle,
                null
            )
        }

        // pageIndex advances only when the cursor is non-null, so a failed query retries the same
        // page next time; rows skipped below still take their slot, so a page can hold fewer than
        // pageSize items.
        val videoList = arrayListOf<MediaItem>()
        // 将数据源转换为对象列表
        result?.let { cursor ->

            pageIndex++

            while (cursor.moveToNext()) {
                // Each row is parsed in its own try, so a bad row is logged and dropped without
                // stopping the rest of the page.
                try {
                    val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)

                    // 视频Id，用于构建Uri
                    val id: Long = cursor.getLong(idColumn)

                    // The uri is built from the row id under the video content URI; the file path
                    // is then resolved from it for the existence check and for deleteChecked.
                    val info = MediaInfo()
                    // 视频Uri
                    info.uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val realPath = FileUtils.getRealPath(activity, info.uri!!)

                    // 文件不存在则跳过该记录
                    var fileExist = true
                    // If the existence check throws, fileExist stays true and the row is kept;
                    // only a path confirmed missing is skipped.
                    try{
                        fileExist = File(realPath).exists()
                    }catch (e:Exception){}
                    if (!fileExist) {
                        continue
                    }

                    // DATE_ADDED and DATE_MODIFIED are stored in seconds and scaled to
                    // milliseconds here, e.g. 1,700,000,000 becomes 1,700,000,000,000, matching
                    // the lastModified values the folder scan stores.
                    info.addedTime =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000
                    info.modifiedTime =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000
                    info.size =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
                    info.name = FileUtils.getFileName(realPath)
                    info.realPath = realPath

                    videoList.add(MediaItem(info))
                } catch (e: Exception) {
                    Logger.e("AlbumViewModel", "图库视频解析失败：${e.message}")
                }

            }
            cursor.close()
        }

        loading.postValue(false)
        // The first page replaces the list too, since paging restarts after a delete.
        if (isNew || pageIndex == 1) {
            // pageIndex == 1 means this was the first page to return a cursor since the last
            // reset.
            videos.postValue(videoList)
        } else {
            // Appending mutates the list already held by videos and posts that same instance, so
            // observers receive the same object again, now extended.
            val videoBeans = videos.value!!
            videoBeans.addAll(videoList)
            videos.postValue(videoBeans)
        }
    }

    // 查询的列
    private val columns = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Files.FileColumns.SIZE
    );

    // 当前页码
    private var pageIndex = 0

    // 删除选中视频
    fun deleteSelected() {
        // Set on the calling thread before the worker starts; deleteChecked clears it with
        // postValue when it ends.
        deleting.value = true
        MyApplication.getInstance().executor.execute {
            deleteChecked()
        }
    }

    // 删除已选中的视频，交由工作线程处理
    private fun deleteChecked() {

        // Only checked items whose file deletion succeeds leave the list; unchecked items, items
        // without a path and files that fail to delete all stay.
        val videoBeans = videos.value!!
        val iterator = videoBeans.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.checked && item.info.realPath != null && File(item.info.realPath!!).delete()) {
                iterator.remove()
            }
        }
        // Paging is reset so the next store refresh starts at offset 0 and, through the pageIndex
        // == 1 branch, replaces the trimmed list instead of appending to it.
        pageIndex = 0
        pageSize = 120
        selectable.postValue(false)
        deleting.postValue(false)
        // The same list instance is posted back after selection mode has been turned off.
        videos.postValue(videos.value)
        // With more than 20 selected, e.g. 21, the screen is asked to finish after deletion; with
        // 20 or fewer it stays open.
        if(selectedCount>20){
            finishEvent.postValue(Event(Unit))
        }

    }

    // 扫描文件夹
    private fun scanFolders( activity: Activity) {
        // The flag is set on the calling thread; the list is built on the executor, and it is
        // posted together with loading at the end, so nothing is shown until every folder has been
        // visited.
        loading.value = true
        val videoList = arrayListOf<MediaItem>()

        MyApplication.getInstance().executor.execute {
            // 微信视频
            val videoPath =
                File(Environment.getExternalStorageDirectory(), "/Android/data/com.tencent.mm/cache/")
            // listFiles returns null when a directory is missing or unreadable, so each source is
            // guarded and a missing one adds nothing.
            val videoHashFolders = videoPath.listFiles()
            if (videoHashFolders != null) {
                for (hash in videoHashFolders) {
                    // matches requires the whole name to be exactly 32 hex digits, so other
                    // subfolders, e.g. a 31-character name or one with a suffix, are ignored.
                    val hashRegex = "[0-9a-fA-F]{32}".toRegex()
                    val name = hash.name
                    if (hashRegex.matches(name)) {
                        val videoFolder = File(hash, "finder/video")
                        if (videoFolder.exists() && videoFolder.isDirectory) {
                            val videoFiles = videoFolder.listFiles()
                            if (videoFiles != null) {
                                for (f in videoFiles) {
                                    // Every entry here goes to addVideo without the .mp4/.mov
                                    // check used by addVideosIn, so only the size floor filters
                                    // it.
                                    addVideo(activity, f, videoList)
                                }
                            }
                        }
                    }
                }
            }


            // The lowercase path is tried first and the capitalized one only when it does not
            // exist; the same fallback is used for the other storage roots below.
            var weiXinFolder = File(Environment.getExternalStorageDirectory(), "/tencent/MicroMsg/WeiXin")
            if (!weiXinFolder.exists()) {
                weiXinFolder = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/WeiXin")
            }
            addVideosIn(activity, weiXinFolder, videoList)


            val videofilePath = File(
                Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mm/MicroMsg/"
            )
            val files = videofilePath.listFiles()
            if (files != null) {
                for (file in files) {
                    val hashRegex = "[0-9a-fA-F]{32}".toRegex()
                    val name = file.name
                    if (hashRegex.matches(name)) {
                        val videoDir = File(file, "video")
                        if (videoDir.exists() && videoDir.isDirectory) {
                            addVideosIn(activity, videoDir, videoList)
                        }
                    }
                }
            }

            // 微信存储目录
            var wechatDirectory = File(Environment.getExternalStorageDirectory(), "/tencent/MicroMsg/")

            if (!wechatDirectory.exists()) {
                // 如果文件夹不存在，尝试在大写版本中查找
                wechatDirectory = File(Environment.getExternalStorageDirectory(), "/Tencent/MicroMsg/")
            }

            val hashFolders = wechatDirectory.listFiles()

            if (hashFolders != null) {
                for (hash in hashFolders) {
                    val hashRegex = "[0-9a-fA-F]{32}".toRegex()
                    val name = hash.name
                    if (hashRegex.matches(name)) {
                        val filePath = File(hash, "video") // 获取 video 文件夹

                        if (filePath.exists() && filePath.isDirectory) {
                            addVideosIn(activity, filePath, videoList) // 添加视频
                        }
                    }
                }
            }


            // QQ 移动应用
            val qqVideoPath = File(
                Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
            )
            addVideosIn(activity, qqVideoPath, videoList)

            val qqFilesFolder = File(
                Environment.getExternalStorageDirectory(),
                "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"
            )

            // scanDirectory descends into subfolders, unlike addVideosIn, which looks only at
            // direct children with a video extension.
            scanDirectory(activity, qqFilesFolder, videoList)


            val fileDir =
                File(Environment.getExternalStorageDirectory(), "/Android/data/com.tencent.mobileqq/files/video_dec_probe")
            addVideosIn(activity, fileDir, videoList)

            val videoFolder =
                File(Environment.getExternalStorageDirectory(), "/tencent/MobileQQ/shortvideo")
            if (videoFolder.exists()) {
                scanDirectory(activity, videoFolder, videoList)
            } else {
                scanDirectory(
                    activity,
                    File(Environment.getExternalStorageDirectory(), "/Tencent/MobileQQ/shortvideo"),
                    videoList
                )
            }


            val rootDir = File(
                Environment.getExternalStorageDirectory(),
                "/tencent/QQfile_recv"
            )
            if (rootDir.exists()) {
                addVideosIn(activity, rootDir, videoList)
            } else {
                addVideosIn(
                    activity,
                    File(Environment.getExternalStorageDirectory(), "/Tencent/QQfile_recv"),
                    videoList
                )
            }


            // The scan replaces the list instead of appending to it, and pageIndex is left
            // untouched.
            videos.postValue(videoList)
            loading.postValue(false)
        }
    }

    /**
     * Recursively collects every file under folder through addVideo, with no extension check;
     * folder must not be null or the !! throws, and a missing or unreadable directory adds
     * nothing.
     */
    private fun scanDirectory(context: Context, folder: File?, videoList: ArrayList<MediaItem>) {
        val files: Array<File>?
        if (folder!!.isDirectory && folder.exists()) {
            files = folder.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        scanDirectory(context, file, videoList)
                    } else {
                        addVideo(context, file, videoList)
                    }
                }
            }
        }
    }

    // 添加大于1000字节的文件到视频列表
    private fun addVideo( context: Context,file: File, videoList: ArrayList<MediaItem>) {

        // Files of 1000 bytes or less are skipped, so 1000 is dropped and 1001 kept; a missing
        // file reports length 0 and is skipped as well.
        if (file.length() <=1000) {
            return
        }

        val info = MediaInfo()
        // Both timestamps come from lastModified, which is already in milliseconds.
        info.addedTime = file.lastModified()
        info.modifiedTime = file.lastModified()
        info.name = file.name
        info.size = file.length()
        info.uri = FileUtils.toUri(file, context)
        info.realPath = file.absolutePath
        videoList.add(MediaItem(info))
    }

    /**
     * Only direct children named .mp4 or .mov, in any letter case, are considered; subfolders are
     * not entered and a missing folder yields nothing.
     */
    private fun addVideosIn( context: Context,file: File, videoList: ArrayList<MediaItem>) {
        file.listFiles()?.forEach {
            if (it.name.endsWith(".mp4", true)
                || it.name.endsWith(".mov", true)
            ) {
                addVideo( context,it, videoList)
            }
        }
    }

    // 移除视频
    fun removeVideo(info: MediaInfo) {
        // Items are matched by uri; only the first match is removed, and the list is posted even
        // when nothing matched.
        val items = videos.value!!
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.info.uri == info.uri) {
                iterator.remove()
                break
            }
        }
        videos.postValue(videos.value)
    }
}
