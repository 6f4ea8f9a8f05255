/*
 * Turns the two LaunchOptions hooks into a row API: attachView forwards to onBindViewHolder, and
 * bindView forwards to onClick. onClick does nothing by default, so a subclass only has to bind
 * its row and name its container.
 */
package app.core

import android.view.View

/** A row of the list under the section [container], shown by [onBindViewHolder] and clicked through [onClick]. */
abstract class ShortcutBinding(viewType: Int, id: Long) : LaunchOptions(viewType, id) {
    abstract val container: TitleText

    abstract fun onBindViewHolder(holder: ItemHolder)

    open fun onClick(host: LauncherComponent, holder: ItemHolder, view: View) {}

    override fun attachView(holder: ItemHolder) = onBindViewHolder(holder)

    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) = onClick(component, holder, view)
}
