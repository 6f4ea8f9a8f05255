/*
 * Carries a purchase token and an SKU for signing in with a Play purchase, serialized by
 * kotlinx.serialization under the keys purchaseToken and sku. Its single constructor takes a bit
 * mask, so deserialize supplies the mask of decoded elements, and direct callers must pass 3 to
 * mark both fields present. Serialization writes both strings at indices 0 and 1. equals, hashCode
 * and toString use the two fields in that order.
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

public final class PlayPurchaseSignInRequest {
  /**
   * Bit 0 stands for purchaseToken and bit 1 for sku. With seen1 = 1, 1 & 3 = 1, so sku is
   * reported missing. With seen1 = 3 both fields are stored.
   */
  public PlayPurchaseSignInRequest(
      final int seen1,
      final String purchaseToken,
      final String sku) {

    // both fields are required; report any missing one from the bit mask
    if (3 != (seen1 & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
      throw null;
    }

    this.purchaseToken = purchaseToken;

    this.sku = sku;
  }

  /**
   * Shared instance whose serializer() method returns $serializer.INSTANCE.
   */
  public static final Companion Companion;

  static {
    Companion =
        new Companion(null);
  }

  /**
   * Sent under the key purchaseToken as element 0.
   */
  public final String purchaseToken;

  /**
   * Sent under the key sku as element 1.
   */
  public final String sku;

  @Override
  public boolean equals(final Object other) {
    if (this == other)
      return true;
    if (!(other instanceof PlayPurchaseSignInRequest))
      return false;

    final PlayPurchaseSignInRequest that =
        (PlayPurchaseSignInRequest) other;

    if (!Intrinsics.areEqual(
        this.purchaseToken,
        that.purchaseToken))

      return false;
    if (!Intrinsics.areEqual(
        this.sku,
        that.sku))

      return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = this.purchaseToken.hashCode();
    // Mixes the hashes as token * 31 + sku, so hashes 1 and 2 give 33, while swapping them gives
    // 63.
    result = (result * 31) + this.sku.hashCode();

    return result;
  }

  @Override
  public String toString() {
    // Yields PlayPurchaseSignInRequest(purchaseToken=..., sku=...), which prints the token as it
    // is.
    return ToStringHelper.finish(
        StringBuilderFactory.create("PlayPurchaseSignInRequest(purchaseToken=")
            .append(this.purchaseToken)
            .append(", sku="),
        this.sku,
        ')');
  }

  /**
   * Singleton serializer. Descriptor, childSerializers, deserialize and serialize must keep
   * purchaseToken at 0 and sku at 1.
   */
  public static final class $serializer implements GeneratedSerializer<PlayPurchaseSignInRequest> {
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
      return new KSerializer[]{
          StringSerializer.INSTANCE,
          StringSerializer.INSTANCE
      };
    }

    @Override
    public PlayPurchaseSignInRequest deserialize(final Decoder decoder) {
      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeDecoder composite =
          decoder.beginStructure(
              descriptor);

      String purchaseToken_ = null;
      String sku_ = null;
      int localBitField = 0;

      // Sequential mode reads both strings in index order and sets both bits together (0b11 = 3).
      if (composite.decodeSequentially()) {
        purchaseToken_ = composite.decodeStringElement(descriptor, 0);
        sku_ = composite.decodeStringElement(descriptor, 1);

        localBitField |= 0b11;
      }
      else {
        boolean cursor = true;
        while (cursor) {
          // The general loop accepts elements in any order. Input holding only sku leaves the mask
          // at 0b10 = 2, so the constructor throws. A repeated key keeps the later value.
          final int index =
              composite.decodeElementIndex(
                  descriptor);

          switch (index) {
            case CompositeDecoder.DECODE_DONE:
              cursor = false;

              break;
            case 0:
              purchaseToken_ = composite.decodeStringElement(descriptor, 0);

              localBitField |= 0b1;

              break;
            case 1:
              sku_ = composite.decodeStringElement(descriptor, 1);

              localBitField |= 0b10;

              break;
            default:
              // An index the descriptor does not define aborts decoding with
              // UnknownFieldException.
              throw new UnknownFieldException(index);
          }
        }
      }

      // Ends the structure before the masked constructor checks that both fields were present.
      composite.endStructure(descriptor);

      return new PlayPurchaseSignInRequest(
          localBitField,
          purchaseToken_,
          sku_);
    }

    @Override
    public SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public void serialize(
        final Encoder encoder,
        final PlayPurchaseSignInRequest value) {

      final SerialDescriptor descriptor = this.getDescriptor();

      final CompositeEncoder composite =
          encoder.beginStructure(
              descriptor);

      // Writes both fields every time, because neither element is optional.
      composite.encodeStringElement(descriptor, 0, value.purchaseToken);
      composite.encodeStringElement(descriptor, 1, value.sku);

      composite.endStructure(descriptor);
    }

    public static final SerialDescriptor descriptor;

    static {
      // Declares two elements that are not optional. The serial name is the fully qualified class
      // name, and the order of addElement calls fixes the indices used above.
      final PluginGeneratedSerialDescriptor pluginDescriptor =
          new PluginGeneratedSerialDescriptor(
              "dralalio.launcher.backend.model.common.account.PlayPurchaseSignInRequest",

              INSTANCE,
              2 /* size */);

      {
        pluginDescriptor.addElement("purchaseToken",

            false);
        pluginDescriptor.addElement("sku",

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
    public final KSerializer<PlayPurchaseSignInRequest> serializer() {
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
