/*
 * Drives the account screens end to end under Robolectric, against the local server that AppTest
 * starts and resets before each test. Each test logs a seeded user in, clicks through real
 * activities, and then checks both the screen and the server's recorded data: feedback entries,
 * the service log, the token map and the users array. The private helpers read that server state
 * live, the token map through reflection on server.Store. Every wait goes through waitFor, settle
 * or advance, so network answers and main-looper posts land before each assertion.
 */
package com.raltatec.wsq

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.my.AboutActivity
import com.raltatec.wsq.my.DeleteAccountActivity
import com.raltatec.wsq.my.DeleteAccountTipActivity
import com.raltatec.wsq.my.FeedbackActivity
import com.raltatec.wsq.my.FeedbackSuccessActivity
import com.raltatec.wsq.my.HelpCenterActivity
import com.raltatec.wsq.my.HelpCenterDetailsActivity
import com.raltatec.wsq.my.SettingActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.view.ZYDownloading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** Feedback, help, customer service, about; settings, log-out, delete account; app update. */
class AccountJobsTest : AppTest() {

    /**
     * This is a getter, not a stored value, so every read returns the application of the test that
     * is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each helper reads the server's live data again, so the values reflect every call made so
     * far. getAsJsonArray returns null while the key is absent, which is why the wait on
     * serviceLog uses a safe call.
     */
    private fun serviceLog() = serverData().getAsJsonArray("_service")
    private fun feedback() = serverData().getAsJsonArray("_feedback")
    /**
     * Passing null to get works only because tokens is a static field. The cast makes the test
     * fail if the field is not a Map.
     */
    private fun tokens(): Map<*, *> =
        Class.forName("server.Store").getDeclaredField("tokens").let { it.isAccessible = true; it.get(null) as Map<*, *> }

    // ---- feedback, help, customer service, about ------------------------------------------------

