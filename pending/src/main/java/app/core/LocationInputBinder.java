package app.core;

import android.text.InputType;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import dralalio.launcher.R;

public final class LocationInputBinder extends BaseFactory2 implements SuspendFunction2 {

    public final WeatherRepository dependencies;
    public final WeakReference<WeatherView> locationListenerRef;

    @Override
    public Object bind(Object dynamicScope_, Object container_) {
        // Both casts throw ClassCastException unless bind receives a RequestScope and a View.
        RequestScope r = (RequestScope) dynamicScope_;
        View view = (View) container_;
        // findViewById returns null when the view lacks these ids, and the calls below would then
        // throw.
        final TextInputEditText editText = view.findViewById(R.id.edit_text);
        final TextInputLayout editTextInputLayout = view.findViewById(R.id.edit_text_input_layout);

        Object lock = ServiceLocator.lock;
        editTextInputLayout.setStartIconDrawable(ServiceLocator.iconProvider.getDrawable(r.context, R.drawable.ic_location_on_24dp));
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        editText.setHint(r.context.getString(R.string.weather_location_your_city_or_address));
        r.bindEditText(editText);
        // The watcher gets the weak reference, not the view itself, so this binding adds no strong
        // reference to the WeatherView.
        ViewUtils.applyTextWatcher(editText, new int[]{2}, false, new CityTextWatcher(editText, dependencies, r, locationListenerRef), 2);
        return Unit.INSTANCE;
    }




    public LocationInputBinder(WeatherRepository repository, WeakReference<WeatherView> locationListenerRef) {
        super(2);
        this.dependencies = repository;
        this.locationListenerRef = locationListenerRef;
    }

}
