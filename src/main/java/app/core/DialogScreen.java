package app.core;

/** A screen shown as a dialog over the list: while it is shown the scroll bar keeps its default sections. */
public interface DialogScreen {
}
