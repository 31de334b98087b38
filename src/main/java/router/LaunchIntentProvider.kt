package router

import android.content.Context
import android.content.Intent

/** Gives the intent that starts the app afresh (its launcher screen). */
interface LaunchIntentProvider {
    fun getLaunchIntent(context: Context): Intent?
}
