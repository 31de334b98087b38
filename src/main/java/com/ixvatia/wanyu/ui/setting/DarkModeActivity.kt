/*
 * Lets the user pick one of three theme modes and marks the current choice with a visible icon.
 * Each option layout is tagged with its mode key (-1, 1 or 2). A click reads that tag, applies the
 * mode through ThemeManager and refreshes the icons. On start, the icons reflect ThemeManager's
 * current mode. modeMap ties each key to its layout and icon ids.
 */
package com.ixvatia.wanyu.ui.setting

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixvatia.base.mvvm.CommBindTitleActivity
import com.ixvatia.titlebar.TitleBar
import com.ixvatia.wanyu.R
import com.ixvatia.wanyu.databinding.ActivityDarkModeBinding
import theme.ThemeManager

//深色模式
class DarkModeActivity : CommBindTitleActivity<ActivityDarkModeBinding>() {

    override fun createTitleBarBuilder(): TitleBar.TitleBarBuilder {
        return TitleBar.TitleBarBuilder()
            .setTitleName(getString(com.ixvatia.setting.R.string.setting_text_dark_mode))
            .setBackgroundColor2(resources.getColor(getDefaultStatusBarColor()))
    }

    override fun onTitleBarInitialized() {
        initSelectedMode()
        bindModeViews()
    }

    /**
     * The keys must match the tags set in bindModeViews. updateModeIcons uses only the icon id,
     * which is the second element of each pair.
     */
    val modeMap by lazy { mapOf(
        -1 to Pair(R.id.layoutChooseModeDefault, R.id.ivModeDefault),
        1 to Pair(R.id.layoutChooseModeLight, R.id.ivModeLight),
        2 to Pair(R.id.layoutChooseModeDark, R.id.ivModeDark)
    ) }

    private fun bindModeViews() {
        val modeDefaultLayout = findViewById<LinearLayout>(R.id.layoutChooseModeDefault)
        // This tag is the mode value that selectMode receives. It is read back with a cast to Int,
        // so it must stay an Int.
        modeDefaultLayout.tag = -1
        modeDefaultLayout.setOnClickListener { onDefaultModeClick(it) }
        val modeLightLayout = findViewById<LinearLayout>(R.id.layoutChooseModeLight)
        modeLightLayout.tag = 1
        modeLightLayout.setOnClickListener { onLightModeClick(it) }
        val modeDarkLayout = findViewById<LinearLayout>(R.id.layoutChooseModeDark)
        modeDarkLayout.tag = 2
        modeDarkLayout.setOnClickListener { onDarkModeClick(it) }
    }

    private fun onDefaultModeClick(view: View) {
        selectMode(view.tag as Int)
    }

    private fun onLightModeClick(view: View) {
        selectMode(view.tag as Int)
    }

    private fun onDarkModeClick(view: View) {
        selectMode(view.tag as Int)
    }

    fun selectMode(selectedMode: Int) {
        // The icons are updated from the argument itself and are not re-read from ThemeManager
        // afterwards.
        ThemeManager.applyMode(selectedMode)
        updateModeIcons(selectedMode)
    }

    fun initSelectedMode() {
        val currentMode = ThemeManager.currentMode()
        updateModeIcons(currentMode)
    }

    fun updateModeIcons(selectedMode: Int) {
        // All icons are hidden first, so at most one is visible at a time. A mode that is not a
        // key in the map leaves every icon hidden. INVISIBLE keeps each icon's layout space, so
        // the rows do not shift.
        modeMap.values.forEach { pair ->
            findViewById<ImageView>(pair.second).setVisibility(View.INVISIBLE)
        }
        modeMap[selectedMode]?.let { pair ->
            findViewById<ImageView>(pair.second).setVisibility(View.VISIBLE)
        }
    }
}
