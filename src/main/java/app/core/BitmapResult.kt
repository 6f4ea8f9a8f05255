package app.core

import android.graphics.Bitmap

/** A rendered icon. */
class BitmapResult(@JvmField val bitmap: Bitmap)
