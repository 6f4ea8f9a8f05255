/*
 * Returns a fresh Backup each time invoke runs; both arguments go unread, so any scope yields the
 * same kind of object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Backup singleton. */
public final class BackupFactory extends Lambda implements Function2 {
    public static final BackupFactory INSTANCE = new BackupFactory();

    public BackupFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Backup();
    }
}
