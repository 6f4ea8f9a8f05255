/*
 * A one-argument Kotlin lambda that takes a LottieAnimationView, sets the path of five named
 * layers to shapes loaded from a ShapeSource, and returns Unit. ChangelogData uses its single
 * shared INSTANCE as the hook for its last entry.
 */
package app.core;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChangelogAnimationSetup extends Lambda implements Function1 {
   public static final ChangelogAnimationSetup INSTANCE = new ChangelogAnimationSetup();

   public ChangelogAnimationSetup() {
      super(1);
   }

   // Fills each shape layer of the animation with the matching icon shape.
   @Override
   public Object invoke(Object o) {
      LottieAnimationView view = (LottieAnimationView)o;
      // One source serves all five loads; each index from 0 to 4 goes to exactly one layer, with
      // Pen taking 4.
      ShapeSource iconSource = new ShapeSource(5);
      AddressFormatter.setLayerValue(view, "Squircle", iconSource.loadShape(view.getContext(), 0).path);
      AddressFormatter.setLayerValue(view, "Pen", iconSource.loadShape(view.getContext(), 4).path);
      AddressFormatter.setLayerValue(view, "Hexagon", iconSource.loadShape(view.getContext(), 1).path);
      AddressFormatter.setLayerValue(view, "Circle", iconSource.loadShape(view.getContext(), 2).path);
      AddressFormatter.setLayerValue(view, "ZigZag", iconSource.loadShape(view.getContext(), 3).path);
      return Unit.INSTANCE;
   }
}
