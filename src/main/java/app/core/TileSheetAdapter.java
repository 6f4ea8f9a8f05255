/*
 * Adapter for a tile sheet, with two kinds of rows: text tiles with an icon, and one horizontal
 * recycler row. The constructor builds a theme wrapper whose night mode follows the icon settings.
 * That wrapper backs an IconDialogAdapter, sheetController, and supplies the colours and
 * backgrounds for both holders. The horizontal holder gives sheetController to a ScrollHintBinder,
 * and submitTiles fills sheetController's tileList. Rows are ordered by their position.
 * onCreateViewHolder picks a holder by layout resource, and text-tile clicks go to the item's own
 * onClick.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.ui.RubberBandLayout;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TileSheetAdapter extends BaseItemAdapter<TileSheetAdapter.TileItem> {

    public final Context context;
    public final LauncherSettings settings;
    public final ActionHandler actionHandler;
    public final IconSettings themeProvider;
    public final IconPackManager tileSource;
    public final TileDataStore tileFactory;
    public final MessageSink stateHolder;
    public final TileOptions options;
    /**
     * Wrapper with the selected theme and forced night mode; holder backgrounds, tints and
     * loadTintedIcon colours are resolved through it.
     */
    public final Context themedContext;
    /**
     * Its tileList receives the items built in submitTiles, and every horizontal recycler holder
     * passes it to a ScrollHintBinder.
     */
    public final IconDialogAdapter sheetController;
    /**
     * The same instance as context, without the theme wrapper; getContext returns it.
     */
    public final Context hostContext;
    public final IconLoader iconLoader;

    public TileSheetAdapter(
            Context context,
            LauncherSettings settings,
            ActionHandler actionHandler,
            IconSettings themeProvider,
            IconPackManager tileSource,
            TileDataStore tileFactory,
            MessageSink stateHolder,
            TileOptions options,
            IconShapeManager iconShapeManager,
            DialogDependencies dialogDependencies) {
        super(TileItem.class, null);
        this.context = context;
        this.settings = settings;
        this.actionHandler = actionHandler;
        this.themeProvider = themeProvider;
        this.tileSource = tileSource;
        this.tileFactory = tileFactory;
        this.stateHolder = stateHolder;
        this.options = options;

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeProvider.getThemeResId());
        // Force the night mode to match the selected theme
        Configuration configuration = new Configuration();
        int uiMode = themeProvider.isDarkTheme()
                ? Configuration.UI_MODE_NIGHT_YES
                : Configuration.UI_MODE_NIGHT_NO;
        // Copying the current configuration first means only the night bits change below; density,
        // locale and the UI mode type are kept.
        configuration.setTo(context.getResources().getConfiguration());
        // The mask clears only the night bits. Example: current uiMode 0x11 (normal type 0x01,
        // night no 0x10) with a dark theme gives 0x20 | (0x11 & ~0x30) = 0x21.
        configuration.uiMode = uiMode | (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        // ContextThemeWrapper throws IllegalStateException if an override is applied after its
        // resources were first used, so this must come before any use of the wrapper.
        wrapper.applyOverrideConfiguration(configuration);
        this.themedContext = wrapper;
        sheetController = new IconDialogAdapter(themedContext, dialogDependencies.scope, iconShapeManager);

        hostContext = context;
        // Given to every ToastIconItem that submitTiles creates.
        iconLoader = iconShapeManager.getIconCache();
    }

    public abstract static class TileItem implements Adapter.Item {
        public final int position;

        public TileItem(int position) {
            this.position = position;
        }

        @Override
        public int compareTo(Object other) {
            // Orders items by ascending position. Example: positions 3 and 5 give -2, so the first
            // sorts before the second.
            return position - ((TileItem) other).position;
        }
    }

    public static final class TextTileItem extends TileItem {
        public final CharSequence text;
        public final Drawable icon;
        public final Function1<View, Unit> onClick;

        public TextTileItem(
                CharSequence text,
                Drawable icon,
                Function1<? super View, Unit> onClick,
                int position) {
            super(position);
            this.text = text;
            this.icon = icon;
            this.onClick = (Function1<View, Unit>) onClick;
        }

        @Override
        public boolean isSameItem(Object other) {
            // Returns true for every argument, so isSameContent alone tells text tiles apart.
            return true;
        }

        @Override
        public boolean isSameContent(Object other) {
            TileItem tileItem = (TileItem) other;
            // Only the text is compared, with null-safe equality; two tiles with equal text but a
            // different icon or onClick count as the same content.
            return tileItem instanceof TextTileItem &&
                    Intrinsics.areEqual(((TextTileItem) tileItem).text, text);
        }

        @Override
        public int getLayoutRes() {
            // This id is one of the cases onCreateViewHolder switches on to build a
            // TextTileHolder.
            return R.layout.dialog_sheet_tile_no_selection_indicator;
        }
    }

    public final class TextTileHolder extends BaseItemAdapter<TileItem>.BaseViewHolder<TextTileItem> {

        public final TextView headerText;
        public final ImageView iconView;

        public TextTileHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_text_view);
            iconView = view.findViewById(R.id.icon_image_view);
            // The click action captures this holder's root view, so the item's onClick always
            // receives that view.
            TileSheetAdapter.this.bindClick(
                    this,
                    view,
                    new TileSheetAdapter$TextTileHolder$TextTileClickAction(view));
        }

        @Override
        public void bind(TextTileItem diffItem) {
            TextTileItem item = (TextTileItem) diffItem;
            headerText.setText(item.text);
            // A holder can be reused across items, so visibility is set again on every bind before
            // the icon is assigned.
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(item.icon);
        }
    }

    public static final class HorizontalRecyclerItem extends TileItem {

        public HorizontalRecyclerItem() {
            // The position is fixed at 0, so this row sorts ahead of items with positive
            // positions.
            super(0);
        }

        @Override
        public boolean isSameItem(Object other) {
            return true;
        }

        @Override
        public boolean isSameContent(Object other) {
            // It has no fields, so any two HorizontalRecyclerItems have equal content.
            return other instanceof HorizontalRecyclerItem;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_tile_recycler_view_horizontal;
        }
    }

    public final class HorizontalRecyclerHolder extends BaseItemAdapter<TileItem>.BaseViewHolder<HorizontalRecyclerItem> {

        public HorizontalRecyclerHolder(View view) {
            super(view);
            RubberBandLayout rubberBandLayout = view.findViewById(R.id.rubber_band_layout);
            RecyclerView recyclerView = rubberBandLayout.findViewById(R.id.recycler_view);
            View scrollHint = view.findViewById(R.id.scroll_hint);
            // The cast throws ClassCastException if the layout inflates a different view type for
            // this id.
            ImageView scrollHintIcon = (AppCompatImageView) scrollHint.findViewById(R.id.scroll_hint_icon);
            // Drawables and the tint come from themedContext, so they follow the forced night mode
            // rather than the system one.
            rubberBandLayout.setBackground(ContextCompat
                    .getDrawable(themedContext, R.drawable.box_rounded_primary_gradient));
            scrollHint.setBackground(ContextCompat
                    .getDrawable(themedContext, R.drawable.box_scroll_hint_recycler_view_horizontal_primary));
            scrollHintIcon.setImageTintList(ColorStateList.valueOf(DialogExtensionsKt.colorOf(
                    themedContext,
                    R.attr.onWallpaperColor)));
            // The binder is built but not stored in a field; the recycler, the controller, the
            // settings and both layouts are all handed to its constructor.
            new ScrollHintBinder(
                    recyclerView,
                    sheetController,
                    settings,
                    rubberBandLayout,
                    scrollHint);
        }

        @Override
        public void bind(HorizontalRecyclerItem item) {
        }
    }

    public final void submitTiles(
            TileSheet sheet,
            Collection<? extends IconPackInfo> tiles,
            Function1<? super IconPackInfo, Unit> onClick) {
        // Offset for every new item's position, so the tiles continue from the list's first
        // position.
        int startPosition = sheetController.tileList.firstPosition;
        if (!tiles.isEmpty()) {
            ArrayList<IconDialogAdapter.ItemType> items =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tiles, 10));
            int index = 0;
            for (Object tileObj : tiles) {
                int itemIndex = index++;
                // The index turns negative only after Integer.MAX_VALUE items. throwCountOverflow
                // then throws ArithmeticException, so the throw null after it is never reached.
                if (itemIndex < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
                IconPackInfo tile = (IconPackInfo) tileObj;
                // Example: firstPosition 4 with three tiles gives positions 4, 5 and 6.
                items.add(new IconDialogAdapter.ToastIconItem(
                        tile,
                        itemIndex + startPosition,
                        onClick,
                        iconLoader));
            }
            sheetController.tileList.submitList(items);
        } else {
            // With no tiles, a single static item is added at startPosition instead.
            final class PlaceholderAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    TileSheetAdapter.this.actionHandler.closeSheet(sheet);
                    return Unit.INSTANCE;
                }

                public PlaceholderAction() {
                    super(0);
                }
            }
            // When blocked, the block icon has a null action. Otherwise the pen icon gets an
            // action that closes this sheet through actionHandler.
            IconDialogAdapter.StaticIconItem item = options.blocked
                    ? new IconDialogAdapter.StaticIconItem(
                    startPosition,
                    loadTintedIcon(R.drawable.ic_block_white_24dp),
                    null)
                    : new IconDialogAdapter.StaticIconItem(
                    startPosition,
                    loadTintedIcon(R.drawable.ic_pen_tool),
                    new PlaceholderAction());
            sheetController.tileList.addItem(item);
        }
    }

    public final Drawable loadTintedIcon(int resId) {
        Context context = this.context;
        // The drawable is loaded from the plain context, while the tint colour is resolved through
        // themedContext.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        LauncherUtils.tintDrawable(
                drawable,
                DialogExtensionsKt.colorOf(
                        themedContext,
                        R.attr.onWallpaperColor));
        // The tinted drawable is wrapped in AlphaDrawable with a factor of two thirds.
        return new AlphaDrawable(drawable, 0.66666667f);
    }

    @Override
    public Context getContext() {
        // Returns the unthemed host context, not themedContext.
        return hostContext;
    }

    @Override
    public Adapter.ViewHolder onCreateViewHolder(View view, int viewType) {
        switch (viewType) {
            case R.layout.dialog_tile_recycler_view_horizontal:
                return new HorizontalRecyclerHolder(view);
            case R.layout.dialog_sheet_tile_no_selection_indicator:
                return new TextTileHolder(view);
            default:
                // Any view type other than the two layout ids throws SwitchCaseException carrying
                // that value.
                throw new SwitchCaseException(viewType);
        }
    }
}
