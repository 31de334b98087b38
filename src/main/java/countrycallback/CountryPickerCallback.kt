package countrycallback

import com.ixvatia.core_third.country_code_picker.data.CCPCountry

/**
 * The result of the country picker: the picked country, or a cancel.
 */
interface CountryPickerCallback {
    fun onCountrySelected(country: CCPCountry)
    fun onCancel()
}
