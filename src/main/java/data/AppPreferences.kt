/*
 * Wraps one SharedPreferences file named after the package, in private mode, behind typed getters
 * and putters. getPreferences sets that file and returns the object so calls can chain. Each put
 * is applied in the background, yet later reads in the same process see the new value at once.
 */
package data

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in its SharedPreferences. getPreferences must run before the first
 * read or write.
 */
object AppPreferences {

    /**
     * Shared by every caller of the object; each getPreferences call points it at the file again.
     */
    private lateinit var sharedPreferences: SharedPreferences

    fun getPreferences(context: Context): AppPreferences {
        sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        return this
    }

    fun getInt(key: String, default: Int): Int {
        return sharedPreferences.getInt(key, default)
    }

    fun getFloat(key: String, default: Float): Float {
        return sharedPreferences.getFloat(key, default)
    }

    fun put(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }
}
