/*
 * Shows a list of images as a grid in a dialog and reports which one the user taps. The adapter
 * makes one square ImageView per item and lets Glide load that item's drawable into it. A tap
 * passes the position, an index into the same list, to the listener and then dismisses the dialog.
 */
package app.crosshair.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.welsabex.crosshair.R

import data.ImageItem

/**
 * Shows every image of the list in a grid. A tap on one hands its position to the listener and
 * closes the dialog.
 */
class ImageChooserDialog(
    images: ArrayList<ImageItem>,
    activity: Activity,
    listener: (Int) -> Unit
) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_image_chooser)
        val grid = findViewById<GridView>(R.id.image_grid)!!
        // 64 dp in pixels, truncated: at density 2.0 each cell is 128 px square.
        val size = (64 * activity.resources.displayMetrics.density).toInt()
        grid.adapter = object : ArrayAdapter<ImageItem>(activity, 0, images) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val imageView = convertView as ImageView? ?: ImageView(activity)
                imageView.layoutParams = AbsListView.LayoutParams(size, size)
                Glide.with(activity).load(images[position].resId).into(imageView)
                return imageView
            }
        }
        grid.setOnItemClickListener { _, _, position, _ ->
            listener(position)
            dismiss()
        }
    }
}
