/*
 * Names the screens a launcher list can show, one constant each.
 */
package app.core;

/** Which screen of the launcher a list shows. */
public enum ItemKind {
    HOME,
    ALL,
    SEARCH,
    WIDGET_PREVIEW,
    /** The screen of one item. */
    ITEM
}
