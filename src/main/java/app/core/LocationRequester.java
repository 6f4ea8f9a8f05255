/*
 * Builds an instance by choosing between two suppliers, and starts a location request that is
 * validated, attributed to uids and sent either straight to the service or through a handler on a
 * looper. The three constructor fields have different meanings in the two methods. provide() casts
 * them to ContextSource and InstanceProvider. writeToBinder() ignores contextProvider and casts
 * the other two to RequestConfig and FallbackHolder. So a given instance only works with the
 * method whose types it was built with; any other use fails at the cast.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.WorkSource;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

public class LocationRequester implements Loadable, InstanceProvider {
    public final Object contextProvider;
    /**
     * Used as an InstanceProvider in provide() and as a RequestConfig in writeToBinder().
     */
    public final Object primaryProvider;
    /**
     * Used as an InstanceProvider in provide() and as a FallbackHolder in writeToBinder(), where
     * null is accepted and only skips hooking up the fallback task.
     */
    public final Object fallbackProvider;

    public LocationRequester(Object contextProvider, Object primaryProvider, Object fallbackProvider) {
        this.contextProvider = contextProvider;
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public Object provide() {
        Context context = ((ContextSource) contextProvider).getContext();
        Supplier<?> primaryInstance = ProviderResolver.resolve((InstanceProvider) primaryProvider);
        Supplier<?> fallbackInstance = ProviderResolver.resolve((InstanceProvider) fallbackProvider);

        // A null result selects the primary supplier, and any non-null provider name selects the
        // fallback one.
        String bestProvider = LocationUtils.getProvider(context);

        Object instance = (bestProvider == null ?
                primaryInstance :
                fallbackInstance).get();

        return Objects.requireNonNull(instance,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void writeToBinder(Object lifecycleCallback, Object fallbackListener) {
        RequestConfig config = (RequestConfig) primaryProvider;
        FallbackHolder fallback = (FallbackHolder) fallbackProvider;
        LocationSettings settings = (LocationSettings) lifecycleCallback;
        CallbackHolder holder = (CallbackHolder) fallbackListener;

        int priority = config.params.getPriority();

        boolean isValidPriority = false;

        // Only the four PRIORITY_* constants pass; any other value fails the check, with the value
        // formatted into the message.
        if (priority != LocationRequest.PRIORITY_HIGH_ACCURACY && priority != LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY && priority != LocationRequest.PRIORITY_LOW_POWER) {
            if (priority == LocationRequest.PRIORITY_NO_POWER) {
                isValidPriority = true;
            } else {
                isValidPriority = false;
            }
        } else {
            isValidPriority = true;
        }

        LauncherUtils.checkArgumentFormat(isValidPriority, "priority %d must be a Priority.PRIORITY_* constants", priority);

        long expirationTime = config.params.getExpirationTime();
        // Long.MAX_VALUE means no expiration and is kept without subtracting. Otherwise the
        // remaining time is the expiration minus now on the elapsed-realtime clock, e.g. an
        // expiration of 10000 at now 4000 gives 6000 ms. An expiration already reached gives zero
        // or less and fails the next check.
        long elapsedTime = expirationTime == Long.MAX_VALUE
                ? Long.MAX_VALUE
                : expirationTime - SystemClock.elapsedRealtime();

        LauncherUtils.checkArgument(elapsedTime > 0, "durationMillis must be greater than 0");

        long maxUpdateAge = config.maxUpdateAgeMillis;
        // Zero is allowed here, unlike the duration, which must be strictly positive.
        LauncherUtils.checkArgument(maxUpdateAge >= 0, "maxUpdateAgeMillis must be greater than or equal to 0");

        boolean waitForAccurateProvider = config.waitForAccurateProvider;

        Collection collection = config.workItems;
        // Collects one entry per work item so that the request is attributed to those uids.
        WorkSource workSource = new WorkSource();

        Iterator collectionIterator = collection.iterator();

        while (collectionIterator.hasNext()) {
            Object collectionItem = collectionIterator.next();
            WorkItem workItem = (WorkItem) collectionItem;
            int uid = workItem.uid;
            String packageName = workItem.packageName;

            // Prefer the (uid, name) variant; fall back to the uid-only one
            Method sourceNameMethod = WorkSourceReflection.namedAddMethod;
            // If neither reflective method was resolved, the item adds nothing. A failing invoke
            // is only logged through Log.wtf, and the loop goes on with the next item.
            if (sourceNameMethod != null) {
                if (packageName == null) {
                    packageName = "";
                }

                try {
                    sourceNameMethod.invoke(workSource, uid, packageName);
                } catch (Exception e) {
                    Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                }
            } else {
                Method sourceUidMethod = WorkSourceReflection.uidAddMethod;
                if (sourceUidMethod != null) {
                    try {
                        sourceUidMethod.invoke(workSource, uid);
                    } catch (Exception e) {
                        Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
                    }
                }
            }
        }

        WorkSource finalWorkSource = workSource;
        // Arguments in order: max age, 0, priority, remaining duration, accurate-provider flag,
        // and a copy of the WorkSource built above.
        RequestParams requestParams = new RequestParams(
                maxUpdateAge,
                0,
                priority,
                elapsedTime,
                waitForAccurateProvider,
                new WorkSource(finalWorkSource)
        );

        // Both delivery paths report through this one wrapper around the caller's holder.
        LocationResultCallback callbackWrapper = new LocationResultCallback(holder);

        Objects.requireNonNull(settings);

        if (settings.supports(Feature.DIRECT)) {
            UpdateHandle callPrep = settings.getService().requestUpdates(requestParams, callbackWrapper);

            // When a FallbackHolder is present, success of its task runs a ResultHandler around
            // the returned update handle, on the direct executor.
            if (fallback != null) {
                WorkerTask wrapper = new WorkerTask(callPrep, 6);
                Task<Void> task = fallback.task;
                task.addOnSuccessListener(ExecutorHolder.DIRECT, new ResultHandler(wrapper));
            }

        } else {
            // No direct call available: register a listener on the main looper instead
            AtomicReference<ListenerHandler> handlerRef = new AtomicReference<>();
            // The adapter gets the AtomicReference before the handler exists; the reference is
            // filled once the handler is built below, so the adapter can reach it later.
            ListenerAdapter adapter = new ListenerAdapter(settings, handlerRef, 0);

            CallbackDispatcher dispatcher = new CallbackDispatcher(callbackWrapper, adapter);

            Looper mainLooper = Looper.getMainLooper();
            // When no main looper is returned, the calling thread's own looper is used instead,
            // and that thread must already have prepared one.
            if (mainLooper == null) {
                LauncherUtils.checkStateWithMessage(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
                mainLooper = Looper.myLooper();
            }

            String handlerName = LocationCallback.class.getSimpleName();
            LauncherUtils.requireNonNull(mainLooper, "Looper must not be null");
            ListenerHandler registeredHandler = new ListenerHandler(mainLooper, dispatcher, handlerName);

            handlerRef.set(registeredHandler);

            if (fallback != null) {
                fallback.task.addOnSuccessListener(ExecutorHolder.DIRECT, new ResultHandler(adapter));
            }

            // This request carries the priority from the params, zero intervals, and below it the
            // max age from the params.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(requestParams.priority);
            locationRequest.setInterval(0L);
            locationRequest.setFastestInterval(0L);
            locationRequest.setExpirationDuration(requestParams.numUpdates);

            RequestConfig requestConfig = RequestConfig.of(null, locationRequest);
            requestConfig.bypass = true;
            requestConfig.setMaxAge(requestParams.maxAge);

            CallbackDelegate delegate = new CallbackDelegate(callbackWrapper);

            ListenerHandler.Key key = registeredHandler.key;

            if (key == null) {
                throw new RuntimeException();
            }

            // The holders map is read and written under both the settings lock and the map's lock.
            // This makes the get-or-put atomic, so each key ends up with a single ListenerHolder
            // even when registrations race.
            synchronized (settings) {
                ListenerHolder listenerHolder;

                synchronized (settings.holders) {

                    listenerHolder = settings.holders.get(key);
                    if (listenerHolder == null) {
                        listenerHolder = new ListenerHolder(registeredHandler);
                        settings.holders.put(key, listenerHolder);
                    }
                }

                LocationService service = settings.getService();
                String holderName = key.name;
                int hash = System.identityHashCode(key.identity);

                // The name is the key's name, then '@', then the identity hash of key.identity.
                // For example, the name "LocationCallback" with hash 1234 gives
                // "LocationCallback@1234". The extra 12 characters of capacity fit the '@' and the
                // longest possible hash, which is 11 characters with its sign.
                String uniqueName = new StringBuilder(String.valueOf(holderName).length() + 12)
                        .append(holderName)
                        .append("@")
                        .append(hash)
                        .toString();

                ListenerHolder finalHolder = listenerHolder;

                // The command carries code 1, the config, the shared holder, the delegate and the
                // unique name. It goes to the same service object that the direct path calls.
                LocationCommand command = new LocationCommand(1, requestConfig, null, finalHolder, null, delegate, uniqueName);
                service.enqueue(command);
            }
        }
    }

}
