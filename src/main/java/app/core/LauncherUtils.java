/*
 * Static helpers for a launcher: precondition checks that throw on bad arguments, state or thread,
 * plus small list, intent, preference, view-tree and Room coroutine utilities. The methods do not
 * call each other, except withNewTask, which feeds addTaskFlags. Shared mutable state is limited
 * to the instant-app cache, which isInstantApp reads and writes under the class lock, and to
 * per-database dispatchers cached in each RoomDatabase's backing field map. The class also
 * implements ValueSource and Provider through createSortedSet and getDefaultInstance.
 */
package app.core;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleAccess;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseAccess;

import com.google.android.gms.common.util.PlatformVersion;

import dralalio.launcher.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.function.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.Symbol;

public class LauncherUtils implements ValueSource, Provider {
   /**
    * Shared instance for callers that need the ValueSource or Provider interfaces, since every
    * helper is static.
    */
   public static final LauncherUtils INSTANCE = new LauncherUtils();
   /**
    * Sentinel object; callers tell it apart by reference, not by its label.
    */
   public static final Object REMOVE_PREPARED_MARKER = new Symbol("REMOVE_PREPARED");
   public static final int[] DRAG_DISMISS_ATTRS;
   public static final int[] MAX_SIZE_ATTRS;
   public static final int[] RECYCLER_VIEW_ATTRS;
   public static final int[] ROUNDED_CORNER_ATTRS;
   public static final int[] BACKGROUND_TINT_ATTRS;
   /**
    * Application context that instantAppCache was computed for; both are read and written only
    * inside isInstantApp's synchronized block.
    */
   public static Context cachedAppContext;
   public static Boolean instantAppCache;

   public LauncherUtils(DefaultConstructorMarker marker) {
   }

   public LauncherUtils() {
   }

   public static final Lazy newDispatcher(Function0 provider) {
      // LazyThreadSafetyMode.NONE does no locking, so if several threads first read the value at
      // the same time, the provider can run more than once.
      return LazyKt.lazy(LazyThreadSafetyMode.NONE, provider);
   }

   @Override
   public Object createSortedSet() {
      // A TreeSet uses natural ordering, so elements added later must be mutually Comparable.
      return new TreeSet<>();
   }

   @Override
   public Object getDefaultInstance() {
      Permission permission = Permissions.DEFAULT;
      // Delegates to whatever object FlagDefaults.current holds at the time of the call.
      return FlagDefaults.current.get().createDefault();
   }

   public static void checkArgument(boolean condition, Object message) {
      if (!condition) {
         throw new IllegalArgumentException(String.valueOf(message));
      }
   }

   public static void checkMainThread(String message) {
      if (Looper.getMainLooper() != Looper.myLooper()) {
         throw new IllegalStateException(message);
      }
   }

   /**
    * Calls the consumer from the last element to the first; an empty list makes no calls.
    */
   public static final void forEachReversed(List list, Consumer consumer) {
      if (list.isEmpty()) {
         return;
      }

      for(int index = list.size() - 1; index >= 0; --index) {
         consumer.accept(list.get(index));
      }
   }

   /**
    * Rejects both null and "" and returns the value unchanged otherwise, so it can be used inline.
    */
   public static String checkNotEmpty(String value, Object message) {
      if (TextUtils.isEmpty(value)) {
         throw new IllegalArgumentException(String.valueOf(message));
      } else {
         return value;
      }
   }

   public static void checkState(boolean condition) {
      if (!condition) {
         throw new IllegalStateException();
      }
   }

   /**
    * A negative count throws; otherwise the list itself comes back when it is no longer than
    * count, else a subList view. For example, a 5-element list with count 3 gives elements 0..2,
    * and changes to the view write through to the original list.
    */
   public static final List takeFirst(List list, int count) {
      boolean integer;
      label25: {
         if (count >= 0) {
            integer = true;
            if (0 <= count) {
               break label25;
            }
         }

         integer = false;
      }

      if (integer) {
         return list.size() <= count ? list : list.subList(0, count);
      } else {
         StringBuilder message = new StringBuilder("Requested element count ");
         StringBuilder withCount = message.append(count);
         message = withCount.append(" is less than zero.");
         throw new IllegalArgumentException(message.toString());
      }
   }

