/*
 * Holds one log line's text, and equality and hashing depend only on that text. Any LogItem with
 * equal content counts as equal, even if it is not a LogEntry.
 */
package app.core;

public final class LogEntry extends LogModel.Entries.LogGroup.LogItem {
   public final String content;

   /**
    * The marker argument is accepted but not stored.
    */
   public LogEntry(String content, LogEntry$AccessMarker marker) {
      this.content = content;
   }

   @Override
   public String getContent() {
      return this.content;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof LogModel.Entries.LogGroup.LogItem) {
         LogModel.Entries.LogGroup.LogItem item = (LogModel.Entries.LogGroup.LogItem)other;
         return this.content.equals(item.getContent());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Hashing uses only content, just as equals does, so equal items give equal hashes.
      return this.content.hashCode() ^ 1000003;
   }

   @Override
   public String toString() {
      return "Log{content=" + this.content + "}";
   }
}
