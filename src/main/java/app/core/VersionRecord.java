/*
 * An immutable triple of a string key, a validity flag and a long timestamp, with no behaviour.
 */
package app.core;

public final class VersionRecord {
   public final String key;
   public final boolean valid;
   public final long timestamp;

   public VersionRecord(String key, boolean valid, long timestamp) {
      super();
      this.key = key;
      this.valid = valid;
      this.timestamp = timestamp;
   }
}
