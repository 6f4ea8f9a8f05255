/*
 * Declares the operations a storage backend must implement for DataRecord and DataEntry objects:
 * lookups by name, type and time or by id, bulk inserts and deletes, raw byte reads, summaries and
 * close.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public abstract class StorageAccess {
    public abstract void close();

    public abstract List<DataRecord> findRecords(String name, long time);

    /**
     * The boxed Integer return, like getMaxId and findId, lets an implementation return null where
     * the int[] and int methods cannot.
     */
    public abstract Integer findRecordId(String name, long time);

    public abstract void insertEntry(DataEntry entry);

    public abstract DataEntry[] getAllEntries();

    public abstract int[] findRecordIds(String name, long time);

    public abstract byte[] getData(int id);

    public abstract List<DataEntry> getEntriesAfter(long time);

    public abstract Integer getMaxId();

    public abstract Integer findId(String name, String type, long time);

    public abstract void insertRecords(List<DataRecord> records);

    public abstract int deleteRecords(String name);

    public abstract void deleteAll(Collection<Integer> ids);

    public abstract long getKey(DataRecord record);

    public abstract DataRecord findRecord(String name, String type, long time);

    public abstract byte[] findRecordData(String name, String type, long time);

    public abstract DataRecord[] getAllRecords();

    public abstract DataSummary[] getSummaries();

    public abstract DataRecord getRecord(int id);

    public abstract List<Integer> getRecordIds(long time, int count);
}
