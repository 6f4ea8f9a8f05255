package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** An icon drawn from a bitmap at the screen's density. */
class IconDrawable(bitmap: Bitmap) : BitmapDrawable(Resources.getSystem(), bitmap)
