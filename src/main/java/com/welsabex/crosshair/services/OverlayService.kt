/*
 * Runs the crosshair as a window drawn over other apps. A start command with the action
 * startServiceAction reads the saved settings, builds an ImageView tinted, faded, rotated, sized
 * and offset from them, adds it to the WindowManager and broadcasts the start. Destroying the
 * service removes that view and broadcasts the stop. Any other action does nothing, and
 * START_NOT_STICKY keeps the system from recreating the service after it is killed.
 */
package com.welsabex.crosshair.services

import android.app.Service
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import com.bumptech.glide.Glide
import com.welsabex.crosshair.R

import data.AppPreferences

/**
 * Draws the saved crosshair over other apps while it runs. MainActivity learns from the
 * OVERLAY_SERVICE_STARTED and OVERLAY_SERVICE_STOPPED broadcasts whether it runs.
 */
class OverlayService : Service() {

    /**
     * The window added by showOverlay, kept so onDestroy can remove it; null until then.
     */
    private var overlayView: ImageView? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "startServiceAction") {
            showOverlay()
            // setPackage limits the broadcast to this app's own receivers.
            sendBroadcast(Intent("OVERLAY_SERVICE_STARTED").setPackage(packageName))
        }
        return START_NOT_STICKY
    }

    /**
     * The defaults are those of MainActivity: the first image of each list, black, opaque, upright,
     * 300 px and centred.
     */
    private fun showOverlay() {
        val preferences = AppPreferences.getPreferences(this)
        // imagetype 0 picks the simple list's saved image, any other value the animated one.
        val imageId = if (preferences.getInt(key = "imagetype", default = 0) == 0) {
            preferences.getInt(key = "currentSimpleImage", default = R.drawable.five)
        } else {
            preferences.getInt(key = "currentAnimImage", default = R.drawable.anim_1)
        }
        val view = ImageView(this)
        Glide.with(this).load(imageId).into(view)
        ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(preferences.getInt(key = "color", default = Color.BLACK))
        )
        view.alpha = preferences.getFloat(key = "alpha", default = 1.0f)
        view.rotation = preferences.getFloat(key = "angle", default = 0.0f)
        val size = preferences.getInt(key = "size", default = 300)
        // From API 26 the overlay window type is TYPE_APPLICATION_OVERLAY; before that,
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable and not touchable, so touches and keys go to the app underneath;
        // TRANSLUCENT lets transparent pixels and the alpha show through.
        val params = WindowManager.LayoutParams(
            size,
            size,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        // With CENTER gravity, x and y are offsets from the middle of the screen.
        params.gravity = Gravity.CENTER
        // Offsets are saved as floats and truncated to whole pixels: posx 30 puts the crosshair 30
        // px right of centre.
        params.x = preferences.getFloat(key = "posx", default = 0.0f).toInt()
        params.y = preferences.getFloat(key = "posy", default = 0.0f).toInt()
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        overlayView = view
    }

    override fun onDestroy() {
        // Only a view that was actually added is removed; a service that never got the start
        // action just broadcasts the stop.
        overlayView?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        sendBroadcast(Intent("OVERLAY_SERVICE_STOPPED").setPackage(packageName))
        super.onDestroy()
    }
}
