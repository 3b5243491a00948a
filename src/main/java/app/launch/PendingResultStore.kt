package app.launch

import java.util.concurrent.LinkedBlockingDeque

/**
 * [PendingResultHost] implementation with a shared map of pending-result queues.
 */
internal abstract class PendingResultStore : PendingResultHost {

    companion object {
        /**
         * Held in the companion object, so every instance shares one map of string-keyed queues.
         */
        private val pendingResults: LinkedHashMap<String, LinkedBlockingDeque<PendingResult>> = LinkedHashMap()
    }

}