    /** A photo on the device, as the picture picker hands it back (compressed copy path). */
    private fun photo(name: String, color: Int): LocalMedia {
        // Writes a real 8 by 8 PNG filled with the given colour, so each name yields a file that
        // can be decoded and uploaded.
        val f = File(app.cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // All three paths name the same file and isCompressed is set, so the screen finds the PNG
        // whichever path it uploads.
        return LocalMedia().apply { path = f.path; realPath = f.path; compressPath = f.path; isCompressed = true; mimeType = "image/png" }
    }

    @Test
    fun feedbackWithPhotos() {
        loginAs("13800000001")
        // Grants storage and camera up front, so no permission prompt comes between the add-photo
        // tap and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val types = page.findViewById<RecyclerView>(R.id.rvType)
        // The type list comes from the server, so six rows means it has answered. Row index 1 is
        // then chosen, and the later type assertion expects the category of that row.
        waitFor { rowTexts(types, R.id.issue_type).size == 6 }
        types.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.etContent).setText("换手机后收不到验证码")
        val images = page.findViewById<RecyclerView>(R.id.rvImg)
        advance(1000)                                        // the picker ignores a tap within 600 ms of the clock's start
        // With no photo chosen, child 0 is the add tile, so this tap opens the picker.
        images.getChildAt(0).performClick()
        // An always-true condition pumps the main looper exactly once, so the picker's setup runs
        // before its result callback is used.
        waitFor { true }
        // the picture picker hands back three photos; one is taken out again
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(photo("a.png", -0x10000), photo("b.png", -0xff0100), photo("c.png", -0xffff01)))
        // Three photos plus the add tile make four children. Deleting the first photo leaves two
        // photos and the tile, which is three children and two files in the request.
        waitFor { images.childCount == 4 }
        images.getChildAt(0).findViewById<View>(R.id.img_del).performClick()
        waitFor { images.childCount == 3 }
        page.findViewById<View>(R.id.btnSubmit).performClick()
        // Submitting opens the success screen and finishes the feedback page.
        val done = startedOf(page, FeedbackSuccessActivity::class.java)
        assertTrue(page.isFinishing)
        // single() fails unless exactly one feedback record reached the server, so a double
        // submission also fails the test.
        val sent = feedback().single().asJsonObject
        assertEquals("账号相关", sent.get("type").asString)
        assertEquals("换手机后收不到验证码", sent.get("content").asString)
        // The userId is the seeded id of the logged-in account, not a field of the form.
        assertEquals("1001", sent.get("userId").asString)
        assertEquals(2, sent.getAsJsonArray("files").size())
        done.findViewById<View>(R.id.btnFinish).performClick()
        assertTrue(done.isFinishing)
    }

    @Test
    fun feedbackWithoutTextIsNotSent() {
        loginAs("13800000001")
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Text of spaces only must count as empty, so the screen shows its please-enter-content
        // toast and sends nothing.
        page.findViewById<EditText>(R.id.etContent).setText("   ")
        page.findViewById<View>(R.id.btnSubmit).performClick()
        // Gives the click 300 ms of wall time for a toast and any request before the checks run.
        settle(300)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // The absence of the _feedback key shows that the server never received a submission.
        assertNull(serverData().get("_feedback"))
        assertFalse(page.isFinishing)
    }

    @Test
    fun helpAnswersCustomerServiceAndAbout() {
        loginAs("13800000001")
        val help = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        // Items 3 and 2 each open the details page, and the title checks prove that each item
        // passes its own question.
        help.findViewById<View>(R.id.help_item_3).performClick()
        val answer = startedBy(help) as HelpCenterDetailsActivity
        assertEquals("忘记登录账户怎么办？", answer.findViewById<TextView>(R.id.title_text).text.toString())
        help.findViewById<View>(R.id.help_item_2).performClick()
        assertEquals("同一个人可以注册多个玩数会员账号吗？", (startedBy(help)).findViewById<TextView>(R.id.title_text).text.toString())
        // still stuck: the answer page leads to the customer-service chat
        answer.findViewById<View>(R.id.content_layout).performClick()
        val chat = startedBy(answer) as WebViewActivity
        // The chat page adds its WebView as the first child of the container at runtime, so the
        // test takes it by position.
        val web = chat.findViewById<android.view.ViewGroup>(R.id.webContainer).getChildAt(0) as android.webkit.WebView
        // Robolectric's WebView fetches nothing, and its shadow only records the URL it was asked
        // to load.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("easyliao.com/live/chat.do"))
        // Opening the chat also reports to the server. The wait ends once exactly one service
        // entry exists, and the safe call covers the time before the array exists.
        waitFor { serviceLog()?.size() == 1 }
        assertEquals("1001", serviceLog().get(0).asJsonObject.get("userId").asString)

        // The about screen is checked only through its visible texts, with no server round trip.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue("样例社区v1.0" in visibleTexts(about))
    }

    // ---- settings, log-out, delete account ------------------------------------------------------

    @Test
    fun settingsAgreementAndLogOut() {
        // The token is kept so the test can later confirm that the server dropped it from its
        // token map.
        val token = loginAs("13800000001")
        openMain()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each agreement row starts a page whose hd extra names the document to show.
        settings.findViewById<View>(R.id.userAgreement).performClick()
        assertEquals("用户协议", startedBy(settings).intent.getStringExtra("hd"))
        settings.findViewById<View>(R.id.privacyPolicy).performClick()
        assertEquals("隐私协议", startedBy(settings).intent.getStringExtra("hd"))
        // A 4096-byte file in the cache makes the clear observable: afterwards the size label
        // reads 0M and the file is gone.
        File(app.cacheDir, "old.bin").writeBytes(ByteArray(4096))
        settings.findViewById<View>(R.id.clearCache).performClick()
        assertEquals("0M", settings.findViewById<TextView>(R.id.cacheSize).text.toString())
        assertFalse(File(app.cacheDir, "old.bin").exists())

        settings.findViewById<View>(R.id.logout).performClick()
        // The confirm popup is outside the settings activity's view tree, so it is found across
        // all windows by its message text.
        waitFor { windows().any { it.findViewById<TextView>(com.lxj.xpopupext.R.id.tv_content)?.text == "是否退出登录?" } }
        click(com.lxj.xpopupext.R.id.tv_confirm)
        val main = startedOf(settings, MainActivity::class.java)
        assertEquals("logout", main.intent.getStringExtra("type"))
        // Logging out must clear the token in two places: the stored token reads as empty on the
        // device, and the server's token map loses it.
        assertEquals("", PrefsHelper.getString2("token", "x"))
        assertFalse(tokens().containsKey(token))
    }

    /**
     * Shared route to the delete-account screen. It logs in, goes through the tip page and its
     * agreement popup, and waits for the SMS code to be sent, which the two tests then read back
     * from the server.
     */
    private fun openDeleteAccount(): DeleteAccountActivity {
        loginAs("13800000001")
        openMain()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.deleteAccount).performClick()
        val tip = startedBy(settings) as DeleteAccountTipActivity
        tip.findViewById<View>(R.id.b).performClick()       // next, without ticking the agreement: the agreement shows
        click(R.id.layout_quit_more_tv_disagree)            // agree in it
        val page = startedBy(tip) as DeleteAccountActivity
        // The screen sends the code as soon as it opens. The wait ends on the send toast, and the
        // masked phone text shows that the code went to the logged-in number.
        waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" }
        assertTrue(visibleTexts(page).contains("验证码已发送至138****0001"))
        return page
    }

    @Test
    fun deleteAccountWithSmsCode() {
        val page = openDeleteAccount()
        // sentCode reads the code that the server issued for the cancel purpose, and the !! fails
        // the test if none was sent.
        val code = server.Main.sentCode("cancel", "13800000001")!!
        page.findViewById<EditText>(R.id.c).setText(code)
        // A full-length code enables the button, unlike the five digits in the next test.
        assertTrue(page.findViewById<View>(R.id.b).isEnabled)
        page.findViewById<View>(R.id.b).performClick()
        val main = startedOf(page, MainActivity::class.java)
        assertEquals("logout", main.intent.getStringExtra("type"))
        assertTrue(ShadowToast.showedToast("账号已注销"))
        assertEquals("", PrefsHelper.getString2("token", "x"))
        // The account is removed from the server's users array, not only logged out.
        assertTrue(serverData().getAsJsonArray("users").none { it.asJsonObject.get("phonenumber").asString == "13800000001" })
    }

    @Test
    fun deleteAccountNeedsTheRightCode() {
        val page = openDeleteAccount()
        val button = page.findViewById<View>(R.id.b)
        val field = page.findViewById<EditText>(R.id.c)
        field.setText("12345")                               // five digits: the button stays off
        assertFalse(button.isEnabled)
        val right = server.Main.sentCode("cancel", "13800000001")!!
        // Picks a six-digit code that is sure to differ from the real one: 000000, unless that is
        // the real code, in which case 111111.
        field.setText(if (right == "000000") "111111" else "000000")
        button.performClick()
        settle(1000)
        // Drains every recorded start until null. None may be MainActivity, because a wrong code
        // must not log the user out.
        assertNull(generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name })
        // The token stays stored after the failed try.
        assertTrue(PrefsHelper.getString2("token", "").isNotEmpty())
        // serverUser throws if the account is gone, because a null result cannot be cast to
        // JsonObject.
        serverUser("13800000001")
        // the code sent stays good for the right try
        field.setText(right)
        button.performClick()
        startedOf(page, MainActivity::class.java)
    }

    // ---- app update -----------------------------------------------------------------------------

    private fun updateDialog(): View? = windows().lastOrNull { it.findViewById<View>(R.id.dialog_update_zydownloading) != null }

    @Test
    fun optionalUpdateDownloadsAndInstalls() {
        loginAs("13800000001")
        // Only latest is raised, so the update is optional. The forced case below also sets force.
        serverData().getAsJsonObject("appVersion").addProperty("latest", "1.1")
        // With installs from this app allowed, confirming goes straight to the download.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { updateDialog() != null }
        val dialog = updateDialog()!!
        assertTrue(dialog.findViewById<View>(R.id.header2003devices).isShown)   // an optional update can be closed
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        val bar = dialog.findViewById<ZYDownloading>(R.id.dialog_update_zydownloading)
        assertTrue(bar.isShown)
        // Waits for the ACTION_VIEW start. By then the download has finished, so the bar must read
        // 100.
        val install = awaitStart(main) { it.action == Intent.ACTION_VIEW }
        assertEquals(100, bar.getProgress())
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is shared through the app's FileProvider under its external_files path, which is
        // the same file the next lines open.
        assertEquals("content://com.raltatec.wsq.fileprovider/external_files/wsq.apk", install.data.toString())
        val apk = File(main.getExternalFilesDir(""), "wsq.apk")
        // The downloaded file is a valid zip whose version.txt holds the served version, which
        // shows that the whole body was written.
        ZipFile(apk).use { assertEquals("1.1", it.getInputStream(it.getEntry("version.txt")).readBytes().decodeToString()) }
    }

    @Test
    fun updateRefusedInstallPermissionDownloadsNothing() {
        loginAs("13800000001")
        // Setting force and latest to the same version makes the update forced.
        serverData().getAsJsonObject("appVersion").addProperty("force", "1.1")
        serverData().getAsJsonObject("appVersion").addProperty("latest", "1.1")
        // Without install permission, confirming leads to PermissionX's explanation dialog instead
        // of a download.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { updateDialog() != null }
        val dialog = updateDialog()!!
        assertFalse(dialog.findViewById<View>(R.id.header2003devices).isShown)  // a forced update cannot be closed
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { windows().any { it.findViewById<View>(com.permissionx.guolindev.R.id.negativeBtn) != null } }
        // Declining keeps the forced dialog up and writes no APK; settle allows 500 ms for any
        // late download to show.
        click(com.permissionx.guolindev.R.id.negativeBtn)
        settle(500)
        assertTrue(dialog.isShown)
        assertFalse(File(main.getExternalFilesDir(""), "wsq.apk").exists())
    }
}
