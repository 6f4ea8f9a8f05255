package app.core;

import dralalio.launcher.app.AppEntity;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetEntity;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ItemStore {

   void initialize(Database database, LauncherAppsService appsService, DataSource dataSource, OpenCallback callback);

   void clearSortedItems();

   AppEntity getState();

   <T extends LauncherItem> T resolveItem(T entry);

   AppItem[] getAllEntries();

   List<LauncherItem> listItems();

   LauncherItem loadEntry(EntryKey customIcon, boolean requestCallback);

   List<AppItem> listEntries();

   List<ShortcutItem> listTasks();

   AppItem findFirst(ShortcutId cn, boolean useCache);

   List<AppItem> queryEntries(ShortcutId identity, boolean forTest);

   Map<EntryKey, LauncherItem> getEntryMap(boolean forWear);

   AppItem getEntry(int appType, boolean useCache);

   List<GroupRecord> listGroups();

   LauncherItem findEntry(EntryKey group);

   /**
    * Pairs with registerListener.
    */
   void unregisterListener(EntryListener listener);

   List<LauncherItem> fetchItems(List<EntryKey> keys, boolean onlyBase);

   void registerListener(EntryListener listener);

   <T> Object execute(Function1<? super Session, ? extends T> action, Continuation<? super T> continuation);

   /**
    * Operations available to the transform passed to execute.
    */
   interface Session {

      <T extends LauncherItem> T resolveItem(T entry);

      void remove(EntryKey key);

      GroupRecord saveGroup(WidgetEntity query);

      StatusRecord saveStatus(int type);

      ShortcutItem saveShortcut(ShortcutRecord query);

      AppItem saveApp(AppEntity key);
   }
}
