/*
 * Adapts kotlinx.serialization's Decoder, CompositeDecoder, Encoder and CompositeEncoder onto one
 * object that subclasses finish, and also answers instance and set lookups through providers. Each
 * element-level write calls beginElement with the descriptor and index, then the matching
 * primitive encode method. Each element-level read drops the descriptor and index and calls the
 * plain decode method. beginStructure and beginCollection hand back this same object and
 * endStructure does nothing, so nested structures share one codec's state. Untyped reads such as
 * char, enum, boolean, string, float and double raise a SerializationException unless a subclass
 * overrides them.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;

import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * 可序列化转换抽象类
 */
@SuppressLint("AddedAbstractMethod")
public abstract class AbstractSerialCodec
        implements InstanceContainer, Decoder, CompositeDecoder, Encoder, CompositeEncoder {
    /**
     * Public static slot; nothing in this class writes or reads it.
     */
    public static AbstractSerialCodec instance;

    public AbstractSerialCodec() {
    }

    /**
     * The argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public AbstractSerialCodec(Object obj) {
    }

    /**
     * Throws UnsupportedOperationException for interfaces and abstract classes and returns
     * normally otherwise; the interface test comes first because an interface's modifiers also
     * carry ABSTRACT, so it gets the interface message.
     */
    public static void checkInstantiable(Class clazz) {
        int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder("Interface can't be instantiated! Interface name: ")
                    .append(clazz.getName()).toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder("Abstract class can't be instantiated! Class name: ")
                    .append(clazz.getName()).toString());
        }
    }

    @Override
    public int decodeCollectionSize(SerialDescriptor descriptor) {
        // Minus one tells kotlinx.serialization the size is not known up front, so the caller
        // reads elements one index at a time instead of by count.
        return -1;
    }

    /**
     * Nothing to close, because beginStructure opened no separate decoder.
     */
    @Override
    public void endStructure(SerialDescriptor descriptor) {

    }

    @Override
    public char decodeChar() {
        // throwUntypedUnsupported always throws, so the throw null below never runs; it only lets
        // the method end without returning a value, and the same pattern recurs in the other
        // untyped reads.
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public Decoder decodeInline(SerialDescriptor descriptor) {
        // Inline values are read by this same decoder, with no separate wrapper.
        return this;
    }

    @Override
    public int decodeEnum(SerialDescriptor descriptor) {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public Object decodeSerializableValue(DeserializationStrategy deserializer) {
        // The strategy pulls its data back through this codec's own decode methods.
        return deserializer.deserialize(this);
    }

    /**
     * Returns whatever beginStructure returns, which here is this codec itself.
     */
    @Override
    public CompositeEncoder beginCollection(SerialDescriptor descriptor, int i) {
        // The collection size is ignored.
        return beginStructure(descriptor);
    }

    @Override
    public Object decodeNullableSerializableElement(SerialDescriptor descriptor, int i, DeserializationStrategy deserializer, Object previousValue) {
        // A nullable strategy reads its own null marker, so it goes straight to decoding;
        // otherwise decodeNotNullMark decides, and because it returns true here, the decodeNull
        // branch is reached only if a subclass overrides it.
        if (deserializer.getDescriptor().isNullable() || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer);
        } else {
            return decodeNull();
        }
    }

    @Override
    public Object decodeSerializableElement(SerialDescriptor descriptor, int i, DeserializationStrategy deserializer, Object previousValue) {
        // The descriptor, index and previousValue are ignored, so every read starts fresh.
        return decodeSerializableValue(deserializer);
    }

    @Override
    public void encodeShortElement(SerialDescriptor descriptor, int i, short s) {
        // The boolean from beginElement is ignored; the value is written whatever it returns.
        beginElement(descriptor, i);
        encodeShort(s);
    }

    @Override
    public void encodeByteElement(SerialDescriptor descriptor, int i, byte b) {
        beginElement(descriptor, i);
        encodeByte(b);
    }

    @Override
    public void encodeIntElement(SerialDescriptor descriptor, int i, int i2) {
        beginElement(descriptor, i);
        encodeInt(i2);
    }

    @Override
    public void encodeLongElement(SerialDescriptor descriptor, int i, long j) {
        beginElement(descriptor, i);
        encodeLong(j);
    }

    @Override
    public void encodeStringElement(SerialDescriptor descriptor, int i, String str) {
        beginElement(descriptor, i);
        encodeString(str);
    }

    @Override
    public void encodeSerializableElement(SerialDescriptor descriptor, int i, SerializationStrategy serializer, Object value) {
        beginElement(descriptor, i);
        encodeSerializableValue(serializer, value);
    }

    @Override
    public void encodeFloatElement(SerialDescriptor descriptor, int i, float f) {
        beginElement(descriptor, i);
        encodeFloat(f);
    }

    @Override
    public void encodeCharElement(SerialDescriptor descriptor, int i, char c) {
        // A char is written as a one-character string.
        beginElement(descriptor, i);
        encodeString(String.valueOf(c));
    }

    @Override
    public void encodeDoubleElement(SerialDescriptor descriptor, int i, double d) {
        beginElement(descriptor, i);
        encodeDouble(d);
    }

    @Override
    public void encodeBooleanElement(SerialDescriptor descriptor, int i, boolean z) {
        beginElement(descriptor, i);
        encodeBoolean(z);
    }

    @Override
    public byte decodeByteElement(SerialDescriptor descriptor, int i) {
        // Element reads ignore the descriptor and index and rely on the caller's read order.
        return decodeByte();
    }

    @Override
    public short decodeShortElement(SerialDescriptor descriptor, int i) {
        return decodeShort();
    }

    @Override
    public boolean decodeBooleanElement(SerialDescriptor descriptor, int i) {
        return decodeBoolean();
    }

    @Override
    public boolean decodeBoolean() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public char decodeCharElement(SerialDescriptor descriptor, int i) {
        return decodeChar();
    }

    @Override
    public int decodeIntElement(SerialDescriptor descriptor, int i) {
        return decodeInt();
    }

    @Override
    public long decodeLongElement(SerialDescriptor descriptor, int i) {
        return decodeLong();
    }

    @Override
    public float decodeFloatElement(SerialDescriptor descriptor, int i) {
        return decodeFloat();
    }

    @Override
    public String decodeStringElement(SerialDescriptor descriptor, int i) {
        return decodeString();
    }

    @Override
    public double decodeDoubleElement(SerialDescriptor descriptor, int i) {
        return decodeDouble();
    }

    @Override
    public String decodeString() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public float decodeFloat() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public double decodeDouble() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public Object resolveInstance(Class clazz) {
        Object instance2;
        // Yields null when no provider is registered for the class, instead of throwing.
        Provider holder = getProvider(clazz);

        if (holder == null) {
            instance2 = null;
        } else {
            instance2 = holder.get();
        }

        return instance2;
    }

    @Override
    public Set resolveSet(Class clazz) {
        // The provider's value is cast to Set, so a value of another type raises
        // ClassCastException.
        return (Set) getSetProvider(clazz).get();
    }

    @Override
    public AbstractSerialCodec beginStructure(SerialDescriptor descriptor) {
        // Returning this means nested structures share one codec's state.
        return this;
    }

    public Object throwUntypedUnsupported() {
        // The message names the runtime subclass through Keys.keyOf; the declared Object result is
        // never produced.
        throw new SerializationException(Keys.keyOf(getClass()) + " can't retrieve untyped values");
    }

    @Override
    public Void decodeNull() {
        return null;
    }

    @Override
    public boolean decodeNotNullMark() {
        // Reports every value as present, so the nullable-element path decodes a value.
        return true;
    }

    /**
     * No null marker is written, matching decodeNotNullMark's fixed answer.
     */
    @Override
    public void encodeNotNullMark() {
    }

    @Override
    public boolean decodeSequentially() {
        // False makes callers loop on element indices instead of reading all elements in order.
        return false;
    }

    @Override
    public abstract void encodeFloat(float f);

    public abstract boolean isActive();

    @Override
    public abstract long decodeLong();

    public abstract Path createPath(float f, float f2, float f3, float f4);

    public abstract float measure(Object obj);

    public abstract ValueBuilder createBuilder();

    @Override
    public abstract void encodeDouble(double d);

    public abstract void setListener(ChangeListener listener);

    @Override
    public abstract void encodeInt(int i);

    public abstract void runOnUiThread(Runnable runnable);

    @Override
    public abstract int decodeInt();

    public abstract void applyScale(Object obj, float f);

    @Override
    public abstract void encodeLong(long j);

    @Override
    public abstract short decodeShort();

    public abstract List filterByName(List list, String str);

    public abstract void setAdapter(ItemAdapter adapter);

    @Override
    public abstract void encodeByte(byte b);

    public abstract void setLimit(int i);

    @Override
    public abstract void encodeBoolean(boolean z);

    public abstract void setOptions(CodecOptions options);

    public abstract void release();

    public abstract Object newInstanceOf(Class clazz) throws IllegalAccessException, InvocationTargetException;

    public abstract boolean isEnabled();

    @Override
    public abstract void encodeShort(short s);

    public abstract View findViewById(int i);

    public abstract SerializationStrategy createEncoder(KClass type, Object obj);

    public abstract KSerializer findContextualSerializer(KClass type, List list);

    public abstract boolean isSupported();

    @Override
    public abstract void encodeString(String str);

    public abstract void applyTypeface(Typeface typeface, boolean z);

    /**
     * Called before each element write with its descriptor and index; its result is not checked by
     * this class's callers.
     */
    public abstract boolean beginElement(SerialDescriptor descriptor, int i);

    public abstract void postOnDraw(Runnable runnable);

    public abstract DeserializationStrategy findDeserializer(KClass type, String str);

    @Override
    public abstract void encodeSerializableValue(SerializationStrategy serializer, Object obj);

    @Override
    public abstract byte decodeByte();

    public abstract long getTimestamp();

}
