/*
 * Adds images returned from the picture picker to demo.uploadAdapter, enforcing
 * currentQuestion.uploadFileMaxNum, and hides the add controls once the list is full.
 */
package com.raltatec.wsq.task

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.utils.ToastUtils
import java.io.File

class ImageSelectCallback(private val demo: TaskActivityDemo): OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        // The batch is all or nothing: with a limit of 3 and 2 files already added, picking 2
        // gives 4 > 3, so a toast appears and nothing is added.
        if (demo.uploadAdapter.data.size+result.size>demo.currentQuestion.uploadFileMaxNum){
            ToastUtils.show("最多上传${demo.currentQuestion.uploadFileMaxNum}张图片")
            return
        }
        result.forEach { media ->
            demo.uploadAdapter.addData(0, FileEntity(File(media.compressPath),false))
        }
        // Equality is checked only after adding; reaching the limit exactly hides the card and its
        // text.
        if (demo.uploadAdapter.data.size==demo.currentQuestion.uploadFileMaxNum){
            demo.binding.card.visibility = View.GONE
            demo.binding.secondText.visibility = View.GONE
        }
    }
}
