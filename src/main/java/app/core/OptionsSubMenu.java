/*
 * Joins the app's AppMenu type with Android's SubMenu in one interface that adds no members.
 */
package app.core;

import android.view.SubMenu;

public interface OptionsSubMenu extends AppMenu, SubMenu {
}
