/*
 * Shows the PDF whose path arrives in the "file" extra, opening on the first page with swiping on,
 * and ignoring load errors through an empty handler.
 */
package com.raltatec.wsq.community

import android.os.Bundle
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcPdfBinding
import java.io.File

class PdfActivity : BaseVmVbActivity<AcPdfBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        val v=   binding.pdfView
            .fromFile(intent.getStringExtra("file")?.let { File(it) })
            .defaultPage(0)
            .enableSwipe(true)
            .onError { }
        v.load()
    }

}
