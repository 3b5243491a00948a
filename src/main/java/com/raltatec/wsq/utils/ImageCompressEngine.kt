package com.raltatec.wsq.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import yc.e_2
import yc.h_2
import java.io.File

class ImageCompressEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri?>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Uses the short names e_2 and q, l, s, r, m as they stand; the threshold passed to l is
        // 500, and each output file gets a fresh timestamped name.
        e_2.k(context)
            .q(source)
            .l(500)
            .s{filePath -> newCompressFileName(filePath)}
            .r(CompressCallback(call))
            .m()
    }


    private fun newCompressFileName(filePath : String) :String{
        // The source path is ignored, so names differ only by the creation stamp; the ".jpg"
        // suffix is fixed regardless of the input format.
        return DateUtils.getCreateFileName("CMP_") + ".jpg"

    }

    class CompressCallback : h_2 {
        private var listener: OnKeyValueResultCallbackListener? = null

        constructor(listener: OnKeyValueResultCallbackListener?) {
            this.listener = listener
        }

        override fun onStart() {
        }

        /**
         * Reports the original key with the compressed file's absolute path.
         */
        override fun b(source: String, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        /**
         * On failure the key is still reported, with a null path, so the listener hears back once
         * per source either way.
         */
        override fun a(source: String, e: Throwable) {
            listener?.onCallback(source, null)
        }
    }
}
