/*
 * Takes the holder's current element and delegates the download to downloadApk.
 */
package com.raltatec.wsq

import com.raltatec.wsq.utils.view.ZYDownloading
import kotlin.jvm.internal.Ref

internal suspend fun MainActivity.updateApkPopup(zy: Ref.ObjectRef<ZYDownloading>) {
    return downloadApk(zy.element)
}
