/*
 * Koin definition lambda for Report: invoke ignores its scope and parameters and returns a new
 * Report on each call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Report singleton. */
public final class ReportFactory extends Lambda implements Function2 {
    public static final ReportFactory INSTANCE = new ReportFactory();

    public ReportFactory() {
        // Arity two, matching Function2.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Report();
    }
}
