package app.core;

/** Value type of {@link StorageAccess}; no caller reads its members. */
public class DataRecord {
}
