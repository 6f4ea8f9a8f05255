/*
 * Bridges animation callbacks to a FadeController: on start it makes the controller's view fully
 * opaque, and on end it calls finish(true).
 */
package app.core;

import android.view.animation.Animation;

public final class AnimationEndListener extends AnimationListenerAdapter {
   public final FadeController owner;

   public AnimationEndListener(FadeController owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.owner.finish(true);
   }

   @Override
   public void onAnimationStart(Animation animation) {
      this.owner.view.setAlpha(1.0F);
   }
}
