package app.core;

import java.lang.ref.WeakReference;

public final class WeatherLocationContinuation extends BaseFactory2 implements UnaryFunction {
   public final WeatherRepository dialogController;
   public final WeakReference<WeatherView> contextRef;

   public WeatherLocationContinuation(WeatherRepository repository, WeakReference<WeatherView> reference) {
      super(1);
      this.dialogController = repository;
      this.contextRef = reference;
   }

   @Override
   public Object invoke(Object o) {
      DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
      builder.setMessageRes(dralalio.launcher.R.string.weather_location_fixed);
      // The tag identifies this dialog.
      builder.tag = "WEATHER_LOCATION";
      // Opens fully expanded so the text input is visible right away.
      builder.fullyExpandOnOpen = true;
      // The view stays behind a weak reference, so an open dialog does not keep the weather view
      // alive.
      builder.setContentView(dralalio.launcher.R.layout.dialog_content_text_input, new WeatherLocationInputHandler(this.dialogController, this.contextRef));
      return UnitValue.INSTANCE;
   }
}
