/*
 * Pairs a media entry with a selection flag that starts false.
 */
package cn.lormetro.dralarix.entity

/**
 * A row of the picture or video list: the media and whether it is checked in select mode.
 */
class MediaItem(val info: MediaInfo) {
    var checked = false
}
