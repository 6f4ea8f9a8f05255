/*
 * Sets up the home screen around one RecyclerView fed by the application component's
 * ItemListPresenter. The adapter, row swipes, pull and long-press gestures and the toolbar all
 * defer to the presenter's current screen. Two listeners on the component's UI event hub show or
 * hide the status bar and focus the search field; both are added in onCreate and removed in
 * onDestroy. As ActivityHost it hosts the app's dialogs: back cancels the current one first, and a
 * new intent dismisses them and refreshes the screen.
 */
package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ActivityHost;
import app.core.AppPermissionChecker;
import app.core.DialogBase;
import app.core.DialogModel;
import app.core.DialogPolicy;
import app.core.FocusRequest;
import app.core.ItemKind;
import app.core.LauncherEvent;
import app.core.SearchCallbacks;
import app.core.ItemListPresenter;
import app.core.Keys;
import app.core.LauncherComponent;
import app.core.NotificationPullGestureListener;
import app.core.PermissionChecker;
import app.core.PreferenceStore;
import app.core.StatusBarAction;
import app.core.TouchGestureHost;
import app.core.MessageSink;
import app.core.WeatherRepository;
import app.core.WeatherView;
import app.core.WidgetPickerGesture;

import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home screen: the launcher's list, and the host of the app's dialogs. */
public class HomeActivity extends AppCompatActivity implements ActivityHost {
    /**
     * Set by the dialog code through setCurrentDialog; back checks it before anything else.
     */
    private DialogBase<? extends DialogModel> currentDialog;
    /**
     * Kept so that onDestroy can remove the same lambda instance it added.
     */
    private Function1<Object, Unit> statusBarEvents;
    private WeatherView weatherView;
    private Function1<Object, Unit> toolbarEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The presenter and its adapter belong to the application component, not to this activity,
        // so a recreated activity attaches the same adapter.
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
        // Events are untyped and compared by identity with the StatusBarAction values; any other
        // event is ignored.
        statusBarEvents = event -> {
            if (event == StatusBarAction.PEEK_STATUS_BAR) bars.show(WindowInsetsCompat.Type.statusBars());
            else if (event == StatusBarAction.HIDE_STATUS_BAR) bars.hide(WindowInsetsCompat.Type.statusBars());
            return Unit.INSTANCE;
        };
        // The hub belongs to the application component. onDestroy takes this listener off so that
        // a destroyed window is not driven.
        component.listenerHub.uiEvents.listeners.add(statusBarEvents);
        messageSink().observe(this);
        // The weather's place shows on home, under the list, once one is saved.
        weatherView = new WeatherView(this);
        // Laid over the content at its own size, pinned to the bottom start corner.
        addContentView(weatherView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        ((WeatherRepository) component.getScope().get(Keys.keyOf(WeatherRepository.class), null, null)).attach(weatherView);
        // Added last, so the toolbar lies above both the list and the weather view.
        showToolbar(controller, component, list);
    }

