package data

/**
 * One crosshair image: its id and its drawable resource.
 */
class ImageItem(val id: String, @JvmField val resId: Int)
