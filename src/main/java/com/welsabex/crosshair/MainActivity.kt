/*
 * Drives the crosshair settings screen: onCreate inflates the data-bound layout, fills the simple
 * and animated image lists, restores the saved type, color, angle, alpha and size into the views,
 * and hands this activity to a listener for each control. The overlay service starts through
 * toggleOverlay or after the permission result, and only when Settings.canDrawOverlays allows it;
 * otherwise an explanation dialog appears, and whether it is showing survives recreation through
 * the saved instance state. While resumed, a broadcast receiver keeps the start/stop label in step
 * with the service after a scan of running services sets its initial state. An interstitial ad is
 * requested at creation and held once loaded.
 */
package com.welsabex.crosshair

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil

import app.crosshair.listeners.ActivityCallback
import app.crosshair.listeners.AdsInitListener
import app.crosshair.listeners.AlphaSeekListener
import app.crosshair.listeners.AngleSeekListener
import app.crosshair.listeners.AnimImageTypeClickListener
import app.crosshair.listeners.CancelListener
import app.crosshair.listeners.ColorButtonClickListener
import app.crosshair.listeners.DialogOkListener
import app.crosshair.listeners.DownRepeatTouchListener
import app.crosshair.listeners.ImageTypeSimpleClickListener
import app.crosshair.listeners.LeftRepeatTouchListener
import app.crosshair.listeners.MenuButtonClickListener
import app.crosshair.listeners.MoveDownClickListener
import app.crosshair.listeners.MoveLeftClickListener
import app.crosshair.listeners.MoveRightClickListener
import app.crosshair.listeners.MoveUpClickListener
import app.crosshair.listeners.OverlayPermissionListener
import app.crosshair.listeners.ResetClickListener
import app.crosshair.listeners.ResetPositionClickListener
import app.crosshair.listeners.RightRepeatTouchListener
import app.crosshair.listeners.ShapeChooserClickListener
import app.crosshair.listeners.SizeSeekListener
import app.crosshair.listeners.StartStopClickListener
import app.crosshair.listeners.UpRepeatTouchListener

