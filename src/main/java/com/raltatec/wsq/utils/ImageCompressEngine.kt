/*
 * Plugs Luban compression into PictureSelector's compress step. onStartCompress hands the source
 * URIs to Luban, which renames each output file and reports the result for every file to
 * CompressCallback. CompressCallback turns each result into a source-to-path pair on the picker's
 * listener.
 */
package com.raltatec.wsq.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

class ImageCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri?>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Files under 500 KB are left as they are, and each output file gets a fresh timestamped
        // name.
        Luban.with(context)
            .load(source)
            .ignoreBy(500)
            .setRenameListener{filePath -> newCompressFileName(filePath)}
            .setCompressListener(CompressCallback(call))
            .launch()
    }


    /**
     * The incoming path is ignored: every compressed file is named from a new CMP_ timestamp and
     * always gets a .jpg extension.
     */
    private fun newCompressFileName(filePath : String) :String{
        return DateUtils.getCreateFileName("CMP_") + ".jpg"

    }

    class CompressCallback : OnNewCompressListener {
        private var listener: OnKeyValueResultCallbackListener? = null

        constructor(listener: OnKeyValueResultCallbackListener?) {
            this.listener = listener
        }

        override fun onStart() {
        }

        override fun onSuccess(source: String, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        /**
         * A failed file is still reported, paired with null instead of an output path.
         */
        override fun onError(source: String, e: Throwable) {
            listener?.onCallback(source, null)
        }
    }
}
