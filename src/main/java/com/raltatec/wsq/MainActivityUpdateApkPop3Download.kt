/*
 * Runs the activity's APK download with whatever downloading view the shared reference holds when
 * invoked. The scope argument is ignored.
 */
package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MainActivityUpdateApkPop3Download(
    private val activity: MainActivity,
    private val zy: Ref.ObjectRef<ZYDownloading>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.downloadApk(zy.element)
    }
}
