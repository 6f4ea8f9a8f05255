/*
 * Drives the whole launcher under Robolectric with native graphics and prints what each screen
 * shows instead of asserting. start installs six apps, opens HomeActivity, dumps the view tree and
 * saves a PNG. It then walks through all apps, search, pull gestures, the floating button and
 * back, a long press, and the database's table list. dialogs takes the MessageSink through an
 * awaited prompt and a stacked pair of dialogs. After each step, settle advances the paused main
 * looper so posted work and animations finish before anything is printed. Shade replaces the
 * StatusBarManager shadow to record which panel the launcher expanded.
 */
package dralalio.launcher;

import android.app.StatusBarManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Looper;

import app.core.BottomSheetDialog;
import app.core.DialogPolicy;
import app.core.DialogResult;
import app.core.Keys;
import app.core.LauncherComponent;
import app.core.MessageSink;
import app.core.ItemListPresenter;
import app.core.Navigator;
import app.core.SearchSuggestionsPresenter;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.ui.HomeActivity;

import java.time.Duration;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatusBarManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric builds the Application and HomeActivity as Android would; this prints what the screen
 * shows and saves it to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartRunner.Shade.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The apps on the phone, as a user's would be.
        Phone.install("org.mozilla.firefox", "Firefox");
        Phone.install("com.android.camera2", "Camera");
        Phone.install("com.android.dialer", "Phone");
        Phone.install("com.android.messaging", "Messages");
        Phone.install("com.android.calendar", "Calendar");
        Phone.install("org.videolan.vlc", "VLC");
        // setup drives the activity through create, start, post-create and resume, and visible
        // attaches its window so the decor view gets a real size to draw at.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Lets the work posted by the installs and by startup run before the tree is read.
        settle();
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, "");
        // The bitmap takes the decor view's size; createBitmap throws if either side is zero, so
        // this relies on visible() having laid the window out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home.png");
        // Creates target/ when it does not exist yet, since FileOutputStream cannot create missing
        // parent directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
        // "Add favorites" leads to all apps: the apps, then the launcher's own entries.
        LauncherComponent component = ((LauncherApplication) home.getApplication()).getLauncherComponent();
        ((Navigator) component.getScope().get(Keys.keyOf(Navigator.class), null, null)).navigate();
        settle();
        // The controller's state names the screen now shown, so each printed header confirms where
        // navigation landed.
        System.out.println("== all apps (" + component.homeController.getCurrentState() + ")");
        print(home.findViewById(R.id.list), "");
        // applyScreen is followed by a header that reports the state again, which shows the list
        // back on home.
        component.homeController.applyScreen();
        settle();
        System.out.println("== back home (" + component.homeController.getCurrentState() + ")");
        // A query typed in the toolbar's field opens search over home; it lists what it finds.
        ItemListPresenter presenter = component.homeController;
        // Every screen here renders into this one RecyclerView, so later steps keep reading the
        // same list.
        RecyclerView list = home.findViewById(R.id.list);
        ((TextView) home.findViewById(R.id.search_field)).setText("ca");
        // The cast right after setText only works if typing switches the current screen to search
        // synchronously; any other screen would throw ClassCastException.
        SearchSuggestionsPresenter search = (SearchSuggestionsPresenter) presenter.getCurrentScreen();
        // Search results arrive asynchronously, so this loop polls up to 50 times, each a settle
        // plus 20 ms of real sleep, until the adapter holds 3 items. If they never come, it goes
        // on and prints whatever is there.
        for (int i = 0; i < 50 && presenter.adapter.getItemCount() != 3; i++) {
            settle();
            Thread.sleep(20);
        }
        System.out.println("== search, typed \"" + search.getQuery() + "\" (" + presenter.getCurrentState() + ")");
        print(list, "");
        // Leaves search so the pulls start from home.
        presenter.applyScreen();
        settle();
        // The pulls on the home list (NotificationPullGestureListener).
        List<Object> bar = new ArrayList<>();
        // Collects every event the UI hub sends; the lambda returns Unit.INSTANCE because a Kotlin
        // function type called from Java needs a return value.
        Function1<Object, Unit> barEvents = event -> { bar.add(event); return Unit.INSTANCE; };
        // The listener sits on the hub's own list and is taken off again after the three pulls.
        component.listenerHub.uiEvents.listeners.add(barEvents);
        // Scrolls to the last item so the first pull begins at the end of the list.
        list.scrollToPosition(presenter.adapter.getItemCount() - 1);
        settle();
        // The finger goes from y 400 to y 40, which is an upward pull.
        pull(list, 400f, 40f);
        System.out.println("== pull up at the end of the home list: " + presenter.getCurrentState());
        // From y 40 to 400 is a downward pull; the first lands while search is open and the next
        // one on home.
        pull(list, 40f, 400f);
        System.out.println("== pull down on search: " + presenter.getCurrentState());
        pull(list, 40f, 400f);
        // bar shows the events the hub sent, and Shade.opened shows which panel StatusBarManager
        // was asked to expand.
        System.out.println("== pull down on home: " + presenter.getCurrentState() + ", status bar " + bar
                + ", the system opened the " + Shade.opened);
        component.listenerHub.uiEvents.listeners.remove(barEvents);
        // The floating button and back: home's button opens all apps, that of all apps search; back leads home,
        // which stays. A long press on an app opens its screen.
        View fab = home.findViewById(R.id.fab);
        StringBuilder moves = new StringBuilder();
        // Two presses of the floating button, then two of back, in that order; each is followed by
        // settle and the state it produced.
        for (Runnable press : new Runnable[] {fab::performClick, fab::performClick, home::onBackPressed, home::onBackPressed}) {
            press.run();
            settle();
            // A comma goes before every state except the first, for example "A, B, C, D".
            moves.append(moves.length() == 0 ? "" : ", ").append(presenter.getCurrentState());
        }
        // isFinishing tells whether the second back on home closed the activity.
        System.out.println("== fab, fab, back, back: " + moves + "; the launcher finishing: " + home.isFinishing());
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only rows on
        // screen are searched and Firefox must be visible for the long press to happen.
        for (int i = 0; i < presenter.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(R.id.label) instanceof TextView
                    && ((TextView) row.itemView.findViewById(R.id.label)).getText().toString().equals("Firefox")) {
                // Long-presses the first row labelled Firefox and then stops searching.
                row.itemView.performLongClick();
                break;
            }
        }
        settle();
        System.out.println("== long press on Firefox (" + presenter.getCurrentState() + ")");
        print(list, "");
        // Back leaves the app's screen before the database is read.
        home.onBackPressed();
        settle();
        Database db = ((LauncherApplication) home.getApplication()).getDatabase();
        // The query runs on a worker thread, and get() blocks the test until the table names come
        // back.
        List<String> tables = Executors.newSingleThreadExecutor().submit(() -> {
            List<String> names = new ArrayList<>();
            // sqlite_master lists the schema; the filter keeps only tables, sorted by name.
            try (android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query(
                    "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name")) {
                while (c.moveToNext()) names.add(c.getString(0));
            }
            return names;
        }).get();
        System.out.println("== database " + Database.NAME + " (version 53): " + tables);
    }

    /**
     * The dialogs, as a user meets them in the started app: a prompt asks and waits for the button pressed, a second
     * dialog replaces the first, which comes back when the second closes. Saves target/dialog.png.
     */
    @Test
    public void dialogs() throws Exception {
        // Starts a fresh activity, and with it a fresh application, separate from the one in
        // start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        MessageSink sink = ((LauncherApplication) home.getApplication()).getMessageSink();
        // UNDISPATCHED runs the block at once up to its first suspension, so the prompt is
        // requested before settle. The Deferred completes later with the button's result.
        Deferred<DialogResult> answer = BuildersKt.async(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.UNDISPATCHED, (scope, continuation) -> sink.showAndAwait(true, DialogPolicy.HOME, builder -> {
                    builder.setTitle("Ask");
                    builder.setMessageRes(R.string.add_to_favorites_explanation, false);
                    builder.setPositiveButton(R.string.button_done, 0, 0, false, false, null);
                    // The Kotlin builder lambda needs a Unit returned when it is written in Java.
                    return Unit.INSTANCE;
                }, continuation));
        settle();
        System.out.println("== showAndAwait: the home screen shows");
        printDialog(home);
        saveScreenshot(home, "target/dialog.png");
        // Pressing the positive button ends the wait. Deferred.getCompleted on the next print
        // throws if that has not happened yet.
        home.getContentView().findViewById(R.id.positive_button).performClick();
        settle();
        System.out.println("== pressed \"Done\": showAndAwait returned " + answer.getCompleted() + "; dialogs left: " + sink.hasDialog());

        // newDialog shows a dialog without waiting for an answer, unlike showAndAwait above.
        sink.newDialog(true, DialogPolicy.HOME, builder -> {
            builder.setTitle("First");
            builder.setPositiveButton(R.string.button_done, 0, 0, false, false, null);
            return Unit.INSTANCE;
        });
        settle();
        System.out.println("== first dialog");
        printDialog(home);
        sink.newDialog(true, DialogPolicy.HOME, builder -> {
            builder.setTitle("Second");
            builder.setNegativeButton(R.string.button_cancel, null);
            return Unit.INSTANCE;
        });
        settle();
        System.out.println("== second dialog replaces it");
        printDialog(home);
        // Cancel closes the second dialog; the print after settle shows whether the first came
        // back.
        home.getContentView().findViewById(R.id.negative_button).performClick();
        settle();
        System.out.println("== second closed (\"Cancel\"): the first is back");
        printDialog(home);
        sink.dismissCurrent(false);
        settle();
        System.out.println("== first dismissed: the sheet hid and left; dialogs left: " + sink.hasDialog());
        printDialog(home);
    }

    /** A finger put down on the list at the first y, moved to the others and lifted at the last, 100 ms apart. */
    private static void pull(RecyclerView list, float... ys) {
        // Every event shares this down time, so they form one gesture.
        long start = SystemClock.uptimeMillis();
        // Runs ys.length + 1 times: a down at the first y, moves in between, and an up at the
        // last. With (400, 40) that is DOWN at 400 at 0 ms, MOVE at 40 at 100 ms and UP at 40 at
        // 100 ms.
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Clamps the index so the up reuses the last y and time instead of reading past the
            // array.
            int at = Math.min(i, ys.length - 1);
            // x stays fixed at 100 and the meta state is 0, so only the vertical movement varies.
            MotionEvent event = MotionEvent.obtain(start, start + 100L * at, action, 100f, ys[at], 0);
            list.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        settle();
    }

    /** The system's status bar: tells which panel the launcher asked it to open. */
    @Implements(StatusBarManager.class)
    public static class Shade extends ShadowStatusBarManager {
        /**
         * Static, so one value is shared by every instance Robolectric makes, and it starts as
         * "nothing" until a panel is expanded.
         */
        static String opened = "nothing";

        @Implementation
        protected void expandNotificationsPanel() {
            opened = "notification shade";
        }

        @Implementation
        protected void expandSettingsPanel() {
            opened = "quick settings";
        }
    }

    private static void settle() {
        // idleFor advances the paused main looper's clock by one second and runs every task that
        // falls due in that time, including delayed ones and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void printDialog(HomeActivity home) {
        if (home.getCurrentDialog() instanceof BottomSheetDialog) {
            int state = ((BottomSheetDialog<?>) home.getCurrentDialog()).getBehavior().getState();
            // The numbers are BottomSheetBehavior's constants for the expanded, collapsed and
            // hidden states.
            System.out.println("bottom sheet state " + state + " (3 expanded, 4 collapsed, 5 hidden)");
        }
        // Prints the content view rather than the whole window, so only what the activity shows is
        // listed.
        print(home.getContentView(), "");
    }

    /**
     * Draws the decor view the same way start does. The path is used as given, so its directory
     * has to exist already.
     */
    private static void saveScreenshot(HomeActivity home, String path) throws Exception {
        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + new File(path).getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Shows the id's resource entry name, or nothing for a view without an id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, with two more spaces of indent per level.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
