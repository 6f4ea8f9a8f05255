/*
 * A task whose behaviour depends on its type code and on the object in value. The constructors
 * fill value with a set, a list, a main-looper Handler, a settings File or a caller-supplied
 * object. Each interface method casts value to the type it needs, so a caller must pair a method
 * with the matching construction, or a ClassCastException follows.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class WorkerTask implements Loadable, Writable, ResultContinuation, DelegateFactory {
   public static volatile WorkerTask instance;

   /**
    * Selects the container in the int constructor and the branch taken by run.
    */
   public final int type;
   public final Object value;

   public WorkerTask(Object value, int type) {
      this.type = type;
      this.value = value;
   }

   @Override
   public Object newDelegate() {
      // value must be a DelegateFactory that is also a ContextSource, otherwise this cast throws.
      Context context = ((ContextSource)((DelegateFactory)this.value)).getContext();
      return new ContextHelper(context);
   }

   @Override
   public Object then(ListRequest task) {
      ArrayList list = new ArrayList();
      // value must be a Collection, and its elements are copied into a fresh list before the
      // immutable copy is made.
      list.addAll((Collection)this.value);
      return ListUtils.immutableCopy(list);
   }

   public JSONObject readJsonSettings() {
      Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
      FileInputStream stream = null;
      JSONObject settings = null;
      try {
         // value is the File set by the SettingsSource constructor; a wrong type throws here and
         // ends in the catch below, giving null.
         File file = (File)this.value;
         if(file.exists()) {
            stream = new FileInputStream(file);
            String content = StreamUtils.readStream(stream);
            // Malformed text throws JSONException, which the catch turns into a null result.
            settings = new JSONObject(content);
         } else {
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
         }
      } catch (Exception e) {
         // An unreadable or malformed settings file yields no settings
      } finally {
         if(stream != null) {
            try {
               // A failure while closing is ignored, so settings that parsed are still returned.
               stream.close();
            } catch (IOException e) {
            }
         }
      }
      // Null when the file is missing, unreadable or not valid JSON.
      return settings;
   }

   public WorkerTask(int type) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
      this.type = type;
      // Type 1 gives an ArrayList, type 3 a Handler, and any other type a HashSet.
      switch(type) {
      default:
         this.value = new HashSet();
         break;
      case 1:
         this.value = new ArrayList();
         break;
      case 3:
         // Asynchronous handler on the main looper
         Looper mainLooper = Looper.getMainLooper();
         Handler handler;
         // Handler.createAsync is public from API 28; older releases reach the async constructor
         // through reflection instead.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = Handler.createAsync(mainLooper);
         } else {
            try {
               handler = (Handler)Handler.class
                     .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                     .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
               // If the hidden constructor can't be reached, a normal synchronous handler is used.
               handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
               // Exceptions thrown by the constructor itself are unwrapped: unchecked ones are
               // rethrown as they are, and checked ones are wrapped.
               Throwable cause = e.getCause();
               if(cause instanceof RuntimeException) {
                  throw (RuntimeException)cause;
               }

               if(cause instanceof Error) {
                  throw (Error)cause;
               }

               throw new RuntimeException(cause);
            }
         }

         this.value = handler;
      }

   }

   public WorkerTask(SettingsSource parsedSettings) {
      // Type 10 marks the settings-file task read by readJsonSettings.
      this.type = 10;
      this.value = parsedSettings.getFile("com.crashlytics.settings.json");
   }

   @Override
   public void writeToBinder(Object info, Object options) {
      try {
         android.os.Parcelable payload = (android.os.Parcelable)this.value;
         ServiceClient client = (BinderSource)info;
         CallbackHolder holder = (CallbackHolder)options;
         RemoteBinderProxy proxy = (RemoteBinderProxy)client.getBinder();
         Parcel parcel = Parcel.obtain();
         // The interface token goes first so the receiving side can check the descriptor.
         parcel.writeInterfaceToken(proxy.descriptor);
         int unusedState = ParcelSupport.state;
         // A leading 0/1 marks whether a payload follows
         if(payload == null) {
            parcel.writeInt(0);
         } else {
            parcel.writeInt(1);
            payload.writeToParcel(parcel, 0);
         }
         try {
            // One-way call, no reply parcel
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
         } finally {
            // The parcel is recycled even if transact throws.
            parcel.recycle();
         }
         // Success is reported once the one-way call is sent, not after the remote side handles
         // it.
         holder.listener.onSuccess(null);
      } catch (Throwable thrown) {
         // Any Throwable, checked ones included, is rethrown unchanged.
         throw rethrow(thrown);
      }
   }

   @Override
   public void run() {
      // Type 6 cancels an UpdateHandle; every other type treats value as a CallbackHolder and
      // reports success.
      switch(this.type) {
      default:
         ((CallbackHolder)this.value).listener.onSuccess(null);
         break;
      case 6:
         UpdateHandle task = (UpdateHandle)this.value;

         try {
            task.cancel();
         } catch (RemoteException e) {
            // A RemoteException from cancel is swallowed.
            return;
         }
      }

   }

   public Set snapshot() {
      // Locks the set itself, so writers must synchronize on the same set for the copy to be
      // consistent.
      synchronized((Set)this.value) {
         // The returned set is a read-only copy taken under the lock, so later writers do not change it.
         return Collections.unmodifiableSet(new HashSet((Set)this.value));
      }
   }

   /**
    * The unchecked cast to T lets a checked exception escape without a throws clause; the return
    * type lets callers write "throw rethrow(...)".
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
