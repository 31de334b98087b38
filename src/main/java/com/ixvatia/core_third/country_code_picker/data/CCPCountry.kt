/*
 * Holds one country's codes and names, and orders countries by tag, with "#"-tagged countries
 * sorted last.
 */
package com.ixvatia.core_third.country_code_picker.data

data class CCPCountry(
    var nameCode: String? = null,
    var phoneCode: String? = null,
    var name: String? = null,
    var englishName: String? = null,
    var tag: String? = null,
    var secondTag: String? = null
) : Comparable<CCPCountry> {

    override fun compareTo(other: CCPCountry): Int {
        // Null tags count as empty, so they sort before any other tag.
        val thisTag = tag ?: ""
        val otherTag = other.tag ?: ""

        // When both tags are "#", this still returns 1, so such countries get no fixed order among
        // themselves.
        if (thisTag == "#") {
            return 1
        } else if (otherTag == "#") {
            return -1
        } else {
            // If tags are equal, compare secondTag if both are available
            if (thisTag == otherTag && secondTag != null && other.secondTag != null) {
                return secondTag!!.compareTo(other.secondTag!!)
            }
        }

        return thisTag.compareTo(otherTag)
    }
}
