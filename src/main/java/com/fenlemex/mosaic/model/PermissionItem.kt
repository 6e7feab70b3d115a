/*
 * Holds the icon, title and content resource ids for one permission entry.
 */
package com.fenlemex.mosaic.model

data class PermissionItem(
        var iconResId : Int,
        var titleResId: Int,
        var contentResId: Int
)
