package app.core;

/** A row of the Shortcut table as a stored shortcut item is built from it. */
public interface IdQuery {
    int getId();

    /** How the shortcut launches: 0 a pinned app shortcut, 1 its intents, 2 an intent the launcher handles, 3 custom. */
    int getType();

    /** The package of the app the shortcut belongs to. */
    String hasPermission();

    /** The serial number of the user the shortcut belongs to. */
    long hasOptionalId();

    /** The label. */
    String loadIcon();

    /** The label as the list sorts it. */
    String getOptionalId();

    /** Its rank in the list. */
    int getFlagsOf();

    /** The id the app gave its pinned shortcut. */
    String getTitle();

    /** The shortcut's flags. */
    int getFlagsOf2();

    /** The shortcut's intents as URIs, one a line. */
    String getIntentUris();

    /** The id of the shortcut's custom icon, or null. */
    Long getSerialNumber();

    /** The class of the activity the shortcut belongs to. */
    String getSubtitle();
}
