// Stands in for the app's kotlinx.serialization Json under the name and members the backend client calls
// (encode/decode); each call is handed on to Json.encodeToString/decodeFromString.
package app.core;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class Serializer {
    private final Json json;

    public Serializer(Json json) {
        this.json = json;
    }

    public <T> String encode(SerializationStrategy<? super T> serializer, T value) {
        return json.encodeToString(serializer, value);
    }

    public <T> T decode(DeserializationStrategy<T> deserializer, String text) {
        return json.decodeFromString(deserializer, text);
    }
}
