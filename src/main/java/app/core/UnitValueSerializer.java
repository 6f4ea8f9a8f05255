/*
 * Serializes kotlin.Unit by delegating encoding, decoding and the descriptor to a kotlinx
 * ObjectSerializer named "kotlin.Unit". A single shared INSTANCE is exposed.
 */
package app.core;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

public final class UnitValueSerializer implements KSerializer {
    public static final UnitValueSerializer INSTANCE = new UnitValueSerializer();

    public final ObjectSerializer<Unit> unitSerializer = new ObjectSerializer<Unit>("kotlin.Unit", Unit.INSTANCE);

    @java.lang.Override
    public Object deserialize(Decoder decoder) {
        // The decode is run only so that it consumes input from the decoder; its result is dropped
        // and the Unit singleton is returned.
        unitSerializer.deserialize(decoder);
        return Unit.INSTANCE;
    }

    @java.lang.Override
    public void serialize(Encoder encoder, Object value) {
        // A non-null value that is not Unit fails this cast.
        Unit unit = ((Unit) (value));
        unitSerializer.serialize(encoder, unit);
    }

    @java.lang.Override
    public SerialDescriptor getDescriptor() {
        return unitSerializer.getDescriptor();
    }
}
