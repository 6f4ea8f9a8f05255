package app.core;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public interface ActivityHost extends ScreenHost {
  DialogPolicy getDialogPolicy();

  /**
   * setCurrentDialog and getCurrentDialog track the dialog the host shows now.
   */
  void setCurrentDialog(DialogBase<? extends DialogModel> dialog);

  DialogBase<? extends DialogModel> getCurrentDialog();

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
