/*
 * Each Factory.create returns a fresh SupervisorJob, so one failed load does not cancel the other
 * loads of its round.
 */
package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The loads of one round of a screen's suggestions, under [job]; a reset starts a new round with a new loader. */
class SuggestionLoader(@JvmField val job: Job) {
    /** Makes the job of each round. */
    class Factory {
        fun create(): Job = SupervisorJob()
    }
}
