/*
 * Configures an inflated view's text field so the user can enter a city or address. It runs when
 * invoked with a BuilderDialog and a View. It sets a location start icon, postal-address input
 * type and hint, and registers the field with the dialog. It then attaches a CityTextWatcher built
 * from the field, the stored repository, the dialog and the weak listener reference.
 */
package app.core;

import android.text.InputType;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

public final class LocationInputBinder extends Lambda implements Function2 {

    public final WeatherRepository dependencies;
    /**
     * Kept as a weak reference so this binder does not keep the WeatherView reachable, and the
     * watcher receives the reference rather than the view.
     */
    public final WeakReference<WeatherView> locationListenerRef;

    @Override
    public Object invoke(Object dynamicScope_, Object container_) {
        // Both casts throw ClassCastException unless invoke receives a BuilderDialog and a View.
        BuilderDialog r = (BuilderDialog) dynamicScope_;
        View view = (View) container_;
        // The view must contain both ids, because a missing one makes findViewById return null and
        // the calls below throw NullPointerException.
        final TextInputEditText editText = view.findViewById(R.id.edit_text);
        final TextInputLayout editTextInputLayout = view.findViewById(R.id.edit_text_input_layout);

        editTextInputLayout.setStartIconDrawable(ContextCompat.getDrawable(r.context, R.drawable.ic_location_on_24dp));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        editText.setHint(r.context.getString(R.string.weather_location_your_city_or_address));
        r.bindEditText(editText);
        ViewUtils.applyTextWatcher(editText, new int[]{2}, false, new CityTextWatcher(editText, dependencies, r, locationListenerRef), 2);
        // The Kotlin function type expects a return value, so Unit stands in for no result.
        return Unit.INSTANCE;
    }




    public LocationInputBinder(WeatherRepository repository, WeakReference<WeatherView> locationListenerRef) {
        // The arity of 2 matches the two parameters that invoke accepts.
        super(2);
        this.dependencies = repository;
        this.locationListenerRef = locationListenerRef;
    }

}
