/*
 * Holds the single auth token returned by an authentication call and converts it to and from
 * kotlinx.serialization formats under the key auth_token. Decoding goes through
 * $serializer.deserialize. It reads elements into locals, records each one it sees in a bit mask,
 * and hands the mask and the value to the masked constructor. Encoding writes the token back at
 * index 0. Equality, hashing and toString all use only that token.
 */
package dralalio.launcher.backend.model.common.account;

import app.core.StringBuilderFactory;
import app.core.ToStringHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class AuthenticationResponse {
  /**
   * Called by deserialize with the mask it built. With seen1 = 1, element 0 was read, so (1 & 1)
   * == 1 and the check passes. With seen1 = 0, the descriptor is passed to
   * throwMissingFieldException, which names auth_token in the kotlinx.serialization missing-field
   * exception it raises.
   */
  public AuthenticationResponse(
      final int seen1,
      final String authToken) {

    // the single field is required; report it when the bit mask lacks it
    if (1 != (seen1 & 1)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 1, $serializer.INSTANCE.getDescriptor());
      throw null;
    }

    this.authToken = authToken;
  }

  /**
   * Shared instance through which Kotlin-style callers write
   * AuthenticationResponse.Companion.serializer() to get the serializer.
   */
  public static final Companion Companion;

  static {
    Companion =
        new Companion(null);
  }

  /**
   * Sent as auth_token on the wire and held at element index 0 in the descriptor.
   */
  public final String authToken;

  @Override
  public boolean equals(final Object other) {
    if (this == other)
      return true;
    if (!(other instanceof AuthenticationResponse))
      return false;

    final AuthenticationResponse that =
        (AuthenticationResponse) other;

    if (!Intrinsics.areEqual(
        this.authToken,
        that.authToken))

      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Agrees with equals, which compares only this field, so equal responses give equal hashes.
    int result = this.authToken.hashCode();

    return result;
  }

  @Override
  public String toString() {
    // Produces AuthenticationResponse(authToken=<token>), with the token printed as it is.
    return ToStringHelper.finish(
        StringBuilderFactory.create("AuthenticationResponse(authToken="),
        this.authToken,
        ')');
  }

  /**
   * Singleton serializer for this class. deserialize, serialize and the static descriptor must all
   * agree that index 0 is the auth_token string.
   */
  public static final class $serializer implements GeneratedSerializer<AuthenticationResponse> {
    public static final $serializer INSTANCE;

    static {
      INSTANCE =
          new $serializer();
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
      // Holds one String serializer per element, in descriptor index order.
      return new KSerializer[]{
          StringSerializer.INSTANCE
      };
    }

    @Override
    public AuthenticationResponse deserialize(final Decoder decoder) {
      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeDecoder composite =
          decoder.beginStructure(
              descriptor);

      String authToken_ = null;
      int localBitField = 0;

      // A decoder in sequential mode supplies every element in index order. The token is therefore
      // read directly and its bit set, without asking for indices.
      if (composite.decodeSequentially()) {
        authToken_ = composite.decodeStringElement(descriptor, 0);

        localBitField |= 0b1;
      }
      else {
        boolean cursor = true;
        while (cursor) {
          // Otherwise elements may arrive in any order or be absent, and the loop runs until
          // DECODE_DONE. An index outside the descriptor raises UnknownFieldException. If the
          // token never appears, the mask stays 0 and the constructor throws.
          final int index =
              composite.decodeElementIndex(
                  descriptor);

          switch (index) {
            case CompositeDecoder.DECODE_DONE:
              cursor = false;

              break;
            case 0:
              authToken_ = composite.decodeStringElement(descriptor, 0);

              localBitField |= 0b1;

              break;
            default:
              throw new UnknownFieldException(index);
          }
        }
      }

      // Closes the structure opened by beginStructure before the object is built; the two calls
      // must pair.
      composite.endStructure(descriptor);

      return new AuthenticationResponse(
          localBitField,
          authToken_);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public void serialize(
        final Encoder encoder,
        final AuthenticationResponse value) {

      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeEncoder composite =
          encoder.beginStructure(
              descriptor);

      // Always writes the token, because the element is not optional.
      composite.encodeStringElement(descriptor, 0, value.authToken);

      composite.endStructure(descriptor);
    }

    public static final SerialDescriptor descriptor;

    static {
      // The serial name is the fully qualified class name and the element count is 1. Passing
      // false to addElement marks auth_token as not optional, which is why decoding requires it.
      final PluginGeneratedSerialDescriptor pluginDescriptor =
          new PluginGeneratedSerialDescriptor(
              "dralalio.launcher.backend.model.common.account.AuthenticationResponse",

              INSTANCE,
              1 /* size */);

      {
        pluginDescriptor.addElement("auth_token",

            false);
      }

      final SerialDescriptor descriptor_ =
          pluginDescriptor;

      descriptor =
          descriptor_;
    }

    /**
     * Private, so INSTANCE remains the only serializer object.
     */
    private $serializer() {
    }
  }

  public static final class Companion {
    public final KSerializer<AuthenticationResponse> serializer() {
      return $serializer.INSTANCE;
    }

    public Companion() {
    }

    /**
     * Ignores its marker argument and delegates; the static initializer calls this form with null.
     */
    public Companion(final DefaultConstructorMarker __) {
      this();
    }
  }
}
