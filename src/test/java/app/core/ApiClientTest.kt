/*
 * Checks the backend client as the app's container builds it, in a build that counts as outdated.
 * Requests are built with their body and headers yet refused before any connection opens. Purchase
 * validation turns each backend failure into its code, reached through a proxy backend. Responses
 * and sign-in bodies map to their errors and JSON, and flush waits on a connectivity callback
 * until the network has the internet capability.
 */
package app.core

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import dralalio.launcher.backend.model.common.LoginRequest
import dralalio.launcher.backend.model.common.account.AuthenticationResponse
import dralalio.launcher.backend.model.common.account.EmailSignInRequest
import dralalio.launcher.backend.model.common.account.PlayPurchaseSignInRequest
import dralalio.launcher.backend.model.common.LoginResponse
import dralalio.launcher.util.ClientIsOutdated
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.InvalidServerResponse
import dralalio.launcher.util.PvException
import dralalio.launcher.util.ServerCannotBeReachedException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same ApiClient instance the app is given for DataStore, taken from the root scope of its
     * Koin container.
     */
    private val client = object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(DataStore::class.java), null, null) as ApiClient
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    private val login = LoginRequest("pro", "purchase-token", "device", "device-token")
    private val purchase = Purchase("pro", "purchase-token")

    /**
     * Replaces the active network's capabilities; offline means the network lacks the internet
     * capability, not that there is no network.
     */
    private fun setOnline(online: Boolean) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun aRequestIsBuiltWithItsHeadersThenRefusedBeforeAnythingIsSent() {
        val request = client.buildRequest(LOGIN, login, LoginRequest.serializer(), "device", "session", true)
        val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        assertEquals(Json.encodeToString(login), body)
        assertEquals("application/json; charset=utf-8", request.body!!.contentType().toString())
        assertEquals("device", request.header("X-Device-ID"))
        assertEquals("session", request.header("X-Session"))
        // The token header is the UTF-8 body in Base64, so it follows the body exactly.
        assertEquals(body.encodeUtf8().base64(), request.header("X-NIAGARA-APITOKEN"))

        // Both sending paths refuse the outdated client, and the empty pool shows no connection
        // was opened.
        assertThrows(ClientIsOutdated::class.java) {
            client.requestWith(LOGIN, login, LoginRequest.serializer(), LoginResponse.serializer(), "device", "session", true)
        }
        assertThrows(ClientIsOutdated::class.java) { client.enqueue(request) }
        assertEquals(0, client.httpClient.connectionPool.connectionCount())
    }

    @Test
    fun validatingAPurchaseEndsInTheRefusal() {
        val failure = assertThrows(PvException::class.java) {
            AuthCardHelper.requestValidJwt(client, purchase, "device-token", AuthData.Credentials("device"))
        }
        // The refusal counts as an unreachable backend, code 0, and keeps ClientIsOutdated as its
        // cause.
        assertEquals(0, failure.code)
        assertTrue(failure.cause is ClientIsOutdated)
    }

    /** The backend as [answer] makes it, in place of the client, to reach each branch of the validation. */
    private fun validate(answer: () -> Any?): Any? = try {
        // Every DataStore method answers through answer; the exceptions thrown are unchecked, so
        // the proxy passes them on unwrapped.
        val backend = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DataStore::class.java)) { _, _, _ -> answer() }
        AuthCardHelper.requestValidJwt(backend as DataStore, purchase, "device-token", AuthData.Credentials("device"))
    } catch (e: PvException) {
        // Returns the code of a failure, otherwise what requestValidJwt returned.
        e.code
    }

    @Test
    fun eachValidationFailureHasItsCode() {
        // Claims whose exp is 1, encoded the way a JSON web token's middle part is.
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"exp":1}""".toByteArray())
        // A 401 ends in null rather than a failure code, while 404 gives 1 and 500 gives 3.
        assertNull(validate { throw HttpException(401) })
        assertEquals(1, validate { throw HttpException(404) })
        assertEquals(3, validate { throw HttpException(500) })
        assertEquals(3, validate { throw InvalidServerResponse(null, "empty response body") })
        assertEquals(0, validate { throw ServerCannotBeReachedException(java.io.IOException()) })
        // A body carrying an error counts as refused even beside a token, as does a body with no
        // token.
        assertEquals(3, validate { LoginResponse(error = "refused", token = "a.b.c") })
        assertEquals(3, validate { LoginResponse() })
        // A token that does not parse gets 4, the same code as one that does not verify.
        assertEquals(4, validate { LoginResponse(token = "not a token") })
        // No key verifies a session token in this build, so even a well-formed one is refused.
        assertEquals(4, validate { LoginResponse(token = "e30.$claims.c2ln") })
    }

    @Test
    fun answersOutside2xxAndEmptyBodiesBecomeTheBackendErrors() {
        // A 404 response with no body, enough for both the status check and the body reader.
        val notFound = Response.Builder().request(Request.Builder().url(LOGIN).build()).protocol(Protocol.HTTP_1_1)
            .code(404).message("Not Found").build()
        assertEquals(404, assertThrows(HttpException::class.java) { ErrorMapper(client).invoke(notFound) }.code)
        // The body reader never calls its lambda here: the missing body fails first.
        assertThrows(InvalidServerResponse::class.java) { BodyStringParser { it: Any? -> it }.invoke(notFound) }
    }

    @Test
    fun theSignInBodiesRoundTripAndGoIntoARequest() {
        val json = client.serializer
        val email = EmailSignInRequest("me@example.org", "123456")
        val emailText = json.encodeToString(EmailSignInRequest.`$serializer`.INSTANCE, email)
        // Field names follow the serial names, snake case for the verification code, in the order
        // of declaration.
        assertEquals("""{"email":"me@example.org","verification_code":"123456"}""", emailText)
        assertEquals(email, json.decodeFromString(EmailSignInRequest.`$serializer`.INSTANCE, emailText))
        // With no device or session the same body goes into the request unchanged.
        val request = client.buildRequest(LOGIN, email, EmailSignInRequest.`$serializer`.INSTANCE, null, null, false)
        assertEquals(emailText, Buffer().also { request.body!!.writeTo(it) }.readUtf8())

        // The Play body keeps camel-case names, and encoding gives back the same text.
        val playText = """{"purchaseToken":"purchase-token","sku":"pro"}"""
        val play = json.decodeFromString(PlayPurchaseSignInRequest.`$serializer`.INSTANCE, playText)
        assertEquals("pro", play.sku)
        assertEquals(playText, json.encodeToString(PlayPurchaseSignInRequest.`$serializer`.INSTANCE, play))

        assertEquals("jwt", json.decodeFromString(AuthenticationResponse.`$serializer`.INSTANCE, """{"auth_token":"jwt"}""").authToken)
        val missing = assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(EmailSignInRequest.`$serializer`.INSTANCE, """{"email":"me@example.org"}""")
        }
        // A missing field is reported by its JSON name.
        assertEquals(listOf("verification_code"), missing.missingFields)
    }

    @Test
    fun flushWaitsForTheInternet() {
        setOnline(false)
        assertFalse(client.isReady())
        var done = false
        // UNDISPATCHED runs flush up to its first suspension at once, so its network callback is
        // registered before the test looks it up.
        MainScope().launch(start = CoroutineStart.UNDISPATCHED) {
            client.flush()
            done = true
        }
        val callback = shadowOf(connectivity).networkCallbacks.single()
        // A network without the internet capability does not resume flush.
        callback.onAvailable(connectivity.activeNetwork!!)
        // flush resumes on the main looper, so that looper must be idled before done is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(done)

        setOnline(true)
        callback.onAvailable(connectivity.activeNetwork!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
        // Once resumed, flush unregisters its callback.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun clearOpensTheInternetPanel() {
        client.clear()
        val started: Intent = shadowOf(app).nextStartedActivity
        // clear starts the internet connectivity settings panel.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, started.action)
    }

    private companion object {
        /**
         * Only a host for built requests; the outdated client never connects to it.
         */
        const val LOGIN = "https://app-backend.example/api/login"
    }
}
