package dralalio.launcher.util

import app.core.Purchase

/**
 * A purchase could not be validated. [code]: 0 the backend could not be reached, 1 not found (HTTP 404), 2 the token
 * has expired, 3 the backend refused it or answered something unreadable, 4 the token does not parse or verify.
 */
class PvException(@JvmField val code: Int, @JvmField val purchase: Purchase, cause: Throwable?) :
    RuntimeException("Purchase validation failed ($code)", cause)
