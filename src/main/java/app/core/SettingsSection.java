/*
 * Defines a settings section with a single fixed entry, which opens the settings screen for this
 * section's id. It also has a filter that chooses which apps the section shows. The filter keeps
 * enabled apps whose flags avoid a mask. From those it takes the twelve best-ranked apps plus
 * every app with flag bit 1 or 4, without duplicates.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsSection extends BaseSection {

    public static final Companion Companion = new Companion(null);
    /**
     * A one-element list built in the constructor; getEntries returns this same list each time.
     */
    public final List<LaunchOptions> items;

    public SettingsSection(AppPreferences prefs, BaseSection.Callback callback) {
        super(prefs.getId(), false, false, 1, false, false, callback);
        this.items = Collections.singletonList(new SectionItem(id, R.string.notification_summary_choose_apps, R.string.notification_summary_no_missing_out_summary, null, null));
    }

    @Override
    public boolean openSettings() {
        getHost().requireEditable();
        SettingsActivity.Companion.start(getHost().getContext(), id);
        return true;
    }

    @Override
    public List<LaunchOptions> getEntries() {
        return items;
    }

    @Override
    public boolean matchesFilter(LauncherItem item) {
        // Any AppItem matches here; filterItems applies the stricter flag and enabled rules.
        return item instanceof AppItem;
    }

    @Override
    public List<LauncherItem> filterItems(List<? extends LauncherItem> list) {
        ArrayList eligible = new ArrayList();
        for (Object element : list) {
            LauncherItem launcherItem = (LauncherItem) element;
            boolean included = false;
            if (launcherItem instanceof AppItem) {
                AppItem appItem = (AppItem) launcherItem;
                // The mask 0xffff82 covers bits 1, 7 and 8 through 23. Flags 0x4 pass, because bit
                // 2 is outside the mask, while flags 0x2 are rejected. Bits 0 and 2, which are
                // tested below, therefore never exclude an app.
                if (appItem.isEnabled() && (appItem.flags & 0xffff82L) == 0) {
                    included = true;
                }
            }
            if (included) {
                eligible.add(element);
            }
        }
        // The 12 best-ranked apps, plus every app that has flag bit 1 or 4 set
        List<? extends LauncherItem> ranked = new ArrayList<>(eligible);
        Objects.requireNonNull(LauncherItem.Companion);
        CollectionsKt.sortWith(ranked, LauncherItem.rankOrder);
        List topRanked = LauncherUtils.takeFirst(ranked, 12);
        ArrayList flaggedApps = new ArrayList();
        // Scans every eligible app, not only the top twelve, so a flagged app ranked below twelfth
        // is still included.
        for (Object candidate : eligible) {
            LauncherItem launcherItem = (LauncherItem) candidate;
            boolean flagged = false;
            if (launcherItem instanceof AppItem) {
                AppItem appItem = (AppItem) launcherItem;
                if ((appItem.flags & (1L | 4L)) != 0) {
                    flagged = true;
                }
            }
            if (flagged) {
                flaggedApps.add(candidate);
            }
        }
        // The set keeps insertion order and drops apps that appear in both lists. The result lists
        // the top-ranked apps first, then flagged ones not already included. For example, 15
        // eligible apps with flagged ones at ranks 3 and 14 give 13 items.
        Set set = CollectionsKt.toMutableSet(topRanked);
        CollectionsKt.addAll(set, flaggedApps);
        return CollectionsKt.toList(set);
    }

    public static final class Companion {
        /**
         * Holds no state; the argument is ignored.
         */
        public Companion(DefaultConstructorMarker listFactoryArgs) {
        }
    }
}
