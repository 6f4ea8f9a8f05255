/*
 * Each call returns a new, empty Attachment and reads neither the scope nor the parameters;
 * INSTANCE is the one function object to register.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Attachment singleton. */
public final class AttachmentFactory extends Lambda implements Function2 {
    public static final AttachmentFactory INSTANCE = new AttachmentFactory();

    public AttachmentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Attachment();
    }
}
