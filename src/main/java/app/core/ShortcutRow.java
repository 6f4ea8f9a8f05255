/*
 * The read-only view of a Shortcut table row that ShortcutRecord implements. It has one getter for
 * each column, so rows can be built into items without touching the entity's fields.
 */
package app.core;

/** A row of the Shortcut table as a stored shortcut item is built from it. */
public interface ShortcutRow {
    /**
     * The row's primary key; a ShortcutGroupRef reads 0 here until assignId is called.
     */
    int getId();

    /** How the shortcut launches: 0 a pinned app shortcut, 1 its intents, 2 an intent the launcher handles, 3 custom. */
    int getType();

    /** The package of the app the shortcut belongs to. */
    String getPackageName();

    /** The serial number of the user the shortcut belongs to. */
    long getUserSerial();

    /** The label. */
    String getLabel();

    /** The label as the list sorts it. */
    String getNormalizedLabel();

    /** Its rank in the list. */
    int getRank();

    /** The id the app gave its pinned shortcut. */
    String getShortcutId();

    /** The shortcut's flags. */
    int getFlags();

    /** The shortcut's intents as URIs, one a line. */
    String getIntentUris();

    /** The id of the shortcut's custom icon, or null. */
    Long getCustomIconId();

    /** The class of the activity the shortcut belongs to. */
    String getClassName();
}
