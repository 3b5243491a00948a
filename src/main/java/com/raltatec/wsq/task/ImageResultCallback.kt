/*
 * The limit is read from TaskActivity's shared taskItems at currentIndex, so this callback must
 * run while that index still points at the image question. Results are written straight into the
 * activity's uploadAdapter and binding.
 */
package com.raltatec.wsq.task

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.utils.ToastUtils
import java.io.File

/**
 * Pictures picked for an image upload question: a batch that would pass the question's maximum is
 * refused whole; otherwise each picture is added at the top of the list, and the picker card is
 * hidden once the maximum is reached.
 */
class ImageResultCallback(private val activity: TaskActivity): OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        val max = TaskActivity.taskItems[TaskActivity.currentIndex].question.uploadFileMaxNum
        // For example, with 3 images already present, a max of 5 and 3 picked, the total is 6, so
        // the whole batch is refused.
        if (activity.uploadAdapter.data.size + result.size > max) {
            ToastUtils.show("最多上传${max}张图片")
            return
        }
        // Each picture is inserted at position 0, so the last picture of the batch ends up first.
        result.forEach { media ->
            activity.uploadAdapter.addData(0, FileEntity(File(media.availablePath), false))
        }
        // The check above keeps the count at or below max, so equality is exactly the full state.
        if (activity.uploadAdapter.data.size == max) {
            activity.binding.card.visibility = View.GONE
            activity.binding.secondText.visibility = View.GONE
        }
    }

    override fun onCancel() {
    }
}
