/*
 * Redraws the adapter rows whose item belongs to a queued package user, reading and then emptying
 * the presenter's pending list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one batch of the presenter's queued changes (ItemListPresenter.queueItem): the rows of the items of each
 * queued package show themselves anew. kind tells which of the presenter's posts this is.
 */
public final class DispatchRunnable implements Runnable {
    public final ItemListPresenter presenter;
    public final int kind;

    public DispatchRunnable(ItemListPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        List<PackageUser> batch = presenter.pendingItems;
        // Swapped out before the scan, so users queued while it runs go to the next post.
        presenter.pendingItems = new ArrayList<>();
        List<? extends LaunchOptions> rows = presenter.adapter.items;
        for (int i = 0; i < rows.size(); i++) {
            LaunchOptions row = rows.get(i);
            LauncherItem item = row instanceof ItemHost ? ((ItemHost) row).item : null;
            // Compared with contains, so equal PackageUser values match; rows that are not
            // ItemHosts have no item and are skipped.
            if (item != null && batch.contains(item.getUser())) {
                presenter.notifyItemChanged(i);
            }
        }
    }
}