    /** The user answered a permission the launcher asked for (AppPermissionChecker). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((AppPermissionChecker) ((LauncherApplication) getApplication()).getLauncherComponent().getScope()
                .get(Keys.keyOf(PermissionChecker.class), null, null)).onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * The toolbar's search field and the floating button, over the list: typing opens search and sets its query,
     * emptying the field clears it, the action key activates the first result of a query, and the button does what the
     * shown screen says. The keyboard event of the search screen focuses the field.
     */
    private void showToolbar(ItemListPresenter controller, LauncherComponent component, RecyclerView list) {
        // Inflated without a parent and given full-screen layout parameters, over the rest of the
        // content.
        addContentView(getLayoutInflater().inflate(R.layout.home_toolbar, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EditText field = findViewById(R.id.search_field);
        FloatingActionButton fab = findViewById(R.id.fab);
        // The list starts under the field.
        field.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                list.setPadding(list.getPaddingLeft(), bottom, list.getPaddingRight(), list.getPaddingBottom()));
        // Each click asks the screen that is current at that moment, not the one shown when the
        // listener was set.
        fab.setOnClickListener(view -> controller.getCurrentScreen().onFabClick(fab));
        // A drag on the button is the shown screen's to take (all apps: search opens); a drag taken is no click.
        GestureDetector fabDrag = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                // GestureDetector's dy is the last position minus the current one. So a finger
                // moving down 12 px gives dy −12, and the screen gets 12.
                boolean taken = controller.getCurrentScreen().onFabScroll(fab, -dy);
                // The view performs a click on release only while it is pressed, so clearing the
                // pressed state here stops the click.
                if (taken) fab.setPressed(false);
                return taken;
            }
        });
        // Returns the detector's answer, so events it does not take, such as the press and a plain
        // tap, still reach the button's own handling.
        fab.setOnTouchListener((view, event) -> fabDrag.onTouchEvent(event));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String query = text.toString();
                // Outside search, typing first tries to open search; an emptied field, or a screen
                // that refuses to open it, stops here. For example, typing "a" on home calls
                // openSearch, and on success the search screen gets the query "a".
                if (!(controller.getCurrentScreen() instanceof SearchCallbacks) && (query.isEmpty() || !controller.openSearch())) {
                    return;
                }
                // Read again after openSearch, because the cast relies on that call having made a
                // search screen current.
                SearchCallbacks search = (SearchCallbacks) controller.getCurrentScreen();
                if (query.isEmpty()) search.clearQuery();
                else search.setQuery(query);
            }
        });
        // A hardware Enter tells its press and its release: the press activates, where a query's results may be selected.
        field.setOnEditorActionListener((view, action, event) -> {
            // A null event comes from the soft keyboard. Focus moves into the list only when the
            // field has text and the results can be selected.
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && field.length() > 0
                    && controller.getCurrentScreen().isSearchSelectable()) controller.moveFocus(new FocusRequest(list, null), 1);
            // Every action counts as handled, so the field's default handling of it never runs.
            return true;
        });
        // Leaving search empties the field, so the next query starts anew.
        controller.stateLiveData.observe(this, kind -> {
            // Checking the length first avoids a needless setText on an empty field, which would
            // fire afterTextChanged again.
            if (kind != ItemKind.SEARCH && field.length() > 0) field.setText("");
        });
        toolbarEvents = event -> {
            // The keyboard is asked for only when the field actually took focus.
            if (event == LauncherEvent.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT && field.requestFocus()) {
                getInputMethodManager().showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
            return Unit.INSTANCE;
        };
        component.listenerHub.uiEvents.listeners.add(toolbarEvents);
    }

    /**
     * Both hub listeners come off before the activity goes; if left on, the application-wide hub
     * would keep this window and field reachable.
     */
    @Override
    protected void onDestroy() {
        ((LauncherApplication) getApplication()).getLauncherComponent().listenerHub.uiEvents.listeners.remove(statusBarEvents);
        ((LauncherApplication) getApplication()).getLauncherComponent().listenerHub.uiEvents.listeners.remove(toolbarEvents);
        super.onDestroy();
    }

    /**
     * Home pressed while home is shown: the dialogs close, one that may not be dismissed otherwise too; from another
     * screen the home list is shown, loaded anew.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        messageSink().onHostDismissed(this, true);
        ((LauncherApplication) getApplication()).getLauncherComponent().homeController.refreshScreen();
    }

    /** Back closes the dialog shown, else leads to the screen the shown one came from; home stays. */
    @Override
    public void onBackPressed() {
        // Never falls through to super, so back on home does not finish the activity.
        if (currentDialog != null) currentDialog.cancel();
        else ((LauncherApplication) getApplication()).getLauncherComponent().homeController.getCurrentScreen().navigateBack();
    }

    /**
     * The sink is application-wide; the activity only looks it up each time.
     */
    private MessageSink messageSink() {
        return ((LauncherApplication) getApplication()).getMessageSink();
    }

    @Override
    public DialogPolicy getDialogPolicy() {
        return DialogPolicy.HOME;
    }

    @Override
    public void setCurrentDialog(DialogBase<? extends DialogModel> dialog) {
        currentDialog = dialog;
    }

    @Override
    public DialogBase<? extends DialogModel> getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public ViewGroup getContentView() {
        // The window's content frame, which also holds the weather view and the toolbar added
        // through addContentView.
        return findViewById(android.R.id.content);
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return getSystemService(InputMethodManager.class);
    }

    /** The weather view on the home screen. */
    @Override
    public WeatherView getWeatherView() {
        // Null until onCreate has created it.
        return weatherView;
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
