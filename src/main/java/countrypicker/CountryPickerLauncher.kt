/*
 * Each show() registers a bridge under a fresh random key with CCPCallbackManager and passes the
 * same key to the picker activity, so the result is routed back to this call's callback.
 */
package countrypicker

import android.content.Context
import com.ixvatia.core_third.country_code_picker.data.CCPCountry
import com.ixvatia.core_third.country_code_picker.ui.CountryPickerActivity
import com.ixvatia.core_third.country_code_picker.utils.CCPCallbackManager
import countrycallback.CountryPickerCallback
import java.util.UUID

/**
 * Opens CountryPickerActivity; the picked country (or the cancel) comes back through the callback.
 */
object CountryPickerLauncher {
    fun show(context: Context, english: Boolean = false, callback: CountryPickerCallback) {
        // A new UUID per call gives each open picker its own registration.
        val uuid = UUID.randomUUID().toString()
        // Adapts CountrySelectCallback to the caller's CountryPickerCallback. It is registered
        // before the activity launches, so the key is known by the time the picker starts.
        CCPCallbackManager.register(uuid, context, object : CountrySelectCallback {
            override fun onSelect(country: CCPCountry) = callback.onCountrySelected(country)
            override fun onCancel() = callback.onCancel()
        })
        CountryPickerActivity.launch(context, uuid, english)
    }
}
