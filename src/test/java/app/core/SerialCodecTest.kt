/*
 * Tests of AbstractSerialCodec through ListCodec, a subclass whose decoder reads from a queue of
 * plain values and whose encoder appends to a list, so each call from a kotlinx serializer can be
 * checked. The pair test runs PairSerializer both ways. The resolve test checks that
 * resolveInstance and resolveSet answer through getProvider and getSetProvider. It also checks
 * that checkInstantiable accepts a concrete class and refuses an interface or an abstract class
 * with UnsupportedOperationException.
 */
package app.core

import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SerialCodecTest {
    /** A codec over a list of values: it reads them in order, and writes each element's name before its value. */
    class ListCodec(vararg values: Any) : AbstractSerialCodec() {
        /**
         * Decoding takes values from the front, so they must be given in the order the serializer
         * asks for them.
         */
        val input = ArrayDeque(values.toList())
        val output = mutableListOf<Any>()
        /**
         * Never reset, so one ListCodec decodes one structure.
         */
        private var index = 0

        override val serializersModule = EmptySerializersModule()
        /**
         * For a Pair, with two elements, this yields 0 then 1, then DECODE_DONE ends the
         * structure.
         */
        override fun decodeElementIndex(descriptor: SerialDescriptor) =
            if (index < descriptor.elementsCount) index++ else CompositeDecoder.DECODE_DONE
        /**
         * A value of the wrong type fails here with ClassCastException, and an empty queue with
         * NoSuchElementException.
         */
        override fun decodeInt() = input.removeFirst() as Int
        override fun decodeString() = input.removeFirst() as String
        /**
         * Called before each element is encoded, so every value in output comes right after its
         * element name.
         */
        override fun beginElement(descriptor: SerialDescriptor, i: Int) = output.add(descriptor.getElementName(i))
        override fun encodeInt(i: Int) { output += i }
        override fun encodeString(str: String) { output += str }
        @Suppress("UNCHECKED_CAST")
        override fun encodeSerializableValue(serializer: SerializationStrategy<*>, obj: Any) =
            (serializer as SerializationStrategy<Any?>).serialize(this, obj)
        /**
         * With no provider, resolveInstance gives null.
         */
        override fun getProvider(clazz: Class<*>): Provider? = null
        /**
         * The set provider answers with a set holding just the class asked for.
         */
        override fun getSetProvider(clazz: Class<*>) = object : Provider { override fun get() = setOf(clazz) }

        /**
         * Members no test reaches; each throws NotImplementedError if called.
         */
        override fun decodeLong(): Long = TODO()
        override fun decodeShort(): Short = TODO()
        override fun decodeByte(): Byte = TODO()
        override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int) = TODO()
        override fun encodeFloat(f: Float) = TODO()
        override fun encodeDouble(d: Double) = TODO()
        override fun encodeLong(j: Long) = TODO()
        override fun encodeByte(b: Byte) = TODO()
        override fun encodeShort(s: Short) = TODO()
        override fun encodeBoolean(z: Boolean) = TODO()
        override fun encodeChar(value: Char) = TODO()
        override fun encodeNull() = TODO()
        override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = TODO()
        override fun encodeInline(descriptor: SerialDescriptor) = TODO()
        override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int) = TODO()
        override fun <T : Any> encodeNullableSerializableElement(
            descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?
        ) = TODO()
        override fun isActive() = TODO()
        override fun createPath(f: Float, f2: Float, f3: Float, f4: Float) = TODO()
        override fun measure(obj: Any?) = TODO()
        override fun createBuilder() = TODO()
        override fun setListener(listener: ChangeListener?) = TODO()
        override fun runOnUiThread(runnable: Runnable?) = TODO()
        override fun applyScale(obj: Any?, f: Float) = TODO()
        override fun filterByName(list: MutableList<Any?>?, str: String?) = TODO()
        override fun setAdapter(adapter: ItemAdapter?) = TODO()
        override fun setLimit(i: Int) = TODO()
        override fun setOptions(options: CodecOptions?) = TODO()
        override fun release() = TODO()
        override fun newInstanceOf(clazz: Class<*>?) = TODO()
        override fun isEnabled() = TODO()
        override fun findViewById(i: Int) = TODO()
        override fun createEncoder(type: kotlin.reflect.KClass<*>?, obj: Any?) = TODO()
        override fun findContextualSerializer(type: kotlin.reflect.KClass<*>?, list: MutableList<Any?>?) = TODO()
        override fun isSupported() = TODO()
        override fun applyTypeface(typeface: android.graphics.Typeface?, z: Boolean) = TODO()
        override fun postOnDraw(runnable: Runnable?) = TODO()
        override fun findDeserializer(type: kotlin.reflect.KClass<*>?, str: String?) = TODO()
        override fun getTimestamp() = TODO()
    }

    /**
     * The serializer for Pair<Int, String>, whose elements are named first and second.
     */
    private val pair = PairSerializer(Int.serializer(), String.serializer())

    @Test
    fun codecDecodesAndEncodesThroughKotlinxSerializers() {
        // Reads 1 for first and "a" for second.
        assertEquals(1 to "a", ListCodec(1, "a").decodeSerializableValue(pair))
        val codec = ListCodec()
        pair.serialize(codec, 2 to "b")
        assertEquals(listOf("first", 2, "second", "b"), codec.output)
        // decodeChar is left to AbstractSerialCodec, whose message names the concrete class.
        val untyped = assertThrows(SerializationException::class.java) { ListCodec().decodeChar() }
        assertTrue(untyped.message!!.matches(Regex("class app.core.SerialCodecTest.ListCodec.* can't retrieve untyped values")))
    }

    @Test
    fun codecResolvesThroughItsProvidersAndRefusesUninstantiableClasses() {
        assertNull(ListCodec().resolveInstance(String::class.java))
        assertEquals(setOf(String::class.java), ListCodec().resolveSet(String::class.java))
        // String is concrete, so no exception.
        AbstractSerialCodec.checkInstantiable(String::class.java)
        val error = assertThrows(UnsupportedOperationException::class.java) {
            AbstractSerialCodec.checkInstantiable(Runnable::class.java)
        }
        assertTrue(error.message!!.startsWith("Interface can't be instantiated!"))
        assertThrows(UnsupportedOperationException::class.java) {
            // Abstract classes are refused as well.
            AbstractSerialCodec.checkInstantiable(AbstractSerialCodec::class.java)
        }
    }
}
