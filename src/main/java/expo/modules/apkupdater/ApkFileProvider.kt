package expo.modules.apkupdater

import androidx.core.content.FileProvider

/**
 * The apk updater's own FileProvider (authority <package>.apkupdater.provider), apart from the app's other ones.
 */
class ApkFileProvider : FileProvider()
