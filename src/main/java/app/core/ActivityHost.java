package app.core;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public interface ActivityHost extends ScreenHost {
  DialogPolicy getDialogPolicy();

  /**
   * setCurrentFragment and getCurrentFragment track the dialog currently shown by the host.
   */
  void setCurrentFragment(DialogBase<? extends DialogModel> fragment);

  DialogBase<? extends DialogModel> getCurrentFragment();

  ViewGroup getContentView();

  /**
   * Returns the input method manager.
   *
   * @return The input method manager.
   */
  InputMethodManager getInputMethodManager();

  /**
   * The weather view on the host screen, or null where it has none.
   */
  WeatherView getWeatherView();
}
