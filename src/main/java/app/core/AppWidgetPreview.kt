package app.core

import android.appwidget.AppWidgetHostView
import android.content.Context

/** A live widget preview: the provider's preview layout, shown as a widget that is not bound. */
class AppWidgetPreview(context: Context) : AppWidgetHostView(context)
