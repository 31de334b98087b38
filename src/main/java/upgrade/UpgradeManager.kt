package upgrade

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ixvatia.xupdate.appupdate.AppUpdateHelper

/** The app-update check and whether a newer version is on offer, over [AppUpdateHelper]. */
object UpgradeManager {
    fun upgradeChecker() = this

    fun versionState() = this

    /** Asks the backend for a newer version; [newVersionLiveData] tells when one is offered. */
    fun checkUpgrade(activity: Activity, silent: Boolean) = AppUpdateHelper.checkVersion()

    fun hasNewVersion(): Boolean = AppUpdateHelper.newVersion.value != null

    fun newVersionLiveData(): LiveData<Boolean> = AppUpdateHelper.newVersion.map { it != null }
}
