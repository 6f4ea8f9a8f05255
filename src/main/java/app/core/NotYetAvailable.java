package app.core;

import java.lang.reflect.Proxy;

/**
 * A service of the app whose implementation comes in with a later step (the launcher model of step 6, the analytics
 * of step 5), handed out meanwhile so that the parts holding it can be made: what is only told to it (a method without
 * a result: a listener registered, an event logged) is dropped, and what is asked of it fails with an
 * UnsupportedOperationException naming the step to wait for.
 */
public final class NotYetAvailable {
    private NotYetAvailable() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> service, String comesWith) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return service.getSimpleName() + " (comes with " + comesWith + ")";
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            throw new UnsupportedOperationException(service.getSimpleName() + "." + method.getName()
                    + " comes with " + comesWith);
        });
    }
}
