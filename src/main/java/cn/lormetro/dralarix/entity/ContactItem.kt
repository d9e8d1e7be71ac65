/*
 * Pairs a contact with a row check flag that starts false.
 */
package cn.lormetro.dralarix.entity

/**
 * A row of the contacts list: the contact and whether it is checked in edit mode.
 */
class ContactItem(val contact: Contact) {
    var checked: Boolean = false
}
