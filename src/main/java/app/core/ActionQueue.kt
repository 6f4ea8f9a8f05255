/*
 * Splits a 64-bit mask into its single set bits and hands each one to a callback.
 */
package app.core

/** What rows hand their actions to (BindableItem); rows that bind only take none. */
class ActionQueue {
    companion object {
        /** Runs [action] with each bit set in [flags], the lowest first (the onboarding steps of a mask). */
        @JvmStatic
        fun post(flags: Long, action: (Long) -> Unit) {
            for (bit in 0 until 64) {
                val flag = 1L shl bit
                // Example: flags 0b1010 calls action(2) then action(8), flags 0 calls nothing, and
                // bit 63 arrives as Long.MIN_VALUE.
                if (flags and flag != 0L) action(flag)
            }
        }
    }
}
