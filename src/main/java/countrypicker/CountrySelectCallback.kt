package countrypicker

import com.ixvatia.core_third.country_code_picker.data.CCPCountry

/**
 * What CCPCallbackManager hands the picker's result to.
 */
interface CountrySelectCallback {
    fun onSelect(country: CCPCountry)
    fun onCancel()
}
