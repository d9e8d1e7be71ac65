/*
 * Immutable record naming a permission, with its display name and description.
 */
package galbedex.lib.entity

data class PermissionItem(
    val name: String,
    val displayName: String,
    val description: String
)
