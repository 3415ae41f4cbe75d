/*
 * A screen that only sets the activity_how_it_works layout; it sets no listeners and keeps no
 * state.
 */
package com.welsabex.crosshair

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows how to use the app.
 */
class HowItWorks : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_it_works)
    }
}
