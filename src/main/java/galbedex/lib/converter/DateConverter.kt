/*
 * Room type converters that map Date to epoch milliseconds, UUID to dashless lowercase text and
 * back, and Boolean to 1 or 0.
 */
package galbedex.lib.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.Locale
import java.util.UUID

class DateConverter {

    @TypeConverter
    fun toTimestamp(value: Date?): Long? {
        return value?.time
    }

    @TypeConverter
    fun toDate(time: Long?): Date? {
        return if (time == null) null else Date(time)
    }

    @TypeConverter
    fun toUUID(uuid: String): UUID {
        // Accepts dashed and dashless input; dashless text is cut 8-4-4-4-12, so a string shorter
        // than 20 characters throws.
        return if (uuid.contains("-")) {
            UUID.fromString(uuid)
        } else UUID.fromString(
            uuid.substring(0, 8)
                    + "-" + uuid.substring(8, 12)
                    + "-" + uuid.substring(12, 16)
                    + "-" + uuid.substring(16, 20)
                    + "-" + uuid.substring(20)
        )
    }

    @TypeConverter
    fun toString(uuid: UUID): String {
        // The stored form has no dashes; toUUID puts them back.
        return uuid.toString().replace("-", "").lowercase(Locale.ENGLISH)
    }

    @TypeConverter
    fun toInteger(value: Boolean): Int {
        return if (value) 1 else 0
    }

    @TypeConverter
    fun toBoolean(value: Int?): Boolean {
        // Null and any value other than 1, such as 2, read as false.
        return value != null && value == 1
    }
}
