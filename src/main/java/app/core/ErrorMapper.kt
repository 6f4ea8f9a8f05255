/*
 * Invoking it always throws, so its Nothing return type lets callers use it as a failing branch;
 * the exception carries the response's status code.
 */
package app.core

import dralalio.launcher.util.HttpException
import okhttp3.Response

/** Turns an answer of the backend outside 200-299 into [HttpException] with its status. */
class ErrorMapper(private val client: ApiClient) : (Response) -> Nothing {
    override fun invoke(response: Response): Nothing = throw HttpException(response.code)
}
