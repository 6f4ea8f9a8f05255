package dralalio.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import app.core.Navigator;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.ui.HomeActivity;

import java.time.Duration;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric builds the Application and HomeActivity as Android would; this prints what the screen
 * shows and saves it to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        settle();
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, "");
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
        // "Add favorites" leads to all apps: the apps, then the launcher's own entries.
        LauncherComponent component = ((LauncherApplication) home.getApplication()).getLauncherComponent();
        ((Navigator) component.getScope().get(Keys.keyOf(Navigator.class), null, null)).navigate();
        settle();
        System.out.println("== all apps (" + component.homeController.getCurrentState() + ")");
        print(home.findViewById(R.id.list), "");
        component.homeController.applyScreen();
        settle();
        System.out.println("== back home (" + component.homeController.getCurrentState() + ")");
        Database db = ((LauncherApplication) home.getApplication()).getDatabase();
        List<String> tables = Executors.newSingleThreadExecutor().submit(() -> {
            List<String> names = new ArrayList<>();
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
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        MessageSink sink = ((LauncherApplication) home.getApplication()).getMessageSink();
        Deferred<DialogResult> answer = BuildersKt.async(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.UNDISPATCHED, (scope, continuation) -> sink.showAndAwait(true, DialogPolicy.HOME, builder -> {
                    builder.setTitle("Ask");
                    builder.setMessageRes(R.string.add_to_favorites_explanation, false);
                    builder.setPositiveButton(R.string.button_done, 0, 0, false, false, null);
                    return Unit.INSTANCE;
                }, continuation));
        settle();
        System.out.println("== showAndAwait: the home screen shows");
        printDialog(home);
        saveScreenshot(home, "target/dialog.png");
        home.getContentView().findViewById(R.id.positive_button).performClick();
        settle();
        System.out.println("== pressed \"Done\": showAndAwait returned " + answer.getCompleted() + "; dialogs left: " + sink.hasDialog());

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
        home.getContentView().findViewById(R.id.negative_button).performClick();
        settle();
        System.out.println("== second closed (\"Cancel\"): the first is back");
        printDialog(home);
        sink.dismissCurrent(false);
        settle();
        System.out.println("== first dismissed: the sheet hid and left; dialogs left: " + sink.hasDialog());
        printDialog(home);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void printDialog(HomeActivity home) {
        if (home.getCurrentFragment() instanceof BottomSheetDialog) {
            int state = ((BottomSheetDialog<?>) home.getCurrentFragment()).getBehavior().getState();
            System.out.println("bottom sheet state " + state + " (3 expanded, 4 collapsed, 5 hidden)");
        }
        print(home.getContentView(), "");
    }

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
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
