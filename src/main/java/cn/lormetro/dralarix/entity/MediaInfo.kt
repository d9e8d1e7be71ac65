/*
 * Carries one picture or video through a Parcel. Uri, realPath, name, size and both times are
 * written in a fixed order, and the private constructor reads them back in that same order.
 */
package cn.lormetro.dralarix.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One picture or video: where it is (uri, realPath), its name, size in bytes and its added and
 * modified times in ms. Travels to the viewers as the "media_info" extra.
 */
class MediaInfo() : Parcelable {
    var uri: Uri? = null
    var realPath: String? = null
    var name: String? = null
    var size: Long = 0
    var addedTime: Long = 0
    var modifiedTime: Long = 0

    private constructor(parcel: Parcel) : this() {
        // Uri's class loader is needed to rebuild the Uri; a null uri comes back null.
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        realPath = parcel.readString()
        name = parcel.readString()
        size = parcel.readLong()
        addedTime = parcel.readLong()
        modifiedTime = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(realPath)
        dest.writeString(name)
        dest.writeLong(size)
        dest.writeLong(addedTime)
        dest.writeLong(modifiedTime)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Java the static CREATOR field Android needs. It is also
     * the only way to reach the private constructor from outside the class.
     */
    companion object CREATOR : Parcelable.Creator<MediaInfo> {
        override fun createFromParcel(parcel: Parcel): MediaInfo = MediaInfo(parcel)

        override fun newArray(size: Int): Array<MediaInfo?> = arrayOfNulls(size)
    }
}
