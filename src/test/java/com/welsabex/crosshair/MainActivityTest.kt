/*
 * Drives MainActivity through Robolectric as a user would and checks what each control saves to
 * AppPreferences, what it shows, and which services, activities, dialogs and overlay windows it
 * starts. Each test launches a fresh activity; helpers pick from the chooser that a preview tap
 * opens, settle seek bars, press alert buttons, and read back the overlay windows and the image
 * Glide was asked to load. Settings a test depends on are written before launch, since the
 * activity reads them while it starts.
 */
package com.welsabex.crosshair

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import app.crosshair.dialogs.ImageChooserDialog
import com.welsabex.crosshair.services.OverlayService
import data.AppPreferences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The same object the app uses: getPreferences points the shared AppPreferences at this
     * application's file.
     */
    private val preferences = AppPreferences.getPreferences(RuntimeEnvironment.getApplication())
    /**
     * The main looper is paused, so posted work runs only when a test idles or steps it.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    private fun launch(): MainActivity {
        // setup runs create, start, post-create, resume and visible, so the binding and its
        // listeners are in place.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The image that Glide was last asked to show in the view. */
    private fun shownImage(view: ImageView): Any? {
        // Glide keeps its request in this view tag; reflection reads the request's field named
        // model, the resource id given to load.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    private fun tint(view: ImageView): Int {
        // Throws if no tint was set, since the tint list is then null.
        return ImageViewCompat.getImageTintList(view)!!.defaultColor
    }

    /** Picks the image at the position from the chooser that a tap on the preview opens. */
    private fun pick(activity: MainActivity, position: Int): ImageChooserDialog {
        activity.getBinding().crosshairPreview.performClick()
        // The dialog opened last must be the chooser; any other dialog fails the cast.
        val dialog = ShadowDialog.getLatestDialog() as ImageChooserDialog
        val grid = dialog.findViewById<GridView>(R.id.image_grid)!!
        // The simple list has 22 images and the animated list 18; imageType 0 is the simple one.
        assertEquals(if (activity.imageType == 0) 22 else 18, grid.adapter.count)
        // Fires the grid's item listener with no view, as a tap on that cell would.
        grid.performItemClick(null, position, position.toLong())
        return dialog
    }

    /** Moves the bar to the value and lets go of it, as the user does. */
    private fun settle(bar: SeekBar, value: Int) {
        // The stop-tracking callback is then called by hand, since setting progress in code does
        // not begin or end a drag.
        bar.progress = value
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    /** Presses the button of the latest alert dialog. */
    private fun press(which: Int) {
        // idle lets anything the button posted run before the test checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        looper.idle()
    }

    private fun overlays(): List<View> {
        val windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)
        // Only ImageViews count, so other windows, such as dialogs, are left out.
        return Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.filterIsInstance<ImageView>()
    }

    @Test
    fun launchShowsTheSavedSettings() {
        preferences.put("imagetype", 1)
        preferences.put("currentAnimImage", R.drawable.anim_9)
        preferences.put("color", Color.RED)
        preferences.putFloat("angle", 45.7f)
        preferences.putFloat("alpha", 0.5f)
        preferences.put("size", 500)
        val binding = launch().getBinding()
        assertTrue(binding.animTypeButton.isChecked)
        assertFalse(binding.simpleTypeButton.isChecked)
        assertEquals(R.drawable.anim_9, shownImage(binding.crosshairPreview))
        assertEquals(Color.RED, tint(binding.colorButton))
        // 45.7 shows as 45, so the angle reaches the bar truncated; alpha 0.5 shows as 50 on a
        // percent bar.
        assertEquals(45, binding.angleSeekBar.progress)
        assertEquals(50, binding.alphaSeekBar.progress)
        assertEquals(500, binding.sizeSeekBar.progress)
        // The hint shows while no overlay runs.
        assertEquals(View.VISIBLE, binding.serviceHint.visibility)
    }

    @Test
    fun startRunsTheOverlayWithTheSavedSettingsAndStopEndsIt() {
        // Grants the draw-over-apps permission, so the button starts the service instead of
        // asking.
        ShadowSettings.setCanDrawOverlays(true)
        preferences.put("currentSimpleImage", R.drawable.ten)
        preferences.put("color", Color.GREEN)
        preferences.putFloat("angle", 90f)
        preferences.putFloat("alpha", 0.25f)
        preferences.put("size", 200)
        // posx 30 and posy -20 must reach the window as x 30 and y -20 from the centre.
        preferences.putFloat("posx", 30f)
        preferences.putFloat("posy", -20f)
        val activity = launch()
        val binding = activity.getBinding()
        binding.startStopButton.performClick()
        val started = shadowOf(activity).nextStartedService
        assertEquals(OverlayService::class.java.name, started.component!!.className)
        // Robolectric does not run the service by itself; the test creates it and delivers the
        // recorded intent, whose action is startServiceAction.
        val service = Robolectric.buildService(OverlayService::class.java, started).create().startCommand(0, 1)
        // Delivers the OVERLAY_SERVICE_STARTED broadcast, after which the button reads Stop and
        // the hint is gone.
        looper.idle()
        assertEquals(activity.getString(R.string.btn_stop), binding.startStopButton.text)
        assertEquals(View.GONE, binding.serviceHint.visibility)
        val overlay = overlays().single() as ImageView
        val params = overlay.layoutParams as WindowManager.LayoutParams
        // Holds because the test runs at API 26 or above.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        val passThrough = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        // Masks the two flags, so any others the window manager adds do not matter.
        assertEquals(passThrough, params.flags and passThrough)
        assertEquals(listOf(200, 200, 30, -20), listOf(params.width, params.height, params.x, params.y))
        assertEquals(R.drawable.ten, shownImage(overlay))
        assertEquals(Color.GREEN, tint(overlay))
        assertEquals(90f, overlay.rotation, 0f)
        assertEquals(0.25f, overlay.alpha, 0f)

        // The second click stops the service; its destroy is run by hand, and the stop broadcast
        // restores the button and hint.
        binding.startStopButton.performClick()
        assertEquals(OverlayService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        service.destroy()
        looper.idle()
        // onDestroy removed the one overlay window.
        assertTrue(overlays().isEmpty())
        assertEquals(activity.getString(R.string.btn_start), binding.startStopButton.text)
        assertEquals(View.VISIBLE, binding.serviceHint.visibility)
    }

    @Test
    fun withoutPermissionStartAsksForItAndComingBackWithItStarts() {
        val activity = launch()
        // Without the permission the click starts nothing and shows a dialog asking for it.
        activity.getBinding().startStopButton.performClick()
        assertNull(shadowOf(activity).nextStartedService)
        press(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(6660, request.requestCode)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        // The settings screen is opened for this package only.
        assertEquals(Uri.parse("package:com.welsabex.crosshair"), request.intent.data)
        ShadowSettings.setCanDrawOverlays(true)
        // Permission is granted before the result comes back, so the result handler starts the
        // service.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals("startServiceAction", shadowOf(activity).nextStartedService.action)
    }

    @Test
    fun cancelChangesNothingAndComingBackWithoutPermissionShowsAToast() {
        val activity = launch()
        // Changing a setting without the permission shows the same dialog; cancelling it opens no
        // settings screen.
        settle(activity.getBinding().alphaSeekBar, 50)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.getBinding().startStopButton.performClick()
        press(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Coming back cancelled and still without permission starts no service and shows the
        // not-granted toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedService)
        assertEquals(activity.getString(R.string.msg_permission_not_granted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun typeButtonsSaveTheTypeAndShowItsSavedImage() {
        ShadowSettings.setCanDrawOverlays(true)
        preferences.put("currentSimpleImage", R.drawable.ten)
        val activity = launch()
        val binding = activity.getBinding()
        // The saved simple image shows at launch instead of the first of its list.
        assertEquals(R.drawable.ten, shownImage(binding.crosshairPreview))
        binding.animTypeButton.performClick()
        assertEquals(1, preferences.getInt("imagetype", 0))
        assertTrue(binding.animTypeButton.isChecked)
        assertFalse(binding.simpleTypeButton.isChecked)
        // No animated image was saved, so the first one, anim_1, is shown.
        assertEquals(R.drawable.anim_1, shownImage(binding.crosshairPreview))
        // A type change also starts the service with the start action.
        assertEquals("startServiceAction", shadowOf(activity).nextStartedService.action)
        binding.simpleTypeButton.performClick()
        assertEquals(0, preferences.getInt("imagetype", 1))
        assertTrue(binding.simpleTypeButton.isChecked)
        assertFalse(binding.animTypeButton.isChecked)
        // Switching back brings the saved simple image back, not the first one.
        assertEquals(R.drawable.ten, shownImage(binding.crosshairPreview))
    }

    @Test
    fun simplePickShowsAndSavesTheImage() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = launch()
        // Position 3 is the fourth simple image, R.drawable.four.
        val dialog = pick(activity, 3)
        // The tap dismissed the chooser.
        assertFalse(dialog.isShowing)
        assertEquals(R.drawable.four, shownImage(activity.getBinding().crosshairPreview))
        assertEquals(R.drawable.four, preferences.getInt("currentSimpleImage", 0))
        assertEquals("startServiceAction", shadowOf(activity).nextStartedService.action)
    }

    @Test
    fun everyThirdAnimatedPickShowsTheInterstitial() {
        ShadowSettings.setCanDrawOverlays(true)
        preferences.put("imagetype", 1)
        val activity = launch()
        // Records for each of four picks whether a new interstitial replaced the old one.
        val shown = (0..3).map { position ->
            val ad = activity.interstitialAd
            pick(activity, position)
            // The stand-in's ad is dismissed at once, which loads the next one.
            activity.interstitialAd !== ad
        }
        // Only the first and the fourth of four picks show the interstitial.
        assertEquals(listOf(true, false, false, true), shown)
        // The last pick, position 3 of the animated list, is anim_8.
        assertEquals(R.drawable.anim_8, shownImage(activity.getBinding().crosshairPreview))
        assertEquals(R.drawable.anim_8, preferences.getInt("currentAnimImage", 0))
    }

    @Test
    fun colourDialogSavesAndTintsTheColour() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = launch()
        activity.getBinding().colorButton.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Lets the colour dialog lay out, so the square has a width to touch.
        looper.idle()
        // The top right corner of the saturation and brightness square is the full hue: red.
        val square = dialog.findViewById<View>(yuku.ambilwarna.R.id.ambilwarna_viewSatBri)!!
        // A touch down alone sets the colour; no move or up is needed.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.width.toFloat(), 0f, 0))
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Color.RED, preferences.getInt("color", 0))
        assertEquals(Color.RED, tint(activity.getBinding().colorButton))
        assertEquals("startServiceAction", shadowOf(activity).nextStartedService.action)
    }

    @Test
    fun slidersSaveAngleOpacityAndSize() {
        ShadowSettings.setCanDrawOverlays(true)
        val binding = launch().getBinding()
        settle(binding.angleSeekBar, 90)
        settle(binding.alphaSeekBar, 40)
        // Size 40 is saved as 100 while 250 below is saved unchanged, so small sizes are raised.
        settle(binding.sizeSeekBar, 40)
        assertEquals(90f, preferences.getFloat("angle", 0f), 0f)
        assertEquals(0.4f, preferences.getFloat("alpha", 0f), 0f)
        assertEquals(100, preferences.getInt("size", 0))
        settle(binding.sizeSeekBar, 250)
        assertEquals(250, preferences.getInt("size", 0))
    }

    @Test
    fun moveButtonsStepByTenRepeatWhileHeldAndResetPosition() {
        ShadowSettings.setCanDrawOverlays(true)
        val binding = launch().getBinding()
        // One click moves one step of 10: up lowers posy and left lowers posx.
        binding.moveUpButton.performClick()
        binding.moveLeftButton.performClick()
        binding.moveLeftButton.performClick()
        assertEquals(-10f, preferences.getFloat("posy", 0f), 0f)
        assertEquals(-20f, preferences.getFloat("posx", 0f), 0f)
        binding.moveDownButton.performClick()
        binding.moveRightButton.performClick()
        assertEquals(0f, preferences.getFloat("posy", 1f), 0f)
        assertEquals(-10f, preferences.getFloat("posx", 0f), 0f)

        // Each button is held in turn; the loop runs queued tasks one at a time until two repeat
        // steps have landed, giving up after 50.
        for ((button, key, step) in listOf(
            Triple(binding.moveRightButton, "posx", 10f), Triple(binding.moveLeftButton, "posx", -10f),
            Triple(binding.moveDownButton, "posy", 10f), Triple(binding.moveUpButton, "posy", -10f))) {
            val from = preferences.getFloat(key, 0f)
            val pressed = SystemClock.uptimeMillis()
            // Touch events reach the button's touch listener, which posts the repeat task.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            var tasks = 0
            while (preferences.getFloat(key, 0f) != from + 2 * step && tasks++ < 50) looper.runOneTask()
            assertEquals(from + 2 * step, preferences.getFloat(key, 0f), 0f)
            // the first repeat waits 100 ms and each later one 100 ms more
            assertEquals(200L, SystemClock.uptimeMillis() - pressed)
            // Release removes the pending repeat; idle then runs what is left, which must not move
            // it further.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            looper.idle()
        }
        val released = preferences.getFloat("posy", 0f)
        // A second later the position is unchanged, so no repeat outlived its release.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(released, preferences.getFloat("posy", 0f), 0f)

        // The centre is 0 on both axes.
        binding.resetPositionButton.performClick()
        assertEquals(0f, preferences.getFloat("posx", 1f), 0f)
        assertEquals(0f, preferences.getFloat("posy", 1f), 0f)
    }

    @Test
    fun resetPutsTheDefaultsBackOnTheSliders() {
        ShadowSettings.setCanDrawOverlays(true)
        val binding = launch().getBinding()
        settle(binding.angleSeekBar, 90)
        settle(binding.alphaSeekBar, 40)
        settle(binding.sizeSeekBar, 600)
        // Reset puts back angle 0, opacity 100 percent and size 300, the defaults OverlayService
        // also falls back to.
        binding.resetButton.performClick()
        assertEquals(listOf(0, 100, 300), listOf(binding.angleSeekBar.progress, binding.alphaSeekBar.progress, binding.sizeSeekBar.progress))
        assertEquals(0f, preferences.getFloat("angle", 1f), 0f)
        assertEquals(1f, preferences.getFloat("alpha", 0f), 0f)
        assertEquals(300, preferences.getInt("size", 0))
    }

    @Test
    fun menuOpensHowItWorksAndSharing() {
        val activity = launch()
        activity.getBinding().menuButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val menu = popup.menu
        // The popup has exactly these two items in this order; they are clicked by index below.
        assertEquals(listOf("How it works?", "Share with Friends"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        val listener = shadowOf(popup).onMenuItemClickListener

        listener.onMenuItemClick(menu.getItem(0))
        val howItWorks = shadowOf(activity).nextStartedActivity
        assertEquals(HowItWorks::class.java.name, howItWorks.component!!.className)
        val screen = Robolectric.buildActivity(HowItWorks::class.java, howItWorks).setup().get()
        // The first child of the how-it-works layout is the text view holding its text.
        val text = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertEquals(screen.getString(R.string.how_it_works_text), text.text.toString())

        listener.onMenuItemClick(menu.getItem(1))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // The shared text must contain a web link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://"))
    }

    @Test
    fun launchInitialisesBothAdSdksAndLoadsTheNextInterstitialAfterADismissal() {
        val activity = launch()
        // Initialisation is checked only through the log tags each ad library writes.
        assertTrue(ShadowLog.getLogsForTag("AudienceNetworkAds").isNotEmpty())
        assertTrue(ShadowLog.getLogsForTag("MobileAds").isNotEmpty())
        // The banner is requested once Google's SDK reports its initialisation complete.
        assertTrue(ShadowLog.getLogsForTag("AdView").isNotEmpty())
        val first = activity.interstitialAd!!
        // Showing ends in a dismissal, which must load a new interstitial object.
        first.show(activity)
        assertNotNull(activity.interstitialAd)
        assertNotSame(first, activity.interstitialAd)
    }
}
