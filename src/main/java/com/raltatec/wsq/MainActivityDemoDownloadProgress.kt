package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import wc.h_2

class MainActivityDemoDownloadProgress(
    private val downloadingView: ZYDownloading?,
) : suspend (h_2) -> Unit {

    override suspend fun invoke(progress: h_2) {

        // A null view silently drops progress updates instead of failing.
        downloadingView?.setProgress(progress.b())

    }

}
