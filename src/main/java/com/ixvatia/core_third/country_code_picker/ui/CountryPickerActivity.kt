/*
 * Shows a scrollable country list in English or simplified Chinese, as the launch intent asks,
 * grouped under sticky letter headers. A caller starts it through launch with a uuid, and every
 * outcome is reported through CCPCallbackManager under that uuid: a tapped row calls select, while
 * the back and close buttons call cancel. onCreate must install the adapter before loadCountries
 * fills it. Destruction for any reason other than a configuration change removes the callback
 * without telling it.
 */
package com.ixvatia.core_third.country_code_picker.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvatia.core_third.country_code_picker.R
import com.ixvatia.core_third.country_code_picker.data.CCPLanguage
import com.ixvatia.core_third.country_code_picker.databinding.ActivityCountryPickerBinding
import com.ixvatia.core_third.country_code_picker.ui.adapter.CountryAdapter
import com.ixvatia.core_third.country_code_picker.utils.CCPCallbackManager
import com.ixvatia.core_third.country_code_picker.widget.StickyHeaderDecoration
import countrypicker.CountryRepository

class CountryPickerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCountryPickerBinding
    private var uuid: String = ""

    private fun initRecyclerView() {
        binding.btnBack.setOnClickListener { onCloseClicked(it) }
        binding.rvCountries.layoutManager = LinearLayoutManager(this)
        binding.rvCountries.adapter = CountryAdapter(emptyList()) { country ->
            CCPCallbackManager.select(uuid, country)
            // select has already removed the callback, so the unregister in onDestroy finds
            // nothing left for this uuid.
            finish()
        }
    }

    /**
     * keep in mind every time you rotate the device loadCountries method will be called
     */
    private fun loadCountries() {
        // The extra read is nullable through intent?, so comparing with true turns a missing
        // intent into false, which picks simplified Chinese.
        val withEnglish = intent?.getBooleanExtra(EXTRA_LANGUAGE_KEY, false) == true
        val language = if (withEnglish) CCPLanguage.ENGLISH else CCPLanguage.CHINESE_SIMPLIFIED

        val countries = CountryRepository.getCountries(this, language)
        CountryRepository.prepareCountries(countries)

        // The headers come from the same list the adapter shows, so the decoration's groups line
        // up with the rows.
        val uniqueGroupChars = CountryRepository.getGroupHeaders(countries)

        val decor = StickyHeaderDecoration(this)
            .setGroupTitles(uniqueGroupChars)
            .setHeaderHeight(48)
            .setHeaderPadding(20)
            .setHeaderBackgroundColor(resources.getColor(R.color.color_white_normal))
            .setHeaderTextColor(resources.getColor(R.color.cpp_group_header))
            .setHeaderTextSize(17)
            .setDividerColor(resources.getColor(R.color.cpp_dividerColor))
            .setDividerMarginStart(16)
            .setDividerHeight(0.5f)
            .setExtraSpacing(5)
            .setSticky(true)

        binding.rvCountries.addItemDecoration(decor)

        (binding.rvCountries.adapter as? CountryAdapter)?.setItems(countries)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CCPCallbackManager.cancel(uuid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Masks uiMode down to its night bits, so only an explicit night setting counts;
        // "undefined" and "no" both give false.
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Light appearance means dark bar icons, used only outside night mode.
        controller?.isAppearanceLightStatusBars = !isNightMode
        controller?.isAppearanceLightNavigationBars = !isNightMode
        val color = if (isNightMode) R.color.color_white_normal else R.color.color_white_normal
        window.statusBarColor = resources.getColor(color)
        window.navigationBarColor = resources.getColor(color)

        uuid = intent?.getStringExtra(EXTRA_UUID_KEY) ?: ""

        // The order matters: the adapter must exist before loadCountries looks it up and fills it.
        initRecyclerView()
        loadCountries()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the callback without notifying it when the screen dies without a pick or cancel,
        // except on a configuration change, where the recreated screen still reports back.
        if (!isChangingConfigurations) CCPCallbackManager.unregister(uuid)
    }

    companion object {
        const val EXTRA_LANGUAGE_KEY = "extra_language"
        const val EXTRA_UUID_KEY = "extra_uuid"

        /**
         * true asks for English and false for simplified Chinese; the result reaches a caller only
         * if a callback was registered under the same uuid.
         */
        fun launch(context: Context, uuid: String, language: Boolean) {
            val intent = Intent(context, CountryPickerActivity::class.java)
            intent.putExtra(EXTRA_LANGUAGE_KEY, language)
            intent.putExtra(EXTRA_UUID_KEY, uuid)
            context.startActivity(intent)
        }
    }

    fun onCloseClicked(view: View) {
        // Reports the cancel before finishing; the callback is then gone, so the unregister in
        // onDestroy has nothing left to remove.
        CCPCallbackManager.cancel(uuid)
        finish()
    }
}
