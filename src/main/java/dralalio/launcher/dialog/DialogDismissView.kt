package dralalio.launcher.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The dim behind a sheet; the sheet's slide sets its alpha. */
class DialogDismissView(context: Context, attrs: AttributeSet?) : View(context, attrs)
