/*
 * Reads its text once at construction, keeping any styling because getText returns a CharSequence;
 * attachView leaves any holder other than DescriptionHolder untouched.
 */
package app.core

import android.content.Context
import androidx.annotation.StringRes

/** A row of text heading a screen (a description row). */
class PreviewHeaderItem(context: Context, @StringRes textRes: Int) : LaunchOptions(ItemAdapter.TYPE_DESCRIPTION, textRes.toLong()) {
    private val text = context.getText(textRes)

    override fun attachView(holder: ItemHolder) {
        if (holder is DescriptionHolder) holder.descriptionView.text = text
    }
}
