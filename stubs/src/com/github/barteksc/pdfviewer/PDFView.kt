// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (barteksc/AndroidPdfViewer,
// not served here): renders every page of a PDF file with the platform PdfRenderer into a
// scrolling column of images.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.File

/**
 * Pages are shown as plain images with no zoom, unlike AndroidPdfViewer, which supports pinch and
 * double-tap zoom.
 */
class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var swipe = true

    init {
        addView(pages)
    }

    fun fromFile(file: File?): Configurator = Configurator(file)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipe && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = swipe && super.onTouchEvent(ev)

    inner class Configurator(private val file: File?) {
        private var defaultPage = 0
        private var enableSwipe = true
        private var onError: OnErrorListener? = null
        private var onLoad: OnLoadCompleteListener? = null

        fun defaultPage(page: Int) = apply { defaultPage = page }

        fun enableSwipe(enable: Boolean) = apply { enableSwipe = enable }

        fun onError(listener: OnErrorListener) = apply { onError = listener }

        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }

        fun load() {
            swipe = enableSwipe
            pages.removeAllViews()
            try {
                val width = resources.displayMetrics.widthPixels
                // Every page is rendered at once, at screen width, on the calling thread, unlike
                // AndroidPdfViewer, which decodes in the background and renders pages as they come
                // into view.
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                    for (i in 0 until renderer.pageCount) renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                    }
                }
                post { pages.getChildAt(defaultPage)?.let { scrollTo(0, it.top) } }
                onLoad?.loadComplete(pages.childCount)
            } catch (t: Throwable) {
                onError?.onError(t)
            }
        }
    }
}
