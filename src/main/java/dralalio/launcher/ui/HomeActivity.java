package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ActivityHost;
import app.core.DialogBase;
import app.core.DialogModel;
import app.core.DialogPolicy;
import app.core.ItemListPresenter;
import app.core.Keys;
import app.core.LauncherComponent;
import app.core.NotificationPullGestureListener;
import app.core.PreferenceStore;
import app.core.StatusBarAction;
import app.core.TouchGestureHost;
import app.core.MessageSink;
import app.core.WeatherView;
import app.core.WidgetPickerGesture;

import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home screen: the launcher's list, and the host of the app's dialogs. */
public class HomeActivity extends AppCompatActivity implements ActivityHost {
    private DialogBase<? extends DialogModel> currentFragment;
    private Function1<Object, Unit> statusBarEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ItemListPresenter controller = ((LauncherApplication) getApplication()).getLauncherComponent().homeController;
        list.setAdapter(controller.adapter);
        // The rows' swipes: a message row may be swiped in the directions it accepts (ItemTouchCallback).
        new ItemTouchHelper(controller.touchHelper).attachToRecyclerView(list);
        controller.applyScreen();
        // A long press on home that no row takes opens the widget picker.
        new WidgetPickerGesture(list, controller);
        LauncherComponent component = ((LauncherApplication) getApplication()).getLauncherComponent();
        // Pulls past the ends of the list: down opens the notification shade (or closes search), up opens search.
        new TouchGestureHost(list, new NotificationPullGestureListener(this, component.listenerHub, controller,
                component.prefs, (PreferenceStore) component.getScope().get(Keys.keyOf(PreferenceStore.class), null, null)));
        // The status bar stays out of the way of the list; a pull down peeks it.
        WindowInsetsControllerCompat bars = new WindowInsetsControllerCompat(getWindow(), list);
        bars.hide(WindowInsetsCompat.Type.statusBars());
        statusBarEvents = event -> {
            if (event == StatusBarAction.PEEK_STATUS_BAR) bars.show(WindowInsetsCompat.Type.statusBars());
            else if (event == StatusBarAction.HIDE_STATUS_BAR) bars.hide(WindowInsetsCompat.Type.statusBars());
            return Unit.INSTANCE;
        };
        component.listenerHub.uiEvents.listeners.add(statusBarEvents);
        messageSink().observe(this);
    }

    @Override
    protected void onDestroy() {
        ((LauncherApplication) getApplication()).getLauncherComponent().listenerHub.uiEvents.listeners.remove(statusBarEvents);
        super.onDestroy();
    }

    /** Home pressed while home is shown: the dialogs close, except one that may not be dismissed. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        messageSink().onHostDismissed(this, true);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) currentFragment.cancel();
        else super.onBackPressed();
    }

    private MessageSink messageSink() {
        return ((LauncherApplication) getApplication()).getMessageSink();
    }

    @Override
    public DialogPolicy getNavigator() {
        return DialogPolicy.HOME;
    }

    @Override
    public void setCurrentFragment(DialogBase<? extends DialogModel> fragment) {
        currentFragment = fragment;
    }

    @Override
    public DialogBase<? extends DialogModel> getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return getSystemService(InputMethodManager.class);
    }

    /** No weather view on the home screen yet. */
    @Override
    public WeatherView getPreferences() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
