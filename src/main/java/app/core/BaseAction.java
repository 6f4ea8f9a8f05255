/*
 * Abstract action that keeps an enabled flag and a copy-on-write listener list; subclasses
 * implement invoke.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAction
{
    public boolean enabled;
    public abstract void invoke();


    public CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<>();

    public BaseAction(boolean enabled)
    { this.enabled=enabled; }

}
