/*
 * Passes each download progress update to an optional downloading view, and does nothing when the
 * view is null.
 */
package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import rxhttp.wrapper.entity.Progress

class MainActivityDemoDownloadProgress(
    private val downloadingView: ZYDownloading?,
) : suspend (Progress) -> Unit {

    override suspend fun invoke(progress: Progress) {

        downloadingView?.setProgress(progress.progress)

    }

}
