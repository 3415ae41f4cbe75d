/*
 * Appends a new ImageItem, built from an id and a drawable resource, to the given list.
 */
package common

import data.ImageItem

object ImageListHelper {

    fun add(id: String, resId: Int, list: ArrayList<ImageItem>) {
        list.add(ImageItem(id, resId))
    }
}
