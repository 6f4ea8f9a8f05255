/*
 * A list row for a grouped entry made of an optional message and a list of (LauncherItem,
 * ListItem) children. The constructor derives a title from the message's text part and a summary
 * from either the sole child or Formatter. attachView writes both into a TextRowHolder.
 * Expand-button clicks go to the ExpandController, and position changes are mirrored into the
 * host. accepts decides swipe acceptance from expandState support on the row's messages.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.util.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableItemRow extends BaseItem implements ExpandableItem {
    /**
     * Supplies the item and group ids and the initial position, receives position writes, and is
     * returned as the delegate; it must not be an ItemBinder.
     */
    public final ItemHost host;
    public final ListItem message;
    public final List<Pair<LauncherItem, ListItem>> children;
    public final CharSequence title;
    public final String summary;
    public final ExpandState expandState;
    /**
     * Local copy of the position, seeded from host.getPosition() and kept equal to the host's by
     * setPosition.
     */
    public int depth;

    public ExpandableItemRow(ItemHost host, ListItem message,
                             List<Pair<LauncherItem, ListItem>> children,
                             int minWidth, int minHeight,
                             ExpandState expandState, DefaultConstructorMarker args) {
        // The 4, the sizes and the host's item and section go to BaseItem, and the view type is
        // fixed at 5 further down.
        super(4, minWidth, minHeight,
                host.getItemId(), host.getGroupId());
        this.host = host;
        this.message = message;
        this.children = children;
        this.expandState = expandState;
        TextPart textPart;
        // Null when there is no message or the message has no text part.
        this.title = message != null
                && (textPart = message.getTextPart())
                != null
                ? textPart
                .text
                : null;
        // With no title and exactly one child, the summary is the child's label plus a newline and
        // the child's message text when it is non-empty. For example "Alarm" and "Wake up" give
        // "Alarm\nWake up".
        if ((title == null || title.length() == 0)
                && children.size() == 1) {
            Pair<LauncherItem, ListItem> pair = CollectionsKt.first(children);
            LauncherItem item =
                    pair.first;
            ListItem message1 =
                    pair.second;
            String summary1 = item.getLabel();
            CharSequence messageText = message1.getTextPart() != null ? message1.getTextPart().text : null;
            if (!(messageText == null || messageText.length() == 0)) {
                summary1 = summary1 + '\n' + messageText;
            }
            this.summary = summary1;
        } else {
            // Otherwise Formatter builds the summary from all children, passing "+" only when a
            // title exists and null otherwise.
            this.summary = Formatter.instance.format(children, 2,
                    title == null || title.length() == 0 ? null : "+",
                    Direction.START);
        }
        // Fixed view type returned by getViewType.
        this.layoutType = 5;
        this.depth = host.getPosition();

        // Constructing a row over a host that is an ItemBinder fails with IllegalStateException.
        if (!!(host instanceof ItemBinder)) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    public final int layoutType;

    @Override
    public void bindView(LauncherComponent app, ItemHolder holder, View view) {
        // The holder must be an ImageHolder here, since its imageView is handed to the controller
        // along with the inherited item and this row; other views fall through to the base
        // handling.
        if (view.getId() == R.id.expand_button) {
            ExpandController expandController = app.expandController;

            expandController.onExpandClicked(this.item, this,
                    ((ImageHolder) holder).imageView);
        } else {
            super.bindView(app, holder, view);
        }
    }

    @Override
    public int getPosition() {
        return depth;
    }

    @Override
    public void setPosition(int value) {
        // The host is updated first, so the host and this row report the same position afterwards.
        host.setPosition(value);
        depth = value;
    }

    @Override
    public int getViewType() {
        return layoutType;
    }

    /**
     * Accepts only direction START. It checks the row's own message if present, otherwise every
     * child's message, and returns true if any matches expandState.
     */
    @Override
    public boolean accepts(int dropType, int direction) {
        if (direction != ItemTouchHelper.START) {
            return false;
        }
        boolean result = false;
        List<ListItem> list = new ArrayList<>();
        // The row's own message takes precedence; children are consulted only when it is null. A
        // null message with no children yields false.
        if (message != null) {
            list.add(message);
        } else {
            for (Pair<LauncherItem, ListItem> pair : children) {
                list.add(pair.second);
            }
        }
        for (ListItem item : list) {
            if (item.supports(expandState) && !result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void attachView(ItemHolder holder) {
        // Only TextRowHolder is accepted, checked before the base attach runs.
        if (!(holder instanceof TextRowHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        super.attachView(holder);
        TextRowHolder textHolder = (TextRowHolder) holder;
        TextView labelView = textHolder.labelView;
        String label = this.item.getLabel();
        boolean labelVisible = !(label == null || label.length() == 0);
        // Each text view is shown only for non-empty text; when hidden it is set GONE and keeps
        // whatever text it had.
        labelView.setVisibility(labelVisible ? View.VISIBLE : View.GONE);
        if (labelVisible) {
            labelView.setText(label);
        }
        TextView titleView = textHolder.titleView;
        CharSequence title = this.title;
        boolean titleVisible = !(title == null || title.length() == 0);
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        if (titleVisible) {
            titleView.setText(title);
        }
        AppCompatTextView summaryView = textHolder.summaryView;
        String summary = this.summary;
        boolean summaryVisible = !(summary == null || summary.length() == 0);
        summaryView.setVisibility(summaryVisible ? View.VISIBLE : View.GONE);
        if (summaryVisible) {
            summaryView.setText(summary);
        }
        // The summary is capped at two lines and the extra view is always hidden for this row
        // type.
        textHolder.summaryView.setMaxLines(2);
        textHolder.extraView.setVisibility(View.GONE);
    }

    @Override
    public ItemHost getDelegate() {
        return host;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker args) {
        }
    }
}
