package com.raltatec.wsq

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.task.TaskDetailsActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@org.robolectric.annotation.Config(shadows = [ShadowGeocodeSearch::class, ShadowPoiSearch::class],
    instrumentedPackages = ["com.amap.api.services.geocoder", "com.amap.api.services.poisearch"])
class SurveyJobsTest : AppTest() {
    val app get() = RuntimeEnvironment.getApplication()

    fun next(): Activity {
        val i = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing started")
        return Robolectric.buildActivity(Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup().get()
    }

    /** The row view of the list at [i], scrolled into view. */
    fun row(a: Activity, i: Int): View {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        rv.scrollToPosition(i)
        waitFor { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun pick(index: Int) {
        inWindows<WheelView>(com.lxj.xpopupext.R.id.options1).currentItem = index
        click(com.lxj.xpopupext.R.id.tv_confirm)
    }

    fun title(a: Activity) = a.findViewById<android.widget.TextView>(R.id.info_text10).text.toString()

    fun next(a: Activity, expect: String) {
        val before = title(a)
        a.findViewById<View>(R.id.button).performClick()
        waitFor { title(a) != before || a.isFinishing }
        println("after [$before] toast=${ShadowToast.getTextOfLatestToast()} now=${title(a)}")
    }

    @Test
    fun explore() {
        loginAs("13800000001")
        AppHolder.instance.initSdk()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(TaskDetailsActivity::class.java,
            Intent(app, TaskDetailsActivity::class.java).putExtra("surveyId", "3001")).setup().get()
        settle(1000)
        click(R.id.btnEnterTask)
        click(com.lxj.xpopupext.R.id.tv_confirm)
        val t = next()
        waitFor { title(t) == "你多久运动一次？" }
        // radio: 其他 + note
        row(t, 3).performClick(); waitFor { true }
        row(t, 3).findViewById<EditText>(R.id.et_note).setText("游泳")
        next(t, "")
        // checkbox
        row(t, 0).performClick(); row(t, 2).performClick(); waitFor { true }
        next(t, "")
        // fill
        t.findViewById<EditText>(R.id.second_input).setText("在家看书")
        next(t, "")
        // multi fill
        row(t, 0).findViewById<EditText>(R.id.et_fill).setText("175")
        row(t, 1).findViewById<EditText>(R.id.et_fill).setText("65")
        next(t, "")
        // order
        println("ORDER rows " + (0..2).map { visibleTexts(row(t, it)) })
        drag(t, 0, 2)
        println("ORDER rows after " + (0..2).map { visibleTexts(row(t, it)) })
        next(t, "")
        // paragraph
        next(t, "")
        // score
        println("SCORE row0 " + visibleTexts(row(t, 0)) + " vis " + (1..10).map { row(t, 0).findViewById<View>(resources("iv_score$it")).visibility })
        row(t, 0).findViewById<View>(R.id.iv_score4).performClick(); waitFor { true }
        row(t, 1).findViewById<View>(R.id.iv_score6).performClick(); waitFor { true }
        next(t, "")
        // select
        t.findViewById<View>(R.id.section_six).performClick(); waitFor { true }
        pick(1)
        println("SELECT " + t.findViewById<android.widget.TextView>(R.id.info_text8).text)
        next(t, "")
        // cascade
        t.findViewById<View>(R.id.section_two).performClick(); waitFor { true }; pick(0)
        t.findViewById<View>(R.id.section_three).performClick(); waitFor { true }; pick(0)
        t.findViewById<View>(R.id.section_four).performClick(); waitFor { true }; pick(0)
        t.findViewById<View>(R.id.section_five).performClick(); waitFor { true }; pick(1)
        next(t, "")
        println("LOCATION " + windows().map { visibleTexts(it) })
        t.findViewById<View>(R.id.bottom_icon).performClick(); waitFor { true }
        println("MAP visible " + t.findViewById<View>(R.id.constraint_container).visibility)
        settle(500)
        println("ADDR0 " + t.findViewById<android.widget.TextView>(R.id.info_text9).text)
        val input = t.findViewById<EditText>(R.id.first_input)
        input.setText("西湖")
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        settle(500)
        println("ADDR " + t.findViewById<android.widget.TextView>(R.id.info_text9).text)
        t.findViewById<View>(R.id.close_icon).performClick(); waitFor { title(t) != "你现在的位置" }
        println("now " + title(t) + " toast " + ShadowToast.getTextOfLatestToast())
        // upload file
        val dir = app.cacheDir
        for (n in listOf("resume.pdf", "cover.docx")) {
            val f = File(dir, n).apply { writeText("file $n") }
            t.findViewById<View>(R.id.card).performClick(); waitFor { true }
            val req = shadowOf(t).nextStartedActivityForResult
            println("REQ " + req?.intent)
            shadowOf(t).receiveResult(req.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
            waitFor { true }
        }
        next(t, "")
        // upload image
        t.findViewById<View>(R.id.card).performClick(); waitFor { true }
        println("STARTED " + shadowOf(app).nextStartedActivity)
        val imgs = listOf("breakfast1.jpg", "breakfast2.png").map { n -> File(dir, n).apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(imgs.map { f -> com.luck.picture.lib.entity.LocalMedia.create().apply { path = f.path; realPath = f.path } }))
        waitFor { true }
        next(t, "")
        // record
        t.findViewById<View>(R.id.info_text12).performClick(); settle(300)
        t.findViewById<View>(R.id.info_text12).performClick(); settle(500)
        next(t, "")
        settle(1000)
        println("END " + windows().map { visibleTexts(it) })
        var a: Activity? = null
        runCatching { a = next() }
        println("RESULT " + a?.javaClass?.name + " " + a?.let { visibleTexts(it) })
    }

    /** Long-presses row [from] of the list and drags it down onto row [to]. */
    fun drag(a: Activity, from: Int, to: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        val start = row(a, from)
        val x = start.width / 2f
        var y = start.top + start.height / 2f
        // short of the target row's top by 2px: at the list's edge the drag would scroll for ever
        val end = y + row(a, to).top - start.top - 2f
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int) = rv.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0))
        send(android.view.MotionEvent.ACTION_DOWN)
        advance(android.view.ViewConfiguration.getLongPressTimeout() + 100L)
        while (y < end) { y = minOf(end, y + 10); send(android.view.MotionEvent.ACTION_MOVE); waitFor { true } }
        send(android.view.MotionEvent.ACTION_UP)
        waitFor { true }
    }

    fun resources(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
}