import com.bumptech.glide.Glide
import com.welsabex.crosshair.services.OverlayService
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import common.ImageListHelper
import data.AppPreferences
import data.ImageItem
import databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds the latest loaded interstitial; null until the asynchronous load succeeds and reset to
     * null on a failed load, so readers must check for null.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * Maps view ids to views found by cache; ids whose lookup returned null are never stored, so
     * they are searched again each time.
     */
    var viewCache = LinkedHashMap<Int, View?>()
    /**
     * 0 selects the simple image set and 1 the animated set; onCreate sets it from the stored
     * imagetype, treating any nonzero value as 1.
     */
    @JvmField
    var imageType = 0
    @JvmField
    var selectedPosition = 0

    /**
     * Starts as the AppPreferences object and is replaced by getPreferences(this) in onCreate
     * before any of its reads there.
     */
    @JvmField
    var preferences: AppPreferences = AppPreferences
    /**
     * Filled in onCreate; each list's first resId is the preview fallback, so both must be filled
     * before the preview loads, or indexing 0 would throw.
     */
    @JvmField
    var simpleImages = ArrayList<ImageItem>()
    @JvmField
    var animImages = ArrayList<ImageItem>()
    /**
     * Latest explanation dialog, read by onSaveInstanceState; null until showPermissionDialog
     * first runs.
     */
    private var permissionDialog: AlertDialog? = null


    /**
     * With permission, stops any running OverlayService and starts it again with the start action;
     * without it, only the explanation dialog is shown.
     */
    fun toggleOverlay() {
        if (hasOverlayPermission()) {
            stopService(Intent(this, OverlayService::class.java))
            startOverlayService()
        } else {
            showPermissionDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first because every later step reads views through binding; getBinding would
        // throw before this runs.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_main
        )
        preferences = AppPreferences.getPreferences(this)
        AudienceNetworkAds.initialize(this)
        // Simple ids 401 to 422 are added in id order, so index 0, id 401, is the fallback simple
        // image.
        ImageListHelper.add("401", R.drawable.five, simpleImages)
        ImageListHelper.add("402", R.drawable.second, simpleImages)
        ImageListHelper.add("403", R.drawable.third, simpleImages)
        ImageListHelper.add("404", R.drawable.four, simpleImages)
        ImageListHelper.add("405", R.drawable.first, simpleImages)
        ImageListHelper.add("406", R.drawable.six, simpleImages)
        ImageListHelper.add("407", R.drawable.seven, simpleImages)
        ImageListHelper.add("408", R.drawable.eight, simpleImages)
        ImageListHelper.add("409", R.drawable.nine, simpleImages)
        ImageListHelper.add("410", R.drawable.ten, simpleImages)
        ImageListHelper.add("411", R.drawable.eleven, simpleImages)
        ImageListHelper.add("412", R.drawable.twelve, simpleImages)
        ImageListHelper.add("413", R.drawable.thirteen, simpleImages)
        ImageListHelper.add("414", R.drawable.fouteen, simpleImages)
        ImageListHelper.add("415", R.drawable.fifteen, simpleImages)
        ImageListHelper.add("416", R.drawable.sixteen, simpleImages)
        ImageListHelper.add("417", R.drawable.seventeen, simpleImages)
        ImageListHelper.add("418", R.drawable.eighteen, simpleImages)
        ImageListHelper.add("419", R.drawable.ninteen, simpleImages)
        ImageListHelper.add("420", R.drawable.twenty, simpleImages)
        ImageListHelper.add("421", R.drawable.twentyone, simpleImages)
        ImageListHelper.add("422", R.drawable.twentytwo, simpleImages)
        animImages.clear()
        // Animated entries are added out of id order (101, 109 to 119, then 102 to 107), so list
        // positions do not follow ids, though index 0 is still id 101.
        ImageListHelper.add("101", R.drawable.anim_1, animImages)
        ImageListHelper.add("109", R.drawable.anim_9, animImages)
        ImageListHelper.add("110", R.drawable.anim_10, animImages)
        ImageListHelper.add("111", R.drawable.anim_8, animImages)
        ImageListHelper.add("112", R.drawable.anim_12, animImages)
        ImageListHelper.add("113", R.drawable.anim_13, animImages)
        ImageListHelper.add("114", R.drawable.anim_14, animImages)
        ImageListHelper.add("115", R.drawable.anim_15, animImages)
        ImageListHelper.add("116", R.drawable.anim_16, animImages)
        ImageListHelper.add("117", R.drawable.anim_17, animImages)
        ImageListHelper.add("118", R.drawable.anim_18, animImages)
        ImageListHelper.add("119", R.drawable.anim_19, animImages)



        ImageListHelper.add("102", R.drawable.anim_2, animImages)
        ImageListHelper.add("103", R.drawable.anim_3, animImages)
        ImageListHelper.add("104", R.drawable.anim_4, animImages)


        ImageListHelper.add("105", R.drawable.anim_5, animImages)
        ImageListHelper.add("106", R.drawable.anim_6, animImages)
        animImages.add(ImageItem("107", R.drawable.anim_7))




        // Every listener receives the activity itself, so it can reach the public fields and
        // methods such as getBinding and toggleOverlay.
        binding.menuButton.setOnClickListener(MenuButtonClickListener(this))
        binding.startStopButton.setOnClickListener(StartStopClickListener(this))
        // Any stored value other than 0 selects the animated set; the two type buttons are set as
        // a pair so exactly one is checked.
        if (preferences.getInt(key = "imagetype", default = 0) == 0) {
            imageType = 0
            binding.simpleTypeButton.isChecked = true
            binding.animTypeButton.isChecked = false
            // Loads the saved drawable id for the chosen type into the preview, falling back to
            // that list's first entry when nothing was saved.
            Glide.with(this)
                .load(
                    preferences.getInt(
                        key = "currentSimpleImage",
                        default = simpleImages[0].resId
                    )
                )
                .into(binding.crosshairPreview)
        } else {
            imageType = 1
            binding.simpleTypeButton.isChecked = false
            binding.animTypeButton.isChecked = true
            Glide.with(this)
                .load(
                    preferences.getInt(
                        key = "currentAnimImage",
                        default = animImages[0].resId
                    )
                )
                .into(binding.crosshairPreview)
        }
        binding.simpleTypeButton.setOnClickListener(ImageTypeSimpleClickListener(this))
        binding.animTypeButton.setOnClickListener(AnimImageTypeClickListener(this))
        // Black is the fallback; tinting the color button shows the saved color on it.
        val color = preferences.getInt(
            key = "color",
            default = Color.BLACK
        )
        ImageViewCompat.setImageTintList(
            binding.colorButton,
            ColorStateList.valueOf(color)
        )
        // The cast below throws if findPickImageView finds no main_pick_image or the view is not
        // an ImageView.
        binding.colorButton.setOnClickListener(ColorButtonClickListener(this))
        (findPickImageView() as ImageView).setOnClickListener(
            ShapeChooserClickListener(
                this
            )
        )

        binding.resetButton.setOnClickListener(ResetClickListener(this))
        binding.resetPositionButton.setOnClickListener(ResetPositionClickListener(this))

        // Restores the dialog if it was showing when the previous instance saved state; the key
        // matches the one written in onSaveInstanceState.
        var isShowingExplanation = false
        if (savedInstanceState != null) {
            isShowingExplanation = savedInstanceState.getBoolean(
                "isShowingExplanation",
                false
            )
        }
        if (isShowingExplanation) {
            showPermissionDialog()
        }



        // Angle is stored as a float and truncated for the integer seek bar: 45.7 shows as 45.
        binding.angleSeekBar.setValue(
            preferences.getFloat(
                key = "angle",
                default = 0.0f
            ).toInt()
        )


        binding.angleSeekBar.setEasySeekBarLister(AngleSeekListener(this))
        // Alpha is stored as a fraction and shown as a percentage: the default 1.0 becomes 100 and
        // a stored 0.255 becomes 25 after truncation.
        binding.alphaSeekBar.setValue((preferences.getFloat(key = "alpha", default = 1.0f) * 100).toInt())

        binding.alphaSeekBar.setEasySeekBarLister(AlphaSeekListener(this))
        binding.sizeSeekBar.setValue(
            preferences.getInt(
                key = "size",
                default = 300
            )
        )
        binding.sizeSeekBar.setEasySeekBarLister(SizeSeekListener(this))

        // Each move button gets a click and a touch listener; Android delivers the click only when
        // the touch listener does not consume the gesture, so the two must agree on which one
        // handles a tap.
        binding.moveUpButton.setOnClickListener(MoveUpClickListener(this))

        binding.moveUpButton.setOnTouchListener(
            UpRepeatTouchListener(this)
        )
        binding.moveDownButton.setOnClickListener(MoveDownClickListener(this))

        binding.moveDownButton.setOnTouchListener(
            DownRepeatTouchListener(this)
        )
        binding.moveLeftButton.setOnClickListener(MoveLeftClickListener(this))

        binding.moveLeftButton.setOnTouchListener(
            LeftRepeatTouchListener(this)
        )
        binding.moveRightButton.setOnClickListener(MoveRightClickListener(this))

        binding.moveRightButton.setOnTouchListener(RightRepeatTouchListener(this))
        // Initialization reports to AdsInitListener, but the interstitial load right after does
        // not wait for that callback.
        MobileAds.initialize(
            this,
            AdsInitListener(this)
        )
        loadInterstitialAd()
    }


    private inner class OverlayStateReceiver : BroadcastReceiver() {
        /**
         * Only the two overlay actions change the label through the outer activity's binding; any
         * other or null action does nothing.
         */
        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {
                "OVERLAY_SERVICE_STARTED" -> {
                    binding.startStopButton.text = getString(R.string.btn_stop)
                }
                "OVERLAY_SERVICE_STOPPED" -> {
                    binding.startStopButton.text = getString(R.string.btn_start)
                }
            }
        }

    }

    /**
     * One instance so the same receiver object is registered in onResume and unregistered in
     * onPause.
     */
    val overlayStateReceiver: BroadcastReceiver = OverlayStateReceiver()

    override fun onResume() {
        super.onResume()
        // The scan sets the initial label because broadcasts sent while paused were never
        // received; on recent Android versions getRunningServices reports only the app's own
        // services, which is enough to find OverlayService by class name.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var serviceRunning = false
        manager.getRunningServices(Integer.MAX_VALUE).forEach { runningService ->
            if (runningService.service.className == OverlayService::class.java.name) {
                serviceRunning = true
            }
        }
        if (serviceRunning) {
            binding.startStopButton.text = getString(R.string.btn_stop)
            // The service hint is hidden while the service runs and shown otherwise.
            binding.serviceHint.visibility = View.GONE
        } else {
            binding.startStopButton.text = getString(R.string.btn_start)
            binding.serviceHint.visibility = View.VISIBLE
        }
        // Registered here and unregistered in onPause so each resume is balanced by one pause;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        val filter = IntentFilter("OVERLAY_SERVICE_STARTED")
        filter.addAction("OVERLAY_SERVICE_STOPPED")
        registerReceiver(overlayStateReceiver, filter)
    }

    fun loadInterstitialAd() {
        // Asynchronous: the callback stores the ad and attaches ActivityCallback for full-screen
        // events on success, and clears the field on failure; until then the field keeps its
        // previous value.
        InterstitialAd.load(
            this,
            getString(R.string.ad_interstitial),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitial: InterstitialAd) {
                    interstitialAd = interstitial
                    interstitial.setFullScreenContentCallback(
                        ActivityCallback(
                            this@MainActivity
                        )
                    )
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            }
        )
    }


    fun startOverlayService() {
        val intent = Intent(this, OverlayService::class.java)
        // The action marks the intent as a start request; toggleOverlay stops the service before
        // calling this, so the start is fresh.
        intent.action = "startServiceAction"
        startService(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6660 is handled, and the permission is rechecked directly because the
        // result code is not consulted; a refusal shows a long toast.
        if (requestCode == 6660) {
            if (hasOverlayPermission()) {
                startOverlayService()
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.msg_permission_not_granted),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so label updates stop while the activity is not in the foreground.
        unregisterReceiver(overlayStateReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // True only when a dialog exists and is showing; a null or dismissed dialog saves false.
        outState.putBoolean("isShowingExplanation", permissionDialog?.isShowing == true)
    }









    /**
     * Resolves main_pick_image through the id cache and may return null when the layout lacks it.
     */
    fun findPickImageView(): View? {
        return cache(viewId = R.id.main_pick_image)
    }




    private fun cache(viewId: Int): View? {
        // Checks viewCache first and falls back to findViewById, storing only non-null results:
        // the first call for an id searches the hierarchy and later calls return the stored view.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Exposes the lateinit binding to other classes; calling this before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    fun getBinding(): ActivityMainBinding {
        return binding
    }


    fun hasOverlayPermission(): Boolean {
        // Queries the system on every call without caching, so a permission granted in Settings
        // since the last check is seen at once.
        return Settings.canDrawOverlays(this)
    }


    fun showPermissionDialog() {
        // Builds a new dialog on each call and keeps only the latest in permissionDialog for
        // onSaveInstanceState; the positive button goes to OverlayPermissionListener, the negative
        // to DialogOkListener and a cancel to CancelListener.
        val alertDialog: AlertDialog = AlertDialog.Builder(this).setTitle(getString(R.string.permission_explanation)).setPositiveButton(
            R.string.btn_change_permissions, OverlayPermissionListener(
                this
            )
        )
            .setNegativeButton(R.string.btn_cancel, DialogOkListener(this))
            .setOnCancelListener(CancelListener(this))
            .create()
        permissionDialog = alertDialog
        alertDialog.show()

    }
}
