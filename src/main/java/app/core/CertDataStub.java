package app.core;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class CertDataStub extends BinderStubBase implements CertData {
   public static final int RESERVED;

   static {
      RESERVED = 0;
   }

   public CertDataStub() {
      // The descriptor must equal the one the calling side writes, or its transactions are not
      // accepted.
      super("com.google.android.gms.common.internal.ICertData");
   }

   // Code 1 returns the wrapped certificate bytes, code 2 returns the hash code.
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code != 1) {
         if (code != 2) {
            // Unknown codes return false so the base class can handle them.
            return false;
         } else {
            // This cast requires the concrete subclass to be HashedValue.
            int hash = ((HashedValue) this).hash;
            // The exception header goes first because the caller reads it before the payload.
            reply.writeNoException();
            reply.writeInt(hash);
            return true;
         }
      } else {
         IObjectWrapper wrapper = ((HashedValue) this).toSafeWrapper();
         reply.writeNoException();
         reply.writeStrongInterface(wrapper);
         return true;
      }
   }

}
