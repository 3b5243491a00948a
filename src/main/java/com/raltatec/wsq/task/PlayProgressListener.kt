/*
 * One listener per option row: index ties it both to the shared progress list entry it updates and
 * to the adapter row it redraws.
 */
package com.raltatec.wsq.task

import com.lzx.starrysky.OnPlayProgressListener

/**
 * Keeps the playing option's position and percentage, so its progress bar follows playback and a
 * later play resumes there; the row is redrawn only when the whole percentage changes.
 */
class PlayProgressListener(private val index: Int, private val activity: TaskActivity): OnPlayProgressListener {
    override fun onPlayProgress(currPos: Long, duration: Long) {
        // A row with no progress entry is ignored.
        val progress = TaskActivity.getProgressList().getOrNull(index) ?: return
        if (duration <= 0) return
        progress.playNum = currPos
        // For example, currPos 30000 with duration 120000 gives 25.
        val percent = (currPos * 100 / duration).toInt()
        if (percent != progress.num) {
            progress.num = percent
            activity.adapter.notifyItemChanged(index)
        }
    }
}
