/*
 * Drives the message centre and JPush notification taps end to end under Robolectric. Each test
 * logs a user in through the server, opens the real screens and acts on their views. It then
 * checks both the widgets and what the server now reports. Screens are chained by taking the
 * intent one screen started and building it, so the order of started, follow and open calls
 * follows the order in which the app starts screens. A logged-out tap parks its payload in
 * AppHolder.userCode, and the login flow must finish before that payload opens its target screen.
 */
package com.raltatec.wsq

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.NotificationMessage
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.community.task.CommunityTaskDetailsActivity
import com.raltatec.wsq.jg.WsJgActivity
import com.raltatec.wsq.login.CodeActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.news.NewsActivity
import com.raltatec.wsq.news.NewsDetailsActivity
import com.raltatec.wsq.news.NewsDetailsActivity1
import com.raltatec.wsq.news.NewsDetailsActivity2
import com.raltatec.wsq.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The message centre, push notifications. */
class MessageJobsTest : AppTest() {

    /** What the JPush stand-in does when the user taps a notification: a broadcast to the app's receiver. */
    private fun tapNotification(extras: String) {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the broadcast to this app's own receivers. The notification's extras
        // travel as a JSON string in notificationExtras, and the kind extra is set to
        // notificationOpened.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(app.packageName)
            .putExtra("kind", "notificationOpened").putExtra("message", NotificationMessage().apply { notificationExtras = extras }))
        waitFor { true }
    }

    /** Drags a row's swipe menu to the left and lets go; how far the delete button then shows. */
    private fun swipe(row: View): Int {
        val menu = row.findViewById<View>(R.id.right_menu)
        val t = SystemClock.uptimeMillis()
        // All three events share one down time and a fixed y of 10. They go straight to the menu's
        // onTouchEvent rather than through its parent, so only the menu's own drag handling runs.
        // The finger goes down at x 600, moves to 300 and lifts there, a 300 px drag to the left.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f))
            menu.onTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
        // Read after ACTION_UP, so this is where the menu settled on release: 0 means it stayed
        // shut, and a positive value means the delete button came into view.
        return menu.scrollX
    }

    /** Finishes the real-name check on the screen that shows it. */
    private fun verify(real: RealNameActivity) {
        // The notice dialog closes only once its box is ticked, so imgXz is tapped before
        // btn_cancle.
        click(R.id.imgXz)
        click(R.id.btn_cancle)
        real.binding.editTwo.setText("李")
        real.binding.editThree.setText("河")
        // An 18-character ID number; with 17 characters the submit view stays disabled, as the
        // real-name test shows.
        real.binding.editOne.setText("11010519491231002X")
        real.binding.textOne.performClick()
        // The check is complete once the screen finishes itself.
        waitFor { real.isFinishing }
    }

    @Test
    fun messageCentre() {
        // The token is kept for reading the server side directly through apiData.
        val token = loginAs("13800000001")
        loadUser()
        val controller = start(Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java))
        val news = controller.get() as NewsActivity
        // Each call first advances the clock by 1000 ms and then lays the list out again, so rows
        // read after a tap reflect the reloaded data.
        fun list(): List<List<String>> { advance(1000); return rows(news.binding.rv) }
        waitFor { list().size == 2 }
        // All three tab badges start at 2 unread.
        assertEquals(listOf("2", "2", "2"), listOf(news.binding.tNew11, news.binding.tNew22, news.binding.tNew33).map { it.text.toString() })
        assertEquals(listOf("圈子问卷：美妆用户体验", "新问卷上线：生活习惯大调查"), list().map { it[0] })
        val row = news.binding.rv.getChildAt(1)
        // an unread message cannot be swiped open for deleting
        assertTrue(row.findViewById<View>(R.id.tv_title).isShown)
        assertEquals(0, swipe(row))
        row.findViewById<View>(R.id.content).performClick()
        // A survey message opens NewsDetailsActivity1; activity and plain messages further down
        // open NewsDetailsActivity2 and NewsDetailsActivity.
        val details = follow(news) as NewsDetailsActivity1
        waitFor { details.binding.titleTv.text.toString() == "生活习惯大调查" }
        // Opening the survey marks it read on the server, so its unread count goes from 2 to 1.
        waitFor { apiData("business/other/message/messagesUnreadNum", token).asJsonObject.get("surveyUnreadNum").asString == "1" }
        // Laid out again so row 1 shows its read state before the next check.
        list()
        assertFalse(news.binding.rv.getChildAt(1).findViewById<View>(R.id.tv_title).isShown)
        // The badge is only expected to drop after a pause and resume, which is when the screen
        // reads the counts again.
        controller.pause().resume()
        waitFor { news.binding.tNew11.text.toString() == "1" }
        // read now: swiped open, it can be deleted
        assertTrue(swipe(news.binding.rv.getChildAt(1)) > 0)
        // Tapping the exposed button deletes the message: the list shrinks from 2 rows to 1 and
        // the server's type-1 list totals 1.
        news.binding.rv.getChildAt(1).findViewById<View>(R.id.right).performClick()
        waitFor { list().size == 1 }
        assertEquals("删除成功", toast())
        assertEquals(1, apiData("business/other/message/listMessageByType", token, "type" to 1, "page" to 1, "size" to 10).asJsonObject.get("totalCount").asInt)
        // activity and plain messages open their own screens
        news.binding.tabNew2.performClick()
        waitFor { list().map { it[0] } == listOf("美妆试用招募", "周年庆抽奖开始啦") }
        news.binding.rv.getChildAt(1).findViewById<View>(R.id.content).performClick()
        val activity = follow(news) as NewsDetailsActivity2
        waitFor { activity.binding.tvTitle.text.toString() == "周年庆抽奖" }
        news.binding.tabNew3.performClick()
        waitFor { list().map { it[0] } == listOf("积分规则更新", "欢迎加入玩数社区") }
        // Row 0 is the first title in the list just checked.
        news.binding.rv.getChildAt(0).findViewById<View>(R.id.content).performClick()
        val plain = follow(news) as NewsDetailsActivity
        assertEquals("积分规则更新", plain.binding.titleText.text.toString())
        // read all: no badge left, nothing unread on the server
        news.binding.readAll.performClick()
        // After read all, each badge is hidden rather than showing 0.
        waitFor { !news.binding.tNew22.isShown && !news.binding.tNew33.isShown && !news.binding.tNew11.isShown }
        assertEquals(listOf("0", "0", "0"), apiData("business/other/message/messagesUnreadNum", token).asJsonObject.let { u ->
            listOf("surveyUnreadNum", "activityUnreadNum", "messageUnreadNum").map { u.get(it).asString } })
    }

    @Test
    fun pushWhileLoggedIn() {
        val token = loginAs("13800000002")
        loadUser()
        // A type 2 payload carrying both a survey and a community opens WsJgActivity.
        tapNotification("""{"type":"2","surveyId":"4002","communityId":"201"}""")
        val push = follow() as WsJgActivity
        waitFor { push.binding.tv1.text.isNotEmpty() }
        val texts = visibleTexts(push)
        assertTrue(texts.toString(), texts.containsAll(listOf("就医体验调查", "医疗健康圈", "前往订阅>>", "前往认证>>")))
        // the task stays closed until the steps are done
        assertFalse(push.binding.btnGo.isEnabled)
        push.binding.linearFourth.performClick()
        waitFor { push.binding.tv1.text.toString() == "已订阅" }
        // The server records the subscription, and its status is compared as the string 0.
        assertEquals("0", apiData("business/community/brand/subscribeStatus", token, "communityId" to 201).asJsonObject.get("subscribeStatus").asString)
        assertFalse(push.binding.btnGo.isEnabled)
        // The third row starts RealNameActivity; verify completes it and the screen finishes,
        // which brings the push screen back.
        push.binding.linearThird.performClick()
        verify(follow(push) as RealNameActivity)
        waitFor { push.binding.tv2.text.toString() == "已认证" }
        // The button turns on only with both the subscription and the verification done.
        assertTrue(push.binding.btnGo.isEnabled)
        push.binding.btnGo.performClick()
        val task = started(push)
        assertEquals(CommunityTaskDetailsActivity::class.java.name, task.component!!.className)
        // The task screen receives the survey as a JSON string extra named entity.
        assertTrue(task.getStringExtra("entity")!!.contains("\"surveyId\":\"4002\""))
    }

    /** The next screen [from] started of class [cls], passing over others (a logout that a request of an earlier screen answered late). */
    private fun startedOf(from: android.app.Activity?, cls: Class<*>): Intent {
        // Each started call removes one intent from the queue, so intents of other classes and
        // logout intents are consumed and skipped. The loop returns the first intent whose
        // component is cls and whose type extra is not logout.
        while (true) started(from).let { if (it.component!!.className == cls.name && it.getStringExtra("type") != "logout") return it }
    }

    @Test
    fun pushWhileLoggedOut() {
        PrefsHelper.putInt2("isCommunityMask", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(500)
        tapNotification("""{"type":"1","surveyId":"3002"}""")
        // While logged out, the raw extras JSON is kept in AppHolder.userCode and the login screen
        // is started instead.
        assertEquals("""{"type":"1","surveyId":"3002"}""", AppHolder.userCode)
        // With null, the intent is taken from the application's queue, since no screen of this
        // test started it.
        startedOf(null, com.raltatec.wsq.login.LoginActivity::class.java)
        // past the captcha the login screen has the code sent and opens the code screen
        apiData("edge/sms/send-reg-login", null, "phonenumber" to "13800000002")
        val code = open(Intent(RuntimeEnvironment.getApplication(), CodeActivity::class.java).putExtra("phone", "13800000002")) as CodeActivity
        // Typing the code the server sent for this number is enough for the code screen to log in
        // and start MainActivity.
        code.binding.codeEditText.setText(server.Main.sentCode("login", "13800000002"))
        // The MainActivity intent is handed to the existing main screen as a new intent; with
        // userCode still set, main then starts the push screen.
        main.newIntent(startedOf(code, MainActivity::class.java))
        val push = open(startedOf(main.get(), WsJgActivity::class.java)) as WsJgActivity
        // Waits until the text appears or imageFourth is hidden; the assertion message then lists
        // all visible texts if the title is missing.
        waitFor { push.binding.textNinth.text.isNotEmpty() || push.binding.imageFourth.visibility == View.GONE }
        assertEquals(visibleTexts(push).toString(), "咖啡消费小调查", push.binding.textNinth.text.toString())
        // The parked payload is emptied once it has been used.
        assertEquals("", AppHolder.userCode)
    }
}
