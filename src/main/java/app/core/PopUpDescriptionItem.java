/*
 * Builds the styled description text for a launcher item's pop-up and binds it into a
 * DescriptionHolder. The constructor composes the text once: for an expanded app item it starts
 * with a notifications line, followed by either an editable empty-state message with its edit hint
 * italicized or a non-editable message. A click on a supported item asks the adapter to update
 * with that same item as both arguments, and every click is reported as handled.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import dralalio.launcher.R;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class PopUpDescriptionItem extends LaunchOptions implements OpenItemEvent {
   public final LauncherItem item;
   public final ItemPadding padding;
   public final SpannableStringBuilder description;

   @Override
   public int compareTo(Object other) {
      // Delegates to OpenItemEvent's default comparison; a value that isn't LaunchOptions throws
      // ClassCastException.
      return OpenItemEvent.DefaultImpls.compareTo(this, (LaunchOptions) other);
   }

   @Override
   public boolean handleClick(ItemAdapter adapter, ItemHolder holder, View view) {
      if (item.isSupported()) {
         LauncherItem launcherItem;
         adapter.update(new ItemUpdate(launcherItem = item, launcherItem), true);
      }

      return true;
   }

   @Override
   public void attachView(ItemHolder holder) {
      // Only a DescriptionHolder has the descriptionView to fill, so any other holder type fails
      // with IllegalArgumentException.
      if (!(holder instanceof DescriptionHolder)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
      ((DescriptionHolder) holder).descriptionView.setText(description);
   }

   @Override
   public ItemSpacing getPadding() {
      return padding;
   }

   public PopUpDescriptionItem(LauncherItem item, Context context, ExpandState expandState) {
      super(13, 412316860418L);
      this.item = item;
      padding = new ItemPadding(4, 0, 0, 6);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      // A null item throws NullPointerException here, before instanceof or isSupported are
      // reached.
      Objects.requireNonNull(item);
      if (item instanceof AppItem && expandState.isExpanded()) {
         builder.append(context.getString(R.string.pop_up_empty_state_notifications));
         // The newline separates the notifications line from the empty-state message appended
         // next.
         builder.append('\n');
      }

      if (item.isSupported()) {
         String editLabel = context.getString(R.string.pop_up_edit, item.getLabel());
         builder.append(context.getString(R.string.pop_up_empty_state, editLabel));
         // Finds the first case-sensitive match of the label from index 0, so a copy inside the
         // notifications line would be styled instead; if editLabel is 10 characters long and
         // found at 25, the span covers 25 to 35, and -1 leaves the text unstyled.
         int start = StringsKt.indexOf(builder, editLabel, 0, false);
         if (start != -1) {
            int end = editLabel.length() + start;
            // Italicize the edit hint inside the empty state text
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         }
      } else {
         builder.append(context.getString(R.string.pop_up_empty_state_non_editable));
      }

      description = builder;
   }
}
