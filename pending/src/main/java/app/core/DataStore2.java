package app.core;

import dralalio.launcher.savesystem.Database;

import java.util.List;
import java.util.Map;

public interface DataStore2 {

   void initialize(Database database, LauncherAppsService appsService, DataSource dataSource, OpenCallback callback);

   void clear();

   StoreState getState();

   <T extends LauncherItem> T insert(T entry);

   AppItem[] getAllEntries();

   List<LauncherItem> listItems();

   LauncherItem loadEntry(ShortcutGroup customIcon, boolean requestCallback);

   List<AppItem> listEntries();

   List<ShortcutItem> listTasks();

   AppItem findFirst(ShortcutId cn, boolean useCache);

   List<AppItem> queryEntries(ShortcutId identity, boolean forTest);

   Map<ShortcutGroup, LauncherItem> getEntryMap(boolean forWear);

   AppItem getEntry(int appType, boolean useCache);

   List<GroupRecord> listGroups();

   LauncherItem findEntry(ShortcutGroup group);

   /**
    * Pairs with registerListener.
    */
   void unregisterListener(EntryListener listener);

   List<LauncherItem> fetchItems(List<ShortcutGroup> keys, boolean onlyBase);

   void registerListener(EntryListener listener);

   <T> Object execute(Transform<? super Session, ? extends T> action, Continuation2<? super T> continuation);

   /**
    * Operations available to the transform passed to execute.
    */
   interface Session {

      <T extends LauncherItem> T store(T entry);

      void remove(ShortcutGroup key);

      GroupRecord listByGroup(GroupQuery query);

      StatusRecord getStatusRecord(int type);

      ShortcutItem findByKey(IdQuery query);

      AppItem queryEntry(EntryQuery key);
   }
}
