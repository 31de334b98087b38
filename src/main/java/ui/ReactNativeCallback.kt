package ui

/**
 * Callbacks a React Native page gives its host: channel and module lifecycle, permission results.
 */
interface ReactNativeCallback {
    fun onChannelWillReady(moduleName: String) {}
    fun onMessageChannelDidReady(moduleName: String) {}
    fun onTryUnloadModule(moduleName: String) {}
    fun onCrashModule(moduleName: String) {}
    fun onDestroyModule(value: String) {}
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean =
        false
}
