/*
 * List item for a tutorial toggle row with an optional subtitle and extra view. attachView sets
 * the switch, subtitle and extra view from the item's state. bindView either bounces the row and
 * shows a drag-handle toast, or reports the inverse of checked to the listener.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import dralalio.launcher.R;

public final class TutorialToggleItem extends ItemHost implements
ToggleableItem {
  public static final Companion Companion = new Companion(null);

  public final Context context;

  public final SpringForce flingConfig;

  public final ToggleSettings settings;

  public final String text;

  public final ToggleListener listener;

  public final boolean showExtra;

  public boolean checked;

  public TutorialToggleItem(
      Context context,
      LauncherItem workspaceItemStartupDelegate,
      String text,
      long id,
      TitleText title,
      ToggleListener onToggleListener,
      ToggleSettings settings,
      boolean checked,
      boolean showExtra) {
    // Locked settings give view type 11 and all others give 10. toggle checks for type 11.
    super(settings.locked ? 11 : 10, workspaceItemStartupDelegate, id, title);
    this.context = context;
    this.text = text;
    this.listener = onToggleListener;
    this.settings = settings;
    this.checked = checked;
    this.showExtra = showExtra;
    // The spring settles at 0 with damping 0.5 and stiffness 150, so the row overshoots and
    // bounces before it rests.
    SpringForce spring = new SpringForce(0.0F);
    spring.setDampingRatio(0.5f);
    spring.setStiffness(150.0f);
    this.flingConfig = spring;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}
  }

  @Override
  public boolean isSameContent(LaunchOptions shortcutBinding) {
    // Content matches only when the base check passes, the other item is a TutorialToggleItem, and
    // both checked and showExtra are equal.
    boolean isSameContent = super.isSameContent(shortcutBinding);
    boolean result = false;
    if (isSameContent) {
      if (shortcutBinding instanceof TutorialToggleItem) {
        TutorialToggleItem tutorialToggleItem = (TutorialToggleItem)shortcutBinding;
        if (this.checked == tutorialToggleItem.checked
            && this.showExtra == tutorialToggleItem.showExtra) {
          return true;
        }
        return result;
      }
    }
    return false;
  }

  @Override
  public void bindView(LauncherComponent workspaceHost, ItemHolder holder,
      View view) {
    boolean newChecked = true;
    if (view.getId() == R.id.button_touch_bounds) {
      SpringForce spring = this.flingConfig;
      SpringAnimation animator = new SpringAnimation(holder.itemView, DynamicAnimation.TRANSLATION_Y);
      animator.setSpring(spring);
      // The start velocity is ten times the platform's minimum fling velocity. It pushes the row
      // down before the spring brings it back to 0.
      animator.setStartVelocity(ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity() * 10.0f);
      animator.animateToFinalPosition(0.0f);
      Toast.makeText(this.context, R.string.tutorial_drag_handle, Toast.LENGTH_SHORT).show();
    } else {
      ToggleListener onToggleListener = this.listener;
      int index = this.itemIndex;
      // The listener gets the opposite state: when checked is true it receives false. This method
      // does not change checked itself.
      if(this.checked) newChecked = false;
      onToggleListener.onToggle(index, newChecked, this.settings);
    }
  }

  @Override
  public ToggleSettings getSettings() {
    return this.settings;
  }

  @Override
  public void toggle() {
    // Type 11 always leaves checked true. Any other type flips it.
    this.checked = !this.checked || this.viewType == 11;
  }

  @Override
  public void attachView(ItemHolder itemHolder) {
    if (itemHolder instanceof ToggleItemHolder) {
      super.attachView(itemHolder);
      ToggleItemHolder holder = (ToggleItemHolder)itemHolder;
      AppCompatTextView textView = holder.subtitleView;
      CharSequence charSequence = this.text;
      boolean empty = true;
      int visibility = View.VISIBLE;
      // empty is true for null or zero-length text. In that case the subtitle is hidden and its
      // old text is left in place.
      if (charSequence != null && charSequence.length() != 0) {
        empty = false;
      }
      if (!(empty ^ true)) {
        visibility = View.GONE;
      }
      textView.setVisibility(visibility);
      if (empty ^ true) {
        textView.setText(charSequence);
      }
      View view = holder.extraView;
      // The extra view, when the holder has one, is shown only if showExtra is set.
      if (view != null) {
        view.setVisibility(this.showExtra ? View.VISIBLE : View.GONE);
      }
      holder.switchView.setChecked(this.checked);
    } else {
      // A holder that is not a ToggleItemHolder throws before the base attachView runs.
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
  }

  @Override
  public void syncChecked(ToggleItemHolder holder) {
    holder.switchView.setChecked(this.checked);
  }
}
