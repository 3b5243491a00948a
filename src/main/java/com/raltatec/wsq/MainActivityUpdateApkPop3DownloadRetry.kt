/*
 * Calls the activity's APK download again with the downloading view that the shared reference
 * holds at invoke time. The scope argument is unused.
 */
package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MainActivityUpdateApkPop3DownloadRetry(
    private val activity: MainActivity,
    private val zy: Ref.ObjectRef<ZYDownloading>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.downloadApk(zy.element)
    }
}
