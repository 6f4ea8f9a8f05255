/*
 * Carries an email address and a verification code for email sign-in, serialized by
 * kotlinx.serialization under the keys email and verification_code. Code that builds a request
 * directly uses the two-argument constructor. $serializer.deserialize instead collects both
 * strings plus a two-bit mask of which were seen, then passes all three to the masked constructor.
 * Serialization writes both strings at indices 0 and 1. equals, hashCode and toString use both
 * fields in that same order.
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

public final class EmailSignInRequest {
  /**
   * Bit 0 stands for email and bit 1 for verificationCode. With seen1 = 3 the check passes. With
   * seen1 = 2, 2 & 3 = 2, so email is reported missing and no object is made.
   */
  public EmailSignInRequest(
      final int seen1,
      final String email,
      final String verificationCode) {

    // both fields are required; report any missing one from the bit mask
    if (3 != (seen1 & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
      throw null;
    }

    this.email = email;

    this.verificationCode = verificationCode;
  }

  /**
   * Builds a request in code with no mask check and stores both values exactly as given.
   */
  public EmailSignInRequest(
      final String email,
      final String verificationCode) {

    this.email = email;

    this.verificationCode = verificationCode;
  }

  /**
   * Shared instance whose serializer() method returns $serializer.INSTANCE.
   */
  public static final Companion Companion;

  static {
    Companion = new Companion(null);
  }

  /**
   * Sent under the key email as element 0.
   */
  public final String email;

  /**
   * Sent under the key verification_code as element 1.
   */
  public final String verificationCode;

  @Override
  public boolean equals(final Object other) {
    if (this == other)
      return true;
    if (!(other instanceof EmailSignInRequest))
      return false;

    final EmailSignInRequest that =
        (EmailSignInRequest) other;

    if (!Intrinsics.areEqual(
        this.email,
        that.email))

      return false;
    if (!Intrinsics.areEqual(
        this.verificationCode,
        that.verificationCode))

      return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = this.email.hashCode();
    // Combines the two hashes as email * 31 + code, so hashes 1 and 2 give 33. Swapping them gives
    // 2 * 31 + 1 = 63, so field order affects the result.
    result = (result * 31) + this.verificationCode.hashCode();

    return result;
  }

  @Override
  public String toString() {
    // Yields EmailSignInRequest(email=..., verificationCode=...), which prints the code in plain
    // text.
    return ToStringHelper.finish(
        StringBuilderFactory.create("EmailSignInRequest(email=")
            .append(this.email)
            .append(", verificationCode="),
        this.verificationCode,
        ')');
  }

  /**
   * Singleton serializer whose read and write order follows descriptor indices 0 then 1.
   */
  public static final class $serializer implements GeneratedSerializer<EmailSignInRequest> {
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
      // Holds one String serializer per element, in the same order as the descriptor.
      return new KSerializer[]{
          StringSerializer.INSTANCE,
          StringSerializer.INSTANCE
      };
    }

    @Override
    public EmailSignInRequest deserialize(final Decoder decoder) {
      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeDecoder composite =
          decoder.beginStructure(
              descriptor);

      String email_ = null;
      String verificationCode_ = null;
      int localBitField = 0;

      // Sequential mode reads both elements in index order and sets both bits at once (0b11 = 3).
      if (composite.decodeSequentially()) {
        email_ = composite.decodeStringElement(descriptor, 0);
        verificationCode_ = composite.decodeStringElement(descriptor, 1);

        localBitField |= 0b11;
      }
      else {
        boolean cursor = true;
        while (cursor) {
          // In the general loop each element sets its own bit. Input with only verification_code
          // ends with mask 0b10 = 2 and fails in the constructor. A repeated key overwrites the
          // earlier value and sets the same bit again.
          final int index =
              composite.decodeElementIndex(
                  descriptor);

          switch (index) {
            case CompositeDecoder.DECODE_DONE:
              cursor = false;

              break;
            case 0:
              email_ = composite.decodeStringElement(descriptor, 0);

              localBitField |= 0b1;

              break;
            case 1:
              verificationCode_ = composite.decodeStringElement(descriptor, 1);

              localBitField |= 0b10;

              break;
            default:
              // Any index other than 0, 1 or DECODE_DONE ends decoding with UnknownFieldException.
              throw new UnknownFieldException(index);
          }
        }
      }

      // Closes the structure before the masked constructor runs its required-field check.
      composite.endStructure(descriptor);

      return new EmailSignInRequest(
          localBitField,
          email_,
          verificationCode_);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public void serialize(
        final Encoder encoder,
        final EmailSignInRequest value) {

      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeEncoder composite =
          encoder.beginStructure(
              descriptor);

      // Writes both fields unconditionally, since neither element is optional.
      composite.encodeStringElement(descriptor, 0, value.email);
      composite.encodeStringElement(descriptor, 1, value.verificationCode);

      composite.endStructure(descriptor);
    }

    public static final SerialDescriptor descriptor;

    static {
      // Declares two elements that are not optional. Their order here fixes indices 0 and 1, which
      // deserialize and serialize rely on.
      final PluginGeneratedSerialDescriptor pluginDescriptor =
          new PluginGeneratedSerialDescriptor(
              "dralalio.launcher.backend.model.common.account.EmailSignInRequest",

              INSTANCE,
              2 /* size */);

      {
        pluginDescriptor.addElement("email",

            false);
        pluginDescriptor.addElement("verification_code",

            false);
      }

      final SerialDescriptor descriptor_ =
          pluginDescriptor;

      descriptor =
          descriptor_;
    }

    private $serializer() {
    }
  }

  public static final class Companion {
    public final KSerializer<EmailSignInRequest> serializer() {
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
