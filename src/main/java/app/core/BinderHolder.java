/*
 * updateState is the one method here that changes state and service, and it sets both together.
 */
package app.core;

/**
 * The client side of a service connection; callbacks move it to a new state (1: disconnected) with the service
 * interface, or null.
 */
public class BinderHolder {
    public int state;
    public Object service;

    public void updateState(int state, Object service) {
        this.state = state;
        this.service = service;
    }
}
