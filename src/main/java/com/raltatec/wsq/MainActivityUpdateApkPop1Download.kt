/*
 * Starts the activity's APK download with the downloading view held by the shared reference at
 * invoke time. The scope argument is unused.
 */
package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MainActivityUpdateApkPop1Download(
    private val activity: MainActivity,
    private val zy: Ref.ObjectRef<ZYDownloading>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.downloadApk(zy.element)
    }
}
