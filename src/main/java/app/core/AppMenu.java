/*
 * Declares the app's menu type as an Android Menu with no added members.
 */
package app.core;

import android.view.Menu;

public interface AppMenu extends Menu {}
