/*
 * Configures a dialog builder for entering a weather location. It sets the title and the tag,
 * makes the dialog expand fully on open, and attaches a text-input layout bound by a
 * LocationInputBinder built from the stored repository and weak view reference.
 */
package app.core;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeatherLocationContinuation extends Lambda implements Function1 {
   public final WeatherRepository dialogController;
   public final WeakReference<WeatherView> contextRef;

   public WeatherLocationContinuation(WeatherRepository repository, WeakReference<WeatherView> reference) {
      super(1);
      this.dialogController = repository;
      this.contextRef = reference;
   }

   @Override
   public Object invoke(Object o) {
      // The argument must be a DialogBuilder.Builder; the lambda changes it in place.
      DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
      builder.setTitle(dralalio.launcher.R.string.weather_location_fixed);
      builder.tag = "WEATHER_LOCATION";
      builder.fullyExpandOnOpen = true;
      builder.setContentView(dralalio.launcher.R.layout.dialog_content_text_input, new LocationInputBinder(this.dialogController, this.contextRef));
      return Unit.INSTANCE;
   }
}
