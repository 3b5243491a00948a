package app.launch

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import java.util.Deque

/** Adds to or changes the [Intent] of a launch after its extras are in. */
typealias IntentConfigurator = (Intent) -> Unit

/** The rest of a launch that a gate held back; [proceed] runs it. */
fun interface LaunchStep {
    fun proceed()
}

/** Waits in a [PendingResultHost] queue for the result of the screen it was queued for. */
fun interface PendingResult {
    fun onResult(result: ActivityResult)
}

/** Told the result of a launched screen. */
fun interface LaunchCallback {
    fun onResult(result: ActivityResult)
}

/** A host that launches for a result: the launcher hands each result to the head of the queue. */
interface PendingResultHost {
    val pendingQueue: Deque<PendingResult>
    val context: Context?
    val launcher: ActivityResultLauncher<Intent>
}
