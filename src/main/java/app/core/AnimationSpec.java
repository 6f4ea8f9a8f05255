/*
 * Immutable settings record for one animated item that implements Lottie's ContentModel, so a
 * layer can turn it into drawable content. The constructor only stores each argument in a final
 * field, and toContent reads none of them itself.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * Holds one item's animation settings; toContent passes the whole spec to each new
 * ItemAnimation.
 */
public class AnimationSpec implements ContentModel {
   public final AnchorSpec anchor;
   public final BackgroundSpec background;
   public final EdgeSpec endEdge;
   public final ShadowSpec outline;
   public final List<ShadowSpec> segments;
   public final ShadowSpec shadow;
   public final EdgeSpec startEdge;
   public final int height;
   public final float weight;
   public final int width;
   public final String name;
   public final int kind;
   public final boolean visible;

   public AnimationSpec(String itemKey, int widgetType, AnchorSpec anchor, BackgroundSpec background, EdgeSpec startEdge, EdgeSpec endEdge, ShadowSpec shadow, int width, int height, float weight, List segments, ShadowSpec outline, boolean isExtended) {
      // Fields take their values from differently named parameters: name from itemKey, kind from
      // widgetType, and visible from isExtended.
      this.name = itemKey;
      this.kind = widgetType;
      this.anchor = anchor;
      this.background = background;
      this.startEdge = startEdge;
      this.endEdge = endEdge;
      this.shadow = shadow;
      this.width = width;
      this.height = height;
      this.weight = weight;
      // The raw List is stored as given, so its elements are not checked to be ShadowSpec
      // instances here.
      this.segments = segments;
      this.outline = outline;
      this.visible = isExtended;
   }

   @Override
   public Content toContent(LottieDrawable view, BaseLayer options) {
      // Each call builds a separate ItemAnimation from the drawable and layer it receives.
      return new ItemAnimation(view, options, this);
   }
}
