/*
 * Click callback for a text tile that takes two arguments: it reads the onClick function of the
 * tile item passed second and, when one is set, calls it with the view captured at construction
 * rather than the first argument.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TileSheetAdapter$TextTileHolder$TextTileClickAction extends Lambda implements Function2 {

    public final View view;

    @Override
    public Object invoke(Object o, Object o2) {
        View view = (View) o;
        Function1<View, Unit> function1 = ((TileSheetAdapter.TextTileItem) o2).onClick;
        if (function1 != null) {
            function1.invoke(this.view);
        }
        return Unit.INSTANCE;
    }

    public TileSheetAdapter$TextTileHolder$TextTileClickAction(View view) {
        super(2);
        this.view = view;
    }
}
