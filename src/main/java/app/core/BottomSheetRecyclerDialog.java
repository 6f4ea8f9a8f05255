/*
 * A bottom sheet dialog built on a layout with a header and a RecyclerView list. The constructor
 * binds the header text, small image, list and header view, gives the list a vertical linear
 * layout and an item animator, and shows or hides the title and promo badge. While the list
 * scrolls, the header's selected state tracks whether the list has left its top. The masked and
 * resource-id constructors all end in the CharSequence constructor.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

public class BottomSheetRecyclerDialog<Model extends DialogModel>
        extends BottomSheetDialog<Model> {

    /**
     * May be null when the layout has no header view, so both uses below check it.
     */
    public final View headerView;
    public final ImageView smallImage;
    public final RecyclerView recyclerView;
    public final TextView headerText;

    // Bit 0x10 of defaultsMask means showPromoBadge was not given and defaults to false
    public BottomSheetRecyclerDialog(final ActivityHost activityHost,
            final DialogModel model,
            final DialogBase.Config config, final CharSequence title,
            final boolean showPromoBadge, final int defaultsMask) {
        // With mask 0x10 the badge is hidden whatever showPromoBadge says; with mask 0 the passed
        // value is kept. The model is cast to Model without a check.
        this(activityHost, (Model) model, config, title, (defaultsMask & 0x10) != 0 ? false : showPromoBadge);
    }

    public BottomSheetRecyclerDialog(final ActivityHost activityHost,
            final Model model,
            final DialogBase.Config config, final CharSequence title,
            final boolean showPromoBadge) {
        super(activityHost, model, config, R.layout.dialog_sheet_recycler_view);

        // These lookups need parentLayout, which the superclass constructor sets from the given
        // layout.
        this.headerText = parentLayout.findViewById(R.id.header_text_view);
        this.smallImage = parentLayout.findViewById(R.id.small_image_view);
        this.recyclerView = parentLayout.findViewById(R.id.recycler_view);
        this.headerView = parentLayout.findViewById(R.id.header_view);

        View promoButton = parentLayout.findViewById(R.id.pro_badge);
        TextView bottomButton = parentLayout.findViewById(R.id.bottom_button);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setItemAnimator(new ScaleItemAnimator(this.context, 0.0f, 2));


        // The title must not be null. An empty title hides the header text instead of showing a
        // blank line.
        final boolean hasTitle = title.length() != 0;
        headerText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (hasTitle) {
            headerText.setText(title);
        }

        if (headerView != null) {
            // The listener is added only when a header exists, so lists without a header skip the
            // per-scroll work.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    final View headerView = BottomSheetRecyclerDialog.this.headerView;
                    if (headerView != null) {
                        // canScrollVertically(-1) is true once the list can scroll back up, so the
                        // header is selected whenever the first row is not fully at the top.
                        headerView.setSelected(BottomSheetRecyclerDialog.this
                                .recyclerView.canScrollVertically(-1));
                    }
                }

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                }
            });
        }

        if (promoButton != null) {
            // The badge is optional in the layout; when it is present, its visibility follows
            // showPromoBadge.
            promoButton.setVisibility(showPromoBadge ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public View getParentView() {
        // The list, not the whole sheet, is returned as the parent view.
        return this.recyclerView;
    }

    // Bit 0x10 of defaultsMask means showPromoBadge was not given and defaults to false
    public BottomSheetRecyclerDialog(final ActivityHost activityHost,
            final DialogModel model,
            final DialogBase.Config config, final int titleRes,
            final boolean showPromoBadge, final int defaultsMask) {
        this(activityHost, (Model) model, config, titleRes, (defaultsMask & 0x10) != 0 ? false : showPromoBadge);
    }

    public BottomSheetRecyclerDialog(final ActivityHost activityHost,
            final Model model,
            final DialogBase.Config config, final int titleRes,
            final boolean showPromoBadge) {
        // Resolves the title text from the host's context, then builds the dialog exactly as with
        // a CharSequence title.
        this(activityHost, model, config, activityHost.getContext().getString(titleRes), showPromoBadge);
    }

}
