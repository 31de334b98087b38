package tracking

/** Analytics events of the settings page. */
object SettingTracker {
    fun onFontSizeClick() = EventTracker.event("setting_font_size_click").send(null)
}
