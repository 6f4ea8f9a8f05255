/*
 * Collects switches through Builder and hands out a fixed sheet. setTitle and addSwitch resolve
 * string resources at once against the builder's context, and build copies the switch list, so
 * switches added later do not reach a sheet already built. Each Switch holds its own checked state
 * and calls onChanged after every toggle; nothing here writes the preference key.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** A sheet of settings: a title and switches, each switch bound to a preference key. */
class SettingsSheet(val title: CharSequence?, val switches: List<Switch>) {

    /** One switch: [onChanged] is told each new state. */
    class Switch(
        val key: String,
        val title: CharSequence,
        val summary: CharSequence?,
        val icon: (suspend Context.() -> Drawable?)?,
        private val onChanged: (Boolean) -> Unit,
        checked: Boolean,
    ) {
        var checked = checked
            private set

        /** The user flips the switch. */
        fun toggle() {
            // checked is flipped before onChanged runs, so the callback and the field agree:
            // starting from true, onChanged receives false.
            checked = !checked
            onChanged(checked)
        }
    }

    class Builder(val context: Context) {
        private var title: CharSequence? = null
        private val switches = ArrayList<Switch>()

        fun setTitle(@StringRes title: Int) {
            this.title = context.getText(title)
        }

        /** The icon of a row: the drawable [icon], loaded when the row shows. */
        fun icon(@DrawableRes icon: Int, style: IconStyle, position: Int): suspend Context.() -> Drawable? = {
            ContextCompat.getDrawable(this, icon)
        }

        fun addSwitch(
            key: String,
            @StringRes title: Int,
            summary: CharSequence? = null,
            @StringRes summaryRes: Int = 0,
            tag: Any? = null,
            icon: (suspend Context.() -> Drawable?)?,
            onChanged: (Boolean) -> Unit,
            checked: Boolean,
        ) {
            // A given summary wins over summaryRes, and 0 means no resource. A null summary with
            // summaryRes 0 leaves the row without a summary.
            val text = summary ?: if (summaryRes != 0) context.getText(summaryRes) else null
            switches += Switch(key, context.getText(title), text, icon, onChanged, checked)
        }

        fun build() = SettingsSheet(title, switches.toList())
    }
}

/** How the icons of a settings sheet are drawn. */
class IconStyle(val variant: Int)
