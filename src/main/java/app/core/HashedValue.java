/*
 * Certificate data whose hash is fixed at construction from exactly 25 bytes. Equality first
 * compares that hash with the other CertData's hash, and only then compares the subclass's
 * getBytes with the bytes unwrapped from the other's wrapper. Subclasses supply getBytes.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class HashedValue extends CertDataStub {

    public final int hash;

    public HashedValue(final byte[] bytes) {
        // Throws IllegalArgumentException unless exactly 25 bytes are given.
        Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    public static byte[] toLatin1Bytes(String str) {
        try {
            // ISO-8859-1 maps each char to one byte, and every JVM must support it, so the catch
            // cannot trigger.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final IObjectWrapper toSafeWrapper() {
        return ObjectWrapper.wrap(this.getBytes());
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && other instanceof CertData) {
            try {
                CertData otherCertData = ((CertData) other);
                // Different hashes reject at once, before any remote call is made.
                if (otherCertData.getHash() != this.hash) {
                    return false;
                }

                IObjectWrapper wrapper = otherCertData.toSafeWrapper();
                if (wrapper == null) {
                    return false;
                }

                byte[] otherBytes = ((byte[]) ObjectWrapper.unwrap(wrapper));
                return Arrays.equals(this.getBytes(), otherBytes);
            } catch (RemoteException e) {

                // A failed remote call counts as not equal instead of propagating.
                return false;
            }
        }

        return false;
    }

    public abstract byte[] getBytes();

    @Override
    public final int getHash() {
        return this.hash;
    }

    @Override
    public final int hashCode() {
        // Matches equals, since equal objects must share the same hash.
        return this.hash;
    }
}
