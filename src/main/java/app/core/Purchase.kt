package app.core

/** A store purchase of the app's pro product: its product id and the store's purchase token. */
class Purchase(@JvmField val productId: String, @JvmField val token: String)

/** What the app signs in with. */
object AuthData {
    /** The device's credentials towards the backend. */
    class Credentials(@JvmField val deviceId: String)
}
