/*
 * Holds a mutable width and height pair with data-class value equality.
 */
package com.fenlemex.mosaic.mosaic

data class ImageSize(
    var width : Int,
    var height: Int
)
