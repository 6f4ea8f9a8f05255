/*
 * service is public and mutable, and it is null until assigned.
 */
package app.core;

/**
 * Holds the measurement service once it is bound; DeferredTask calls it.
 */
public class MeasurementClient {
    public MeasurementService service;
}
