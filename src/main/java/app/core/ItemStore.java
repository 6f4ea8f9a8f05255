/*
 * Splits access to the items into reads, which the query methods answer, and edits, which go
 * through execute. execute hands a Session to the action, and the action's result of type T
 * becomes execute's result. execute is a Kotlin suspend function seen from Java: Java callers pass
 * a Continuation and may get back the coroutine suspension marker instead of the value, with the
 * value delivered later through that Continuation. Session offers removal by key and saves that
 * each return the item or record built from their input.
 */
package app.core;

import dralalio.launcher.app.AppEntity;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetEntity;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The launcher's items (apps, widgets, shortcuts) as the launcher model holds them; edits run through execute. */
public interface ItemStore {

   void initialize(Database database, LauncherAppsService appsService, DataSource dataSource, OpenCallback callback);

   void clearSortedItems();

   AppEntity getState();

   <T extends LauncherItem> T resolveItem(T entry);

   AppItem[] getAllEntries();

   List<LauncherItem> listItems();

   LauncherItem loadEntry(EntryKey key, boolean enabledOnly);

   List<AppItem> listEntries();

   List<ShortcutItem> listTasks();

   AppItem findFirst(PackageUser ownerId, boolean enabledOnly);

   List<AppItem> queryEntries(PackageUser ownerId, boolean includeDisabled);

   Map<EntryKey, LauncherItem> getEntryMap(boolean fromDatabase);

   AppItem getEntry(int id, boolean enabledOnly);

   List<GroupRecord> listGroups();

   LauncherItem findEntry(EntryKey key);

   /**
    * Pairs with registerListener.
    */
   void unregisterListener(EntryListener listener);

   List<LauncherItem> fetchItems(List<EntryKey> keys, boolean enabledOnly);

   void registerListener(EntryListener listener);

   <T> Object execute(Function1<? super Session, ? extends T> action, Continuation<? super T> continuation);

   /**
    * Operations available to the transform passed to execute.
    */
   interface Session {

      <T extends LauncherItem> T resolveItem(T entry);

      void remove(EntryKey key);

      GroupRecord saveGroup(WidgetEntity record);

      StatusRecord saveStatus(int id);

      ShortcutItem saveShortcut(ShortcutRecord record);

      AppItem saveApp(AppEntity record);
   }
}
