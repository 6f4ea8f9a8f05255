/*
 * Watches vertical pulls on a view: a downward pull opens the notification or quick-settings panel
 * and emits peek and hide status bar events as it crosses a threshold, while an upward pull can
 * open search from the home screen. reset must run first to arm a gesture and pick its direction
 * in state; onTouch then records the first y, feeds every event to the velocity tracker and keeps
 * the latest; finishGesture judges distance, then velocity, and returns to idle. peeked outlives
 * gestures and is cleared only when a downward gesture is armed.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import dralalio.launcher.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPullGestureListener implements View.OnTouchListener, TouchGestureHost.Listener {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final ListenerHub listenerHub;
    public boolean peeked;
    public boolean pendingDownY;
    public final SharedPreferences preferences;
    public final ItemListPresenter keyHandler;
    public final PreferenceStore guard;
    /**
     * Thirty times the platform minimum fling velocity, compared with a velocity in pixels per
     * second; if that minimum were 50, a fling needs more than 1500.
     */
    public final float flingVelocityThreshold;
    public final float peekThreshold;
    /**
     * Pixel distance from the first touch that the final position must exceed for a gesture to act
     * without a fling.
     */
    public final float revealThreshold;
    public long pointerUpTime;
    // 1: tracking a downward pull, 3: tracking an upward pull, 2: idle
    public int state;
    public Float downY;
    public VelocityTracker velocityTracker;
    public MotionEvent lastEvent;

    public NotificationPullGestureListener(Context context2, ListenerHub controller2, ItemListPresenter keyDispatcher, SharedPreferences prefs, PreferenceStore activityGuard) {
        this.context = context2;
        this.listenerHub = controller2;
        this.keyHandler = keyDispatcher;
        this.preferences = prefs;
        this.guard = activityGuard;
        this.flingVelocityThreshold = ((float) 30) * ViewConfiguration.get(context2).getScaledMinimumFlingVelocity();
        this.revealThreshold = context2.getResources().getDimension(
                R.dimen.gesture_reveal_notification_shade_threshold);
        this.peekThreshold = context2.getResources().getDimension(
                R.dimen.gesture_peek_status_bar_threshold);
        this.state = 2;
    }

    @Override
    public void reset(boolean homeDisabled) {
        // Each gesture gets a fresh tracker; finishGesture recycles it and clears the field, and one
        // that a gesture left behind is recycled here.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }
        this.velocityTracker = VelocityTracker.obtain();
        this.lastEvent = null;
        this.downY = null;
        if (homeDisabled) {
            this.peeked = false;
        }
        this.pendingDownY = true;
        // With home disabled the gesture watches for a downward pull (state 1); otherwise it
        // watches for an upward pull (state 3).
        this.state = !homeDisabled ? 3 : 1;
    }

    public final void triggerHome() {
        this.guard.notifyGesture();
        ItemListPresenter handler = this.keyHandler;
        // Search opens only while the list shows HOME and the HOME_SEARCH preference, which
        // defaults to true, is on; the guard is notified either way.
        if (handler.getCurrentState() == ItemKind.HOME && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", true)) {
            handler.openSearch();
        }
    }

    public final void expandPanel(boolean fromPointerUp) {
        this.guard.notifyGesture();
        ItemListPresenter handler = this.keyHandler;
        // While search is showing, a downward pull leaves it through applyScreen instead of
        // opening a system panel.
        if (handler.getCurrentState() == ItemKind.SEARCH && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", true)) {
            handler.applyScreen();
        } else if (fromPointerUp) {
            Context context = this.context;
            try {
                // The panels are opened by reflection on the statusbar system service; any failure
                // goes to ErrorReporter instead of being thrown.
                Class.forName("android.app.StatusBarManager").getMethod("expandSettingsPanel")
                        .invoke(context.getSystemService("statusbar"));
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        } else {
            Context context = this.context;
            try {
                Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                        .invoke(context.getSystemService("statusbar"));
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public void finishGesture() {
        this.pendingDownY = false;
        int state = this.state;
        // Going idle first makes onTouch ignore events that arrive while the outcome is decided;
        // the armed direction lives on in the local.
        this.state = 2;
        MotionEvent event = this.lastEvent;
        if (event != null) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                Float savedDownY = this.downY;
                if (savedDownY == null) {
                    return;
                }
                float msFloatValue = savedDownY.floatValue();
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();
                velocityTracker.clear();
                velocityTracker.recycle();
                float y = event.getY() - msFloatValue;
                this.velocityTracker = null;
                // a secondary pointer lifted within 150 ms before the end opens quick settings
                boolean isUpTrigger = this.pointerUpTime != 0L && event.getEventTime() - this.pointerUpTime <= 150L;
                this.pointerUpTime = 0L;
                // Distance returns only when its sign matches the armed direction; otherwise the
                // velocity check still runs. Example: revealThreshold 200, first y 100, last y 350
                // gives 250, so an armed downward pull expands a panel.
                if (Math.abs(y) > this.revealThreshold) {
                    if (y > 0.0f && state == 1) {
                        expandPanel(isUpTrigger);
                        return;
                    } else if (y < 0.0f && state == 3) {
                        triggerHome();
                        return;
                    }
                }
                if (Math.abs(yVelocity) > this.flingVelocityThreshold) {
                    if (yVelocity > 0.0f && state == 1) {
                        expandPanel(isUpTrigger);
                    } else if (yVelocity < 0.0f && state == 3) {
                        triggerHome();
                    }
                }
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.state == 2) {
            return false;
        }
        // The first event after reset fixes the starting y that both the peek check and
        // finishGesture measure from.
        if (this.pendingDownY) {
            this.downY = Float.valueOf(event.getY());
            this.pendingDownY = false;
        }
        this.lastEvent = event;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEvent.ACTION_MOVE) {
            if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                this.pointerUpTime = event.getEventTime();
            }
        } else if (this.state == 1) {
            Float savedDownY = this.downY;
            if (savedDownY != null) {
                // Example: first y 100 and peekThreshold 40 give 140; a move to 141 peeks, and a
                // later move back to 139 hides.
                float ms = savedDownY.floatValue() + this.peekThreshold;
                if (!this.peeked) {
                    if (event.getY() > ms) {
                        if (this.keyHandler.getCurrentState() != ItemKind.SEARCH) {
                            this.listenerHub.getUiEvents().emit(StatusBarAction.PEEK_STATUS_BAR);
                        }
                        this.peeked = true;
                    }
                } else if (event.getY() < ms) {
                    this.listenerHub.getUiEvents().emit(StatusBarAction.HIDE_STATUS_BAR);
                    this.peeked = false;
                }
            }
        }
        // Returning false leaves every event to the view's own handling.
        return false;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
