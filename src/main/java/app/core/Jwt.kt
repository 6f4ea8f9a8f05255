/*
 * Decodes a token when the object is built, so a malformed token throws from the constructor.
 */
package app.core

import android.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** A JSON web token: header, claims and signature, each base64url-encoded. Throws if [token] is not one. */
class Jwt(val token: String) {
    private val parts = token.split('.')

    /**
     * Property initializers and init blocks run in declaration order, so this check runs after the
     * split but before parts[1] and parts[2] are read.
     */
    init {
        require(parts.size == 3) { "A JWT has three parts" }
    }

    val claims: JsonObject = Json.parseToJsonElement(String(decode(parts[1]))).jsonObject

    val signature: ByteArray = decode(parts[2])

    /** When the token expires, in seconds since the epoch, or null if it does not say. */
    val expiresAt: Long?
        get() = claims["exp"]?.jsonPrimitive?.longOrNull

    /**
     * The flags select the URL-safe alphabet and accept input with no '=' padding and no line
     * breaks.
     */
    private fun decode(part: String) = Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
