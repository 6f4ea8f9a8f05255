/*
 * Every holder has only a private constructor, so LogModel, Entries and LogGroup are never
 * instantiated and act only as namespaces; subclasses of LogItem supply getContent.
 */
package app.core;

/**
 * A log made of groups of entries; LogEntry is its one kind of item.
 */
public final class LogModel {
    private LogModel() {
    }

    public static final class Entries {
        private Entries() {
        }

        public static final class LogGroup {
            private LogGroup() {
            }

            /** One logged line. */
            public abstract static class LogItem {
                public abstract String getContent();
            }
        }
    }
}
