package app.core

import android.location.Address

/** Names a place for the weather: its town (or the nearest area that has a name) and country. */
object AddressFormatter {
    /** Null when the address names neither. */
    @JvmStatic
    fun format(address: Address): String? =
        listOfNotNull(address.locality ?: address.subAdminArea ?: address.adminArea, address.countryName)
            .joinToString(", ")
            .ifEmpty { null }
}
