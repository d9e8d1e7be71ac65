/*
 * Carries a phone-book contact across a Parcel, writing id, name and phones in that order and
 * reading them back in the same order.
 */
package cn.lormetro.dralarix.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A contact of the phone book: its contacts-table id, display name and phone numbers. Parcelable
 * so it can be handed to the contact detail screen.
 */
class Contact() : Parcelable {
    var id: String = ""
    var name: String = ""
    val phones: MutableList<String> = ArrayList()

    constructor(parcel: Parcel) : this() {
        // A null string read back becomes empty, so id and name are never null.
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        // Fills the existing list, since phones is a val.
        parcel.readStringList(phones)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeStringList(phones)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact = Contact(parcel)

            override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
        }
    }
}
