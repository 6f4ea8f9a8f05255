package dralalio.launcher.util

/** Thrown by a `when`/`switch` that meets a value none of its branches handles. */
class SwitchCaseException(value: Any?) : IllegalStateException("Unexpected value: $value")
