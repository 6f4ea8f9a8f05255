package app.core;

/**
 * A chain of nodes; ItemHandler.resolve works against one step of it.
 */
public class NodeChain {
    /** One step of the chain. */
    public static class Step {
    }
}
