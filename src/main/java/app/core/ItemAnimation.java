/*
 * Ties one LottieDrawable layer to the AnimationSpec it was made from, and takes its Content name
 * from that spec.
 */
package app.core;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * The content an AnimationSpec makes for one drawable and layer; it keeps the whole spec and goes by the spec's name.
 */
public class ItemAnimation implements Content {
    public final LottieDrawable drawable;
    public final BaseLayer layer;
    public final AnimationSpec spec;

    public ItemAnimation(LottieDrawable drawable, BaseLayer layer, AnimationSpec spec) {
        this.drawable = drawable;
        this.layer = layer;
        this.spec = spec;
    }

    @Override
    public String getName() {
        // Two contents made from the same spec report the same name.
        return spec.name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
