/*
 * Wraps one stored shortcut row as a launcher item. The constructor copies the row's fields and
 * parses its newline-separated intent URIs into Intents. Bits of the row's flags decide three
 * things: whether it is available (bit 8), whether a stored icon exists (bit 2) and whether it is
 * hidden (0x200). launch dispatches on type for available items; for unavailable ones it shows a
 * toast or asks the sync repository to confirm the launch. Removal goes through onRemove and then
 * confirmRemoval, which may await a delete dialog before the launcher service removes the item.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch
import java.net.URISyntaxException

open class ShortcutItem(
    query: ShortcutRow,
    payload: LauncherItem.Payload,
    managerRef: ManagerRef
) : LauncherItem(
    PackageUser(payload.userManager, query.getPackageName(), query.getUserSerial()),
    EntryKey(query.getId(), 2),
    query.getLabel(),
    query.getNormalizedLabel(),
    0,
    if (query.getType() == 3) managerRef.host else LetterSection(query.getNormalizedLabel()),
    query.getRank(),
    payload
) {
    val shortcutId = query.getShortcutId()
    /**
     * This reads the row's flags directly, so a subclass overriding flags does not change
     * isAvailable. For example, flags 0x0A gives false and 0x02 gives true.
     */
    val isAvailable = (query.getFlags() and 8) != 8
    val intentUris = query.getIntentUris()
    /**
     * An empty string yields an empty array rather than one entry for an empty line. Lines that
     * throw URISyntaxException are dropped, so two lines with one unparseable give a one-element
     * array.
     */
    val intents: Array<Intent> = if (intentUris.isNotEmpty()) {
        intentUris.split("\n")
            .mapNotNull({
                try {
                    Intent.parseUri(it, 0)
                } catch (e: URISyntaxException) {
                    null
                }
            })
            .toTypedArray()
            .also {
                // Only the first parsed intent gets FLAG_ACTIVITY_NEW_TASK; any later intents are
                // left exactly as parsed.
                it.firstOrNull()?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    } else {
        arrayOf()
    }
    /**
     * type and flags are open, and hasIcon, hasHiddenFlag, isCustomType and launch read these
     * properties rather than the row.
     */
    open val type: Int = query.getType()
    open val flags: Int = query.getFlags()
    val customIconId = query.getCustomIconId()
    /**
     * This returns the custom icon id, not the optional id that was passed to the base constructor.
     */
    override val optionalId: Long?
        get() {
            return customIconId
        }
    override val movable = true
    override val removable = true
    override val pinnable = true
    val className = query.getClassName()

    open fun hasIcon() : Boolean {
        // flags 0x202 makes this true and also makes hasHiddenFlag true, since each check tests
        // only its own bit.
        return (flags and 2) == 2
    }

    open fun hasHiddenFlag() : Boolean {
        return (flags and 0x200) == 0x200
    }

    open fun isCustomType() : Boolean {
        return type == 3
    }

    /** Whether the shortcut is on the launcher: hidden ones (flag 0x200) are kept stored but are not. */
    fun isActive(): Boolean = !hasHiddenFlag()

    /** Whether the list of items shows the shortcut: every active one, launchable or not. */
    fun isListed(): Boolean = isActive()

    /**
     * The user serial is read again from userManager instead of taken from the row. The raw
     * intentUris string is stored, so lines dropped during parsing still survive a round trip.
     */
    fun toRecord(): ShortcutRecord {
        return ShortcutRecord(
            key.id,
            user.packageName,
            className,
            userManager.getSerial(user.user),
            shortcutId,
            intentUris,
            label,
            sortName,
            flags,
            type,
            rank,
            customIconId
        )
    }

    override fun loadIcon(context: Context): Drawable? {
        // When the icon bit is clear, this returns before any database access.
        if (!hasIcon()) {
            return null
        }
        val entry = try {
            database.shortcutDao().findShortcut(key.id)
        } catch (ex: Exception) {
            ex.let {
                ErrorReporter.report(it, null)
            }
            null
        }
        fun decodeIconBounds(bytes: ByteArray?): Bitmap? {
            if (bytes == null) {
                return null
            }
            try {
                // This yields null for bytes it cannot decode, and the catch covers an invalid
                // offset or length, so undecodable data ends as a null icon.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
            } catch (ex: IllegalArgumentException) {
                return null
            }
        }
        val bounds = decodeIconBounds(entry?.icon)
        return if (bounds == null) {
            null
        } else {
            IconDrawable(bounds)
        }
    }

    suspend fun confirmRemoval(
        dataSource: DataSource,
        dialogs: MessageSink,

        doNotCheckChanges: Boolean
    ): Boolean {
        // Hidden items are approved without a dialog unless doNotCheckChanges is set; onRemove
        // never reaches this case, because it handles hidden items first.
        if (hasHiddenFlag() && !doNotCheckChanges) {
            return true
        }
        if (isCustomType()) {
            val changeSet = dataSource.loadItem(this, false)
            // If loadItem returns null, changeSet?.intents is null and isNullOrEmpty is true, so a
            // custom-type item is approved without asking.
            val isEmpty = changeSet?.intents.isNullOrEmpty()
            if (isEmpty) {
                return true
            }
        }
        // Only a POSITIVE result counts as confirmation; cancelling or any other result returns
        // false.
        return (dialogs.showAndAwait {
            val dialog = this
            this.setTitle(this@ShortcutItem.label)
            // The icon is loaded by the dialog when it is shown, not when it is built, and is
            // not tinted.
            this.setSmallImage(false) {
                this@ShortcutItem.loadIcon(this@ShortcutItem.context)
            }
            this.setMessageRes(R.string.dialog_delete_item)
            this.setPositiveButton(R.string.button_delete)
            this.setNegativeButton(R.string.button_cancel, null)
        } == DialogResult.POSITIVE)
    }

    override fun toString(): String {
        // The label and shortcut id are masked, and only the key is printed.
        return "Sii(l=***, i=${key}, si=***)"
    }

    override fun onRemove(host: LauncherComponent) {
        // The work runs in coroutineScope, so onRemove returns before the item is actually
        // removed.
        coroutineScope.launch {
            if (hasHiddenFlag()) {
                // Hidden items are removed from the sync repository directly, with no dialog and
                // no call to the launcher service.
                host.syncRepository.remove(this@ShortcutItem, false)
                return@launch
            }
            if (confirmRemoval(host.dataSource, host.messageSink, false)) {
                host.launcherService.removeItem(this@ShortcutItem)
            }
        }
    }

    override fun launch(
        host: LauncherComponent,
        view: View?,
        binding: LaunchOptions?,
        bundle: Bundle?
    ) {
        val launcherService = host.launcherService
        if (isAvailable) {
            // Any type other than 0 to 3 throws SwitchCaseException.
            when (type) {
                3 -> {
                    // Type 3 needs a view to hand to the widget host; a null view throws
                    // IllegalArgumentException here.
                    require(view != null)
                    host.widgetHost.onWidgetRequested(
                        this, binding, view)
                }
                2 -> {
                    // This case is reached when every URI line failed to parse or the row had
                    // none; the error is shown and reported instead of calling onLaunch.
                    if (intents.isEmpty()) {
                        val item = kotlin.RuntimeException("no intent found")
                        ErrorReporter.showError(context, R.string.error_unknown)
                        ErrorReporter.report(item, null)
                        return
                    }
                    val action = host.launcherService
                    action.onLaunch(intents.first())
                    LaunchHelper.launch(host.homeController, this, binding)
                }
                0 -> {
                    // On devices without shortcut support, type 0 does nothing and shows no
                    // message. LaunchHelper.launch runs only when startShortcut reports success.
                    if (Versions.supportsShortcuts) {
                        val rect: Rect? = if (view != null) ViewUtils.getBoundsOnScreen(view) else null
                        val options = Interpolators.launchAnimationOptions(view)
                        // A null user handle falls back to the current user's handle.
                        val user: UserHandle = this.user.user ?: userManager.myUserHandle
                        if (launcherService.startShortcut(this.user.packageName, shortcutId, rect, options, user)) {
                            LaunchHelper.launch(host.homeController, this, binding)
                        }
                    }
                }
                1 -> {
                    try {
                        // A single intent goes through startActivity and several go through
                        // startActivities; LaunchHelper.launch runs only if neither throws.
                        if (intents.size == 1) {
                            ActivityLauncher.startActivity(context, intents.first(), bundle)
                        } else {
                            ActivityLauncher.startActivities(context, intents, bundle)
                        }
                        LaunchHelper.launch(host.homeController, this, binding)
                    } catch (e: SecurityException) {
                        // A SecurityException on a lone CALL intent with no component, before
                        // shortcut support and with runtime permissions, requests CALL_PHONE and
                        // skips the error dialog.
                        var fallback = false
                        if (intents.size == 1) {
                            val nu = host.permissionChecker
                            val intent = intents.first()
                            // Without the call permission, ask for it instead of failing
                            if (!Versions.supportsShortcuts && Versions.supportsRuntimePermissions
                                && intent.component == null
                                && intent.action == "android.intent.action.CALL"
                                && !nu.isGranted("android.permission.CALL_PHONE") && nu.canRequestPermission()
                            ) {
                                coroutineScope.launch {
                                    nu.requestPermission("android.permission.CALL_PHONE")
                                }
                                fallback = true
                            }
                        }
                        if (fallback) {
                            return
                        }
                        // Other SecurityExceptions show LaunchErrorDialog with true. This catch
                        // must precede the general Exception catch, which uses false.
                        e.logError()
                        host.messageSink.newDialog(builderAction = LaunchErrorDialog(this, true))
                    } catch (e: Exception) {
                        e.logError()
                        host.messageSink.newDialog(
                            builderAction = LaunchErrorDialog(this, false))
                    }
                }
                else -> throw SwitchCaseException(type)
            }
        } else {
            val repository = host.syncRepository
            // Only when the serial is 0, flag 0x20 is clear and shortcuts are supported is a
            // launch confirmation attempted; every other unavailable case falls through to the
            // not-available toast.
            if (userManager.getSerial(user.user) == 0L && (flags and 0x20) != 0x20 && Versions.supportsShortcuts) {
                val context = repository.context
                val info: ResolveInfo? = context.packageManager.resolveActivity(
                    Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0)
                // The home-intent resolution must name this app's package; if the check throws, it
                // is logged and treated as default so the confirmation still runs.
                val isDefaultLauncher = try {
                    info?.activityInfo != null && context.packageName == info.activityInfo.packageName
                } catch (e: Exception) {
                    e.logWarning()
                    true
                }
                if (!isDefaultLauncher) {
                    Toaster.show(context, R.string.error_shortcut_not_default, context, 1)
                    return
                }
                val id = user
                val title = shortcutId
                // The confirmation runs in the repository's own scope, so launch returns at once.
                repository.scope.launch {
                    repository.confirmLaunch(id, title)
                }
                return
            }
            val context = repository.context
            Toaster.show(context, R.string.error_shortcut_not_available, context, 0)
        }
    }

    /**
     * The item always reports as launchable, even when isAvailable is false; launch handles that
     * case with toasts or confirmLaunch.
     */
    override val isLaunchable: Boolean
        get() = true

    override val isShortcut: Boolean
        get() = true
}
