package callbacks

/** What an embedded chat page tells its host about the bottom bar. */
interface ChatHostCallback {
    fun onBottomBarCollapsed(expand: Boolean) {}
    fun onBottomBarExpanded(expand: Boolean) {}
    fun enterShareMode() {}
    fun onSelectModeExit() {}
    fun onScreenshotStart() {}
    fun onCropClosed() {}
}