   public static final Intent putFragmentArgs(Intent intent, String key) {
      Bundle args = new Bundle();
      // The key goes both into a nested bundle and straight onto the intent, so a receiver reading
      // either location finds it.
      args.putString(":settings:fragment_args_key", key);
      intent.putExtra(":settings:fragment_args_key", key);
      intent.putExtra(":settings:show_fragment_args", args);
      return intent;
   }

   public static void checkNotMainThread(String message) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         throw new IllegalStateException(message);
      }
   }

   /**
    * Builds a dispatcher over Room's transaction executor on first use and stores it in the
    * database's backing field map, so later calls for the same database return that same
    * dispatcher.
    */
   public static final CoroutineDispatcher getTransactionDispatcher(RoomDatabase database) {
      Map<String, Object> map = RoomDatabaseAccess.getBackingFieldMap(database);
      Object dispatcher = map.get("TransactionDispatcher");
      if (dispatcher == null) {
         dispatcher = ExecutorsKt.from(database.getTransactionExecutor());
         map.put("TransactionDispatcher", dispatcher);
      }

      return (CoroutineDispatcher) dispatcher;
   }

   public static String requireNonEmpty(String value) {
      if (TextUtils.isEmpty(value)) {
         throw new IllegalArgumentException("Given String is empty or null");
      } else {
         return value;
      }
   }

   public static final boolean isWidgetReconfigurable(AppWidgetProviderInfo info) {
      FeatureFlags flags = FeatureFlags.INSTANCE;
      // Both must hold: the global flag, and bit 1 of widgetFeatures (the reconfigurable feature
      // bit) on this provider.
      if (FeatureFlags.supportsWidgetFeatures && (info.widgetFeatures & 1) == 1) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The list must already be sorted by comparator. An equal element found by binarySearch is
    * replaced in place; otherwise binarySearch returns -(insertionPoint)-1. For example, inserting
    * 4 into [1,3,5] gives -3, so position becomes 3 and the item goes in at index 2.
    */
   public static final void insertSorted(List list, Object item, Comparator comparator) {
      int position = Collections.binarySearch(list, item, comparator);
      if (position >= 0) {
         list.set(position, item);
      } else {
         position = -position;
         list.add(position - 1, item);
      }
   }

   public static Object requireNonNull(Object value, Object message) {
      if (value == null) {
         throw new NullPointerException(String.valueOf(message));
      } else {
         return value;
      }
   }

   public static final void tintDrawable(Drawable drawable, int color) {
      // Clearing the tint list first ensures the single color below is the tint that applies.
      drawable.setTintList(null);
      drawable.setTint(color);
   }

   public static Intent withNewTask(Intent intent, boolean clearTask, int mask) {
      boolean clear;
      // Bit 1 of mask forces the task-on-home flag on, whatever clearTask says.
      if ((mask & 1) != 0) {
         clear = true;
      } else {
         clear = clearTask;
      }

      addTaskFlags(intent, clear);
      return intent;
   }

   public static final Intent addTaskFlags(Intent intent, boolean clearTask) {
      // NEW_TASK and CLEAR_TASK are added on every call; clearTask only controls the extra
      // TASK_ON_HOME flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      if (clearTask) {
         intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
      }

      return intent;
   }

   /**
    * Writes a short tag such as "Foo{1a2b3c" (class name, brace, identity hash in hex) with no
    * closing brace, or "null".
    */
   public static void appendObjectTag(Object object, StringBuilder builder) {
      if (object == null) {
         builder.append("null");
      } else {
         String simpleName = object.getClass().getSimpleName();
         // Anonymous classes have an empty simple name, so the full class name is used instead,
         // trimmed after its last '.'.
         if (simpleName.length() <= 0) {
            simpleName = object.getClass().getName();
            int lastDot = simpleName.lastIndexOf(46);
            if (lastDot > 0) {
               simpleName = simpleName.substring(lastDot + 1);
            }
         }

         builder.append(simpleName);
         builder.append('{');
         builder.append(Integer.toHexString(System.identityHashCode(object)));
      }
   }

   public static final void toggleBoolean(SharedPreferences preferences, String key, boolean defaultValue, boolean commit) {
      boolean current = preferences.getBoolean(key, defaultValue);
      SharedPreferences.Editor editor = preferences.edit();
      // Writes the negation of the current value, using defaultValue as the current value when the
      // key is absent; commit writes synchronously, apply writes in the background.
      editor.putBoolean(key, current ^ true);
      if (commit) {
         editor.commit();
      } else {
         editor.apply();
      }

   }

   public static Object requireNonNullRef(Object value) {
      Objects.requireNonNull(value, "null reference");
      return value;
   }

   /**
    * The result is cached against the application context, so a different application context
    * forces a fresh lookup.
    */
   public static boolean isInstantApp(Context context) {
      synchronized (LauncherUtils.class) {
         Context appContext = context.getApplicationContext();
         Context cachedContext = cachedAppContext;
         if (cachedContext != null) {
            Boolean cachedResult = instantAppCache;
            if (cachedResult != null && cachedContext == appContext) {
               return cachedResult;
            }
         }

         instantAppCache = null;
         // On Android O and later the package manager answers directly; earlier versions probe for
         // the instant-apps runtime class, and its absence means false.
         if (PlatformVersion.isAtLeastO()) {
            instantAppCache = appContext.getPackageManager().isInstantApp();
         } else {
            try {
               context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
               instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
               instantAppCache = Boolean.FALSE;
            }
         }

         cachedAppContext = appContext;
         return instantAppCache;
      }
   }

   /**
    * Same caching pattern as getTransactionDispatcher, with a separate key and Room's query
    * executor.
    */
   public static final CoroutineDispatcher getQueryDispatcher(RoomDatabase database) {
      Map<String, Object> map = RoomDatabaseAccess.getBackingFieldMap(database);
      Object dispatcher = map.get("QueryDispatcher");
      if (dispatcher == null) {
         dispatcher = ExecutorsKt.from(database.getQueryExecutor());
         map.put("QueryDispatcher", dispatcher);
      }

      return (CoroutineDispatcher) dispatcher;
   }

   public static void requireTrue(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   // Fills in the editor's hint from the nearest enclosing HintProvider, if none is set.
   public static InputConnection attachHintText(InputConnection connection, EditorInfo info, View view) {
      if (connection != null && info.hintText == null) {
         // The walk ends at the first ancestor that is not a View (such as the view root), leaving
         // the hint unset if no WithHint was found.
         for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof WithHint) {
               info.hintText = ((WithHint) parent).getHint();
               return connection;
            }
         }
      }

      return connection;
   }

   /**
    * Returns the owner tagged on the view itself or on its nearest tagged View ancestor, or null
    * when none is tagged.
    */
   public static LifecycleOwner findViewTreeOwner(View view) {
      LifecycleOwner owner = (LifecycleOwner)view.getTag(R.id.view_tree_lifecycle_owner);
      LifecycleOwner result = owner;
      if (owner == null) {
         ViewParent parent = view.getParent();

         while(true) {
            result = owner;
            if (owner != null) {
               break;
            }

            result = owner;
            if (!(parent instanceof View)) {
               break;
            }

            result = (LifecycleOwner)((View)parent).getTag(R.id.view_tree_lifecycle_owner);
            parent = parent.getParent();
            owner = result;
            result = owner;
         }
      }

      return result;
   }

   public static void checkArgumentFormat(boolean condition, String format, Object... args) {
      if (!condition) {
         throw new IllegalArgumentException(String.format(format, args));
      }
   }

   public static void checkHandlerLooper(Handler handler) {
      Looper current = Looper.myLooper();
      if (current != handler.getLooper()) {
         String currentName;
         if (current != null) {
            currentName = current.getThread().getName();
         } else {
            currentName = "null current looper";
         }

         String expectedName = handler.getLooper().getThread().getName();
         // The extra 36 is the length of the fixed text: "Must be called on " (18), " thread, but
         // got " (17) and "." (1).
         StringBuilder builder = new StringBuilder(currentName.length() + expectedName.length() + 36);
         StringBuilder message = builder.append("Must be called on ");
         message = message.append(expectedName);
         message = message.append(" thread, but got ");
         message = message.append(currentName);
         message = message.append(".");
         throw new IllegalStateException(message.toString());
      }
   }

   public static void checkStateWithMessage(boolean condition, Object message) {
      if (!condition) {
         throw new IllegalStateException(String.valueOf(message));
      }
   }

   static {
      // Attribute id arrays mixing framework and app attributes; each id's position in its array
      // is fixed by this order.
      DRAG_DISMISS_ATTRS = new int[]{R.attr.dragDismissDistance, R.attr.dragDismissFraction, R.attr.dragDismissScale, R.attr.dragElasticity};
      MAX_SIZE_ATTRS = new int[]{R.attr.setMaxHeight, R.attr.setMaxWidth};
      RECYCLER_VIEW_ATTRS = new int[]{android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
      ROUNDED_CORNER_ATTRS = new int[]{R.attr.cornerRadius, R.attr.reverseMask, R.attr.roundedCorners};
      BACKGROUND_TINT_ATTRS = new int[]{android.R.attr.background, R.attr.backgroundTint, R.attr.backgroundTintMode};
   }

   public static final float celsiusToFahrenheit(float celsius) {
      // For example, 20°C becomes 20 × 1.8 + 32 = 68°F.
      return celsius * 1.8F + 32.0F;
   }

   // Returns the lifecycle's scope, creating and publishing one atomically if none exists yet.
   public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
      Lifecycle lifecycle = owner.getLifecycle();
      LifecycleCoroutineScopeImpl scope;
      MainCoroutineDispatcher mainDispatcher;

      do {
         scope = (LifecycleCoroutineScopeImpl)LifecycleAccess.getInternalScopeRef(lifecycle).get();
         if (scope != null) {
            return scope;
         }

         // A SupervisorJob keeps one failing child from cancelling its siblings, and the immediate
         // main dispatcher runs work at once when the caller is already on the main thread.
         CompletableJob job = SupervisorKt.SupervisorJob(null);
         CoroutineDispatcher dispatcher = Dispatchers.getMain();
         mainDispatcher = Dispatchers.getMain();
         MainCoroutineDispatcher immediate = mainDispatcher.getImmediate();
         CoroutineContext context = job.plus(immediate);
         scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
      } while (!LifecycleAccess.getInternalScopeRef(lifecycle).compareAndSet(null, scope));

      // Only the thread whose scope was stored gets here, so register runs once for each scope
      // that is published.
      scope.register();
      return scope;
   }

   // Maps 0..6 to 1..7; any other value maps to 0.
   public static int shiftOneBased(int value) {
      if (value != 0) {
         if (value != 1) {
            if (value != 2) {
               if (value != 3) {
                  if (value != 4) {
                     if (value != 5) {
                        if (value != 6) {
                           value = 0;
                        } else {
                           value = 7;
                        }
                     } else {
                        value = 6;
                     }
                  } else {
                     value = 5;
                  }
               } else {
                  value = 4;
               }
            } else {
               value = 3;
            }
         } else {
            value = 2;
         }
      } else {
         value = 1;
      }

      return value;
   }
}
