/*
 * A parameter holder: context is final and set by the constructor. The sixteen other fields are
 * public, untyped and assignable one by one after construction.
 */
package app.core;

/**
 * What the home controller hands its home screen (HomeScreen): the screen's payload, then sixteen further parts.
 * Their names follow the home controller's own members (its all-apps page, current screen, switches, focus, ...);
 * nothing fills them.
 */
public final class ScreenLifecycle {
    public final AbstractScreen.Payload context;
    /**
     * These Object fields all start null; readers must cast each one to its expected type and
     * handle null.
     */
    public Object sheet;
    public Object screen;
    public Object selectionListener;
    public Object currentState;
    public Object scrollListener;
    public Object transaction;
    public Object screenApplier;
    public Object pauser;
    public Object itemUpdater;
    public Object refresher;
    public Object transitionQueue;
    public Object focusMover;
    public Object loadListener;
    public Object queryListener;
    public Object transitionTarget;
    public Object stateApplier;

    public ScreenLifecycle(AbstractScreen.Payload context) {
        this.context = context;
    }
}
