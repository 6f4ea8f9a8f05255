/*
 * Declares a single callback that receives a state of type StateT.
 */
package app.core;

public interface StateHandler<StateT> {
    void handle(StateT state) ;
}
