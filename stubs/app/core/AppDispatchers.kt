// Stands in for kotlinx.coroutines.Dispatchers under the names the app calls it by (ioDispatcher = Dispatchers.IO, mainDispatcher = Dispatchers.Main).
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main
}
