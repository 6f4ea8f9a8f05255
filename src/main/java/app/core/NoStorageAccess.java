package app.core;

import java.util.Collection;
import java.util.List;

/**
 * The StorageAccess the container hands ManagedAppWatcher (which holds one but calls none of it) until the storage
 * it stands for comes in with the launcher model (step 6): every call fails with an UnsupportedOperationException.
 */
public final class NoStorageAccess extends StorageAccess {
    @Override public void close() { throw unavailable(); }
    @Override public List<DataRecord> findRecords(String name, long time) { throw unavailable(); }
    @Override public Integer findRecordId(String name, long time) { throw unavailable(); }
    @Override public void insertEntry(DataEntry entry) { throw unavailable(); }
    @Override public DataEntry[] getAllEntries() { throw unavailable(); }
    @Override public int[] findRecordIds(String name, long time) { throw unavailable(); }
    @Override public byte[] getData(int id) { throw unavailable(); }
    @Override public List<DataEntry> getEntriesAfter(long time) { throw unavailable(); }
    @Override public Integer getMaxId() { throw unavailable(); }
    @Override public Integer findId(String name, String type, long time) { throw unavailable(); }
    @Override public void insertRecords(List<DataRecord> records) { throw unavailable(); }
    @Override public int deleteRecords(String name) { throw unavailable(); }
    @Override public void deleteAll(Collection<Integer> ids) { throw unavailable(); }
    @Override public long getKey(DataRecord record) { throw unavailable(); }
    @Override public DataRecord findRecord(String name, String type, long time) { throw unavailable(); }
    @Override public byte[] findRecordData(String name, String type, long time) { throw unavailable(); }
    @Override public DataRecord[] getAllRecords() { throw unavailable(); }
    @Override public DataSummary[] getSummaries() { throw unavailable(); }
    @Override public DataRecord getRecord(int id) { throw unavailable(); }
    @Override public List<Integer> getRecordIds(long time, int count) { throw unavailable(); }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("StorageAccess comes with the launcher model (step 6)");
    }
}
