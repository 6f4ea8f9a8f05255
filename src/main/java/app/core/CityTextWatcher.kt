/*
 * Takes each submitted text and ignores it when blank. Otherwise it launches a coroutine in the
 * dialog's scope that geocodes the name off the calling thread, then either marks the field or
 * saves the place, shows its weather and finishes the dialog.
 */
package app.core

import android.widget.EditText
import dralalio.launcher.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The place typed into the weather location dialog: looked up, saved as the fixed location, its weather shown and
 * the dialog finished. A place that is not found is marked on the field.
 */
internal class CityTextWatcher(
    private val editText: EditText,
    private val repository: WeatherRepository,
    private val dialog: BuilderDialog,
    private val viewRef: WeakReference<WeatherView>
) : (String) -> Unit {

    override fun invoke(text: String) {
        // Trimmed first, so input of only spaces counts as empty and starts no lookup.
        val name = text.trim()
        if (name.isEmpty()) return
        dialog.scope.launch {
            // Only the geocoding runs on the IO dispatcher; the coroutine then resumes in the
            // dialog scope's own context, where the field and the dialog are touched.
            val address = withContext(SyncGlobals.ioDispatcher) { repository.geocode(name) }
            if (address == null) {
                editText.error = dialog.context.getText(R.string.weather_location_not_found)
                return@launch
            }
            // The formatted address is the saved label; when the formatter gives null, the trimmed
            // typed name is used instead.
            repository.saveAddress(address.latitude, address.longitude, AddressFormatter.format(address) ?: name)
            // Turning the dynamic flag off keeps the weather on this saved place.
            SettingsWriter.putBoolean(repository.preferences, WeatherRepository.KEY_IS_DYNAMIC, false)
            WeatherRepository.showWeather(repository, viewRef, false, true)
            dialog.finish()
        }
    }
}
