/*
 * Tests profile editing and account binding, starting from UserDataActivity and its sub-screens.
 * These cover nickname, avatar, phone, email and WeChat binding, addresses, labels, the basic form
 * and wizard, the real-name check and e-sign. Each test logs in, loads the user into
 * SharedLiveData and drives the screens. It then checks both the screen and the server, read
 * through user and info or apiData. Verification codes are taken from server.Main.sentCode after
 * the app has asked for them, and pickers are confirmed through pick. get fetches URLs without
 * following redirects, so a redirect's Location header can be read.
 */
package com.raltatec.wsq

import android.Manifest
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.github.gzuliyujiang.dialog.ModalDialog
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.my.RealNameActivity
import com.raltatec.wsq.my.userdata.AccountBindingActivity
import com.raltatec.wsq.my.userdata.AddressActivity
import com.raltatec.wsq.my.userdata.AddressListActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.my.userdata.ChangePhoneActivity
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.MailboxActivity
import com.raltatec.wsq.my.userdata.NewBasicActivity
import com.raltatec.wsq.my.userdata.PhoneBindingActivity
import com.raltatec.wsq.my.userdata.UserDataActivity
import com.raltatec.wsq.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** Profile and account binding, basic profile information, real name and e-sign. */
class ProfileJobsTest : AppTest() {

    /**
     * Logs in, loads the user the way the main screen does and opens the profile screen; the token
     * is returned for server checks.
     */
    private fun userData(phone: String): Pair<String, UserDataActivity> {
        val token = loginAs(phone)
        loadUser()
        return token to open<UserDataActivity>()
    }

    /**
     * Redirects are not followed, so a 3xx answer comes back with its Location header; the caller
     * reads or closes the response.
     */
    private fun get(url: String): okhttp3.Response =
        okhttp3.OkHttpClient.Builder().followRedirects(false).build().newCall(okhttp3.Request.Builder().url(url).build()).execute()

    /** Turns the wheel of the picker that shows to [position] and confirms. */
    private fun pick(position: Int = 0) {
        // The picker is taken as the latest dialog, so it must already be open when pick runs.
        val picker = ShadowDialog.getLatestDialog() as ModalDialog
        // Only an OptionPicker's wheel is moved; other pickers confirm their own default, which is
        // why the birth date comes out as today and the region is the picker's default.
        if (picker is OptionPicker) picker.wheelView.setDefaultPosition(position)
        picker.okView.performClick()
    }

    @Test
    fun nickname() {
        val (token, screen) = userData("13800000001")
        // The name and phone shown on the profile screen.
        assertEquals(listOf("小星", "13800000001"), listOf(screen.binding.userName.text.toString(), screen.binding.userPhone.text.toString()))
        screen.binding.rlName.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_value)
        // The dialog opens with the current name filled in.
        assertEquals("小星", field.text.toString())
        // an empty name is not sent, the dialog stays
        field.setText("")
        dialog.findViewById<TextView>(R.id.tv_save).performClick()
        // Gives a rejected save time to take effect: afterwards the dialog is still up and the
        // server keeps the old name.
        settle(300)
        assertTrue(dialog.isShowing)
        assertEquals("小星", user(token).get("userName").asString)
        field.setText("星河小星")
        dialog.findViewById<TextView>(R.id.tv_save).performClick()
        // The screen shows the new name only after the server has accepted it.
        waitFor { screen.binding.userName.text.toString() == "星河小星" }
        assertEquals("修改成功", toast())
        assertEquals("星河小星", user(token).get("userName").asString)
    }

    @Test
    fun avatar() {
        val (token, screen) = userData("13800000001")
        val app = RuntimeEnvironment.getApplication()
        // Granted up front, so the selector opens without asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        advance(1000) // the selector ignores a tap within 600 ms of the device's start as a double tap
        screen.binding.rlAvatar.performClick()
        // The selector's result listener is set once the gallery has been launched; it is what
        // receives the picked media.
        waitFor { SelectorProviders.getInstance().selectorConfig.onResultCallListener != null }
        // the gallery: the user picks a photo, the selector runs the app's compress engine on it and hands back the result
        val photo = File(app.cacheDir, "photo.jpg")
        // A 300 by 200 bitmap of one colour, written as a JPEG at quality 90.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2A74FE.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val config = SelectorProviders.getInstance().selectorConfig
        var compressed: String? = null
        // The app's own compress engine runs on the photo, and its callback gives the path of the
        // compressed file.
        config.compressFileEngine.onStartCompress(app, arrayListOf(Uri.fromFile(photo))) { _, path -> compressed = path }
        waitFor { compressed != null }
        // The media handed back is marked compressed with that path, as the selector does after
        // compressing.
        config.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(app, photo.path).apply { compressPath = compressed; isCompressed = true }))
        // The local user's avatar becomes the compressed path.
        waitFor { SharedLiveData.userInfo.value!!.avatar == compressed }
        assertEquals("修改成功", toast())
        val saved = get(user(token).get("avatar").asString).body!!.bytes()
        // The uploaded file is the compressed one, so the server serves back its exact bytes.
        assertArrayEquals(File(compressed!!).readBytes(), saved)
    }

    @Test
    fun phoneChange() {
        val (token, screen) = userData("13800000001")
        screen.binding.rlPhone.performClick()
        val binding = follow(screen) as PhoneBindingActivity
        // The current number is shown masked, with the middle four digits hidden.
        assertEquals("138****0001", binding.binding.tvPhone.text.toString())
        binding.binding.tvGetCode.performClick()
        // The code for the current number is sent under the check kind.
        waitFor { server.Main.sentCode("check", "13800000001") != null }
        binding.binding.edYzm.setText(server.Main.sentCode("check", "13800000001"))
        binding.binding.tvConfirm.performClick()
        // A correct code moves on to ChangePhoneActivity.
        val change = follow(binding) as ChangePhoneActivity
        change.binding.firstEditText.setText("13900000009")
        change.binding.secondTextView.performClick()
        // The code for the new number is sent under the update kind.
        waitFor { server.Main.sentCode("update", "13900000009") != null }
        change.binding.secondEditText.setText(server.Main.sentCode("update", "13900000009"))
        change.binding.firstTextView.performClick()
        waitFor { change.isFinishing }
        assertEquals("更换成功", toast())
        // The screen finishes with result code 1001 for the screen that opened it.
        assertEquals(1001, shadowOf(change).resultCode)
        assertEquals("13900000009", user(token).get("phonenumber").asString)
        // SharedLiveData holds the new number as well as the server.
        assertEquals("13900000009", SharedLiveData.userInfo.value!!.phonenumber)
    }

    @Test
    fun accountBinding() {
        val (token, screen) = userData("13800000001")
        screen.binding.rlAccount.performClick()
        // The controller is kept so that the WeChat answer can later reach this same screen as a
        // new intent.
        val controller = start(started(screen))
        val account = controller.get() as AccountBindingActivity
        assertEquals("star@example.com", account.binding.h.text.toString())
        assertTrue(account.binding.f.isChecked)
        // email: unbind the old one, bind a new one with the code mailed to it
        account.binding.f.performClick()
        waitFor { account.binding.h.text.isEmpty() }
        // The server's email is now empty.
        assertEquals("", user(token).get("email").asString)
        account.binding.f.performClick()
        val mail = follow(account) as MailboxActivity
        mail.binding.edMailbox.setText("yu@qq.com")                    // a short address can be sent to as well
        assertTrue(mail.binding.sendCodeTextView.isEnabled)
        mail.binding.edMailbox.setText("river@example.com")
        mail.binding.sendCodeTextView.performClick()
        // The code is sent to the new address under the email kind.
        waitFor { server.Main.sentCode("email", "river@example.com") != null }
        mail.binding.edYzm.setText(server.Main.sentCode("email", "river@example.com"))
        mail.binding.bindButton.performClick()
        // The mail screen finishes once binding succeeds, and the account screen then shows the
        // new address.
        waitFor { mail.isFinishing }
        assertEquals("river@example.com", user(token).get("email").asString)
        waitFor { account.binding.h.text.toString() == "river@example.com" }
        // WeChat: there is no WeChat app here, so the switch says so
        account.binding.g.performClick()
        assertEquals("您还未安装微信客户端！", toast())
        // With no WeChat app installed, the switch is turned back off and a toast explains why.
        assertFalse(account.binding.g.isChecked)
        // WeChat answers the sign-in request through its SDK channel; WXEntryActivity hands the code to this screen
        val app = RuntimeEnvironment.getApplication()
        val answer = Bundle().apply {
            // A successful SendAuth response carrying a code is written into the bundle in the
            // SDK's own format.
            SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "WXCODE42" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // MMessageActV2.send starts WXEntryActivity from the application with this bundle, as
        // WeChat would.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = WXEntryActivity::class.java.name; bundle = answer; content = "weixin://sendresp"
        })
        // With null, the intent is taken from the application's queue, because the launch came
        // from the application context and not from a screen.
        val entry = follow()
        // WXEntryActivity passes the code on by starting the binding screen; that intent reaches
        // the existing screen through newIntent.
        controller.newIntent(started(entry))
        waitFor { account.binding.g.isChecked }
        assertEquals("绑定成功", toast())
        val nickname = account.binding.j.text.toString()
        // Only the 微信用户 prefix of the name the server gives is checked.
        assertTrue(nickname, nickname.startsWith("微信用户"))
        assertEquals("Y", user(token).getAsJsonObject("userAuth").get("isWeixin").asString)
        // The server records the binding and keeps the same nickname for the WeChat user.
        assertEquals(nickname, user(token).getAsJsonObject("wxUser").get("nickname").asString)
    }

    @Test
    fun addresses() {
        val (token, screen) = userData("13800000001")
        screen.binding.rlAddress.performClick()
        val controller = start(started(screen))
        val list = controller.get() as AddressListActivity
        // Two addresses are seeded; for the second one, the name, phone and full
        // region-plus-street line are checked.
        waitFor { rows(list.binding.rvAddress).size == 2 }
        assertTrue(rows(list.binding.rvAddress)[1].containsAll(listOf("王星", "13800000001", "上海市-上海市-浦东新区 世纪大道8号")))
        list.binding.addAddress.performClick()
        val add = follow(list) as AddressActivity
        add.binding.edName.text = "李河"
        add.binding.edPhone.text = "13800000002"
        add.binding.edDetailedAddress.text = "东长安街1号"
        // the region is still missing: save stays off
        assertFalse(add.binding.btnSave.isEnabled)
        add.binding.selectAddress.performClick()
        // pick() confirms the region picker at its default.
        pick()
        assertEquals("北京市-北京市-东城区", add.binding.tvAddress.text.toString())
        // With the region set, every field is filled and save turns on.
        assertTrue(add.binding.btnSave.isEnabled)
        add.binding.btnSave.performClick()
        waitFor { add.isFinishing }
        assertEquals("保存成功", toast())
        // The list reloads when it resumes, now with 3 entries and the new one last.
        controller.pause().resume()
        waitFor { rows(list.binding.rvAddress).size == 3 }
        assertTrue(rows(list.binding.rvAddress)[2].containsAll(listOf("李河", "13800000002", "北京市-北京市-东城区 东长安街1号")))
        // Deleting row 0 leaves the seeded second address and the new one, in that order on the
        // server.
        list.binding.rvAddress.getChildAt(0).findViewById<View>(R.id.item_address_iv_delete).performClick()
        waitFor { rows(list.binding.rvAddress).size == 2 }
        val saved = apiData("business/account/list-user-harvest-address", token).asJsonArray.map { it.asJsonObject.get("harvesterAddress").asString }
        assertEquals(listOf("世纪大道8号", "东长安街1号"), saved)
    }

    @Test
    fun labels() {
        val (token, screen) = userData("13800000001")
        screen.binding.rlLabel.performClick()
        val labels = follow(screen) as LabelActivity
        waitFor { rows(labels.binding.rv).size == 6 }
        assertEquals(listOf("美妆", "咖啡", "运动", "旅行", "数码", "宠物"), rows(labels.binding.rv).flatten())
        // A label counts as ticked when its text is white; the indices of the ticked rows are
        // returned.
        fun ticked() = (0 until 6).filter { (labels.binding.rv.getChildAt(it).findViewById<TextView>(R.id.share)).currentTextColor == android.graphics.Color.WHITE }
        assertEquals(listOf(0, 2), ticked())
        // Tapping toggles each label: label 0 goes off and label 1 comes on, so {0, 2} becomes {1,
        // 2}.
        labels.binding.rv.getChildAt(0).findViewById<View>(R.id.share).performClick()
        labels.binding.rv.getChildAt(1).findViewById<View>(R.id.share).performClick()
        // Laid out again so the new colours are read.
        rows(labels.binding.rv)
        assertEquals(listOf(1, 2), ticked())
        labels.binding.tvNext.performClick()
        // Saving finishes the screen.
        waitFor { labels.isFinishing }
        assertEquals("保存成功", toast())
        val checked = apiData("business/account/list-label", token).asJsonArray.filter { it.asJsonObject.get("checked").asBoolean }.map { it.asJsonObject.get("tagsName").asString }
        // The server holds the labels at indices 1 and 2 as checked.
        assertEquals(listOf("咖啡", "运动"), checked)
    }

    @Test
    fun basicForm() {
        val token = loginAs("13800000002")
        loadUser()
        val form = open<BasicActivity>()
        settle(500)
        val b = form.binding
        // nothing filled in: the first missing field is named and nothing is sent
        b.Q.performClick()
        assertEquals("请输入姓", toast())
        // The server still has no surname.
        assertEquals(null, user(token).info("lastname"))
        b.d.setText("李")
        b.e.setText("河")
        // Each of these taps opens a picker; the number given to pick is the wheel position, and
        // the resulting values are checked in the map at the end.
        b.x.performClick(); pick(1)
        b.i.performClick(); pick()
        b.r.performClick(); pick()
        b.k.performClick(); pick()
        b.l.performClick(); pick(3)
        b.s.performClick(); pick(1)
        b.n.performClick(); pick(2)
        b.j.performClick(); pick(1)
        b.m.performClick()
        // This field uses a multi-choice AlertDialog instead of a picker.
        val members = ShadowDialog.getLatestDialog() as AlertDialog
        // Items 1 and 2 are ticked by clicking their views in the list. The positive button then
        // confirms both, shown joined by a comma.
        for (i in listOf(1, 2)) members.listView.run { performItemClick(adapter.getView(i, null, this), i, adapter.getItemId(i)) }
        members.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { b.H.text.toString() == "父亲,母亲" }
        b.p.performClick(); pick(0)
        b.t.performClick(); pick(0)
        b.v.performClick(); pick(0)
        b.g.setText("工程师")
        b.o.performClick(); pick(4)
        b.y.performClick()
        b.Q.performClick()
        // The screen finishes once the server has taken the form.
        waitFor { form.isFinishing }
        assertEquals("提交成功", toast())
        val info = user(token).getAsJsonObject("userInfo")
        // Birth is expected as today's date, with month and day not zero-padded, since the date
        // picker was confirmed at its default.
        val today = LocalDate.now()
        // Only these keys are compared; any other fields in userInfo are ignored.
        assertEquals(mapOf("lastname" to "李", "name" to "河", "sex" to "1", "birth" to "${today.year}-${today.monthValue}-${today.dayOfMonth}",
            "jg" to "北京市-北京市-东城区", "education" to "本科", "familyNumber" to "3", "childrenNumber" to "1", "familyMember" to "父亲,母亲",
            "householdYearIncome" to "11-15万", "positionTitle" to "工程师", "isCar" to "Y", "isHouse" to "N"),
            info.keySet().filter { it in listOf("lastname", "name", "sex", "birth", "jg", "education", "familyNumber", "childrenNumber", "familyMember", "householdYearIncome", "positionTitle", "isCar", "isHouse") }
                .associateWith { info.get(it).asString })
        // a profile filled in for the first time earns 50 points
        assertEquals(350, user(token).get("jf").asInt)
        // The account is now flagged as having its profile filled in.
        assertEquals("Y", user(token).getAsJsonObject("userAuth").get("isUserinfoStatus").asString)
    }

    @Test
    fun basicWizard() {
        val token = loginAs("13800000002")
        loadUser()
        val wizard = open<NewBasicActivity>()
        settle(500)
        // sex is set, birth is not: the wizard opens on the birth step
        assertEquals(1, wizard.binding.viewPager.currentItem)
        // Moving on from the birth step saves the date at its default before the pager goes to
        // step 2.
        wizard.binding.tvNext.performClick()
        waitFor { wizard.binding.viewPager.currentItem == 2 && user(token).info("birth") != null }
        val today = LocalDate.now()
        assertEquals("${today.year}-${today.monthValue}-${today.dayOfMonth}", user(token).info("birth"))
        // the name step without a name
        wizard.binding.tvNext.performClick()
        assertEquals("请输入姓名", toast())
        // The pager stays on the name step.
        assertEquals(2, wizard.binding.viewPager.currentItem)
        // The pager holds several step fragments, so the page is found as the one whose view
        // contains the surname field.
        val page = wizard.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.tvX) != null }.requireView()
        page.findViewById<EditText>(R.id.tvX).setText("李")
        page.findViewById<EditText>(R.id.tvM).setText("河")
        wizard.binding.tvNext.performClick()
        // Both the step change and the saved name are waited for, since the save is a server call.
        waitFor { wizard.binding.viewPager.currentItem == 3 && user(token).info("name") != null }
        assertEquals(listOf("李", "河"), listOf("lastname", "name").map { user(token).info(it) })
        // The local user has the new surname too.
        assertEquals("李", SharedLiveData.userInfo.value!!.userInfo.lastname)
    }

    @Test
    fun realName() {
        val token = loginAs("13800000002")
        loadUser()
        val real = open<RealNameActivity>()
        // the notice stays until its box is ticked
        click(R.id.btn_cancle)
        // Cancelling without ticking the box leaves the notice open.
        assertTrue(windows().any { it.findViewById<View>(R.id.imgXz) != null })
        click(R.id.imgXz)
        click(R.id.btn_cancle)
        // Once the box is ticked, cancel closes the notice.
        waitFor { windows().none { it.findViewById<View>(R.id.imgXz) != null } }
        real.binding.editTwo.setText("李")
        real.binding.editThree.setText("河")
        // 17 characters: no ID number, the button stays off
        real.binding.editOne.setText("11010519491231002")
        assertFalse(real.binding.textOne.isEnabled)
        real.binding.editOne.setText("11010519491231002X")
        // 18 characters enable the submit view.
        assertTrue(real.binding.textOne.isEnabled)
        real.binding.textOne.performClick()
        waitFor { real.isFinishing }
        assertEquals("实名认证成功", toast())
        // Result code 1001, as after a phone change.
        assertEquals(1001, shadowOf(real).resultCode)
        val u = user(token)
        assertEquals("Y", u.getAsJsonObject("userAuth").get("isShiming").asString)
        assertEquals(listOf("李", "河"), listOf("lastname", "name").map { u.info(it) })
        // SharedLiveData is updated together with the server.
        assertEquals("Y", SharedLiveData.userInfo.value!!.userAuth.isShiming)
    }

    @Test
    fun eSign() {
        val token = loginAs("13800000001")
        loadUser()
        val app = RuntimeEnvironment.getApplication()
        // The hd extra picks the mode: 签署 loads the signing page, and 查看 further down shows the
        // signed PDF.
        val sign = open(Intent(app, WebViewActivity::class.java).putExtra("hd", "签署")) as WebViewActivity
        // The WebView is added to the container at run time, as its first child.
        val web = sign.binding.webContainer.getChildAt(0) as WebView
        // Waits until the screen has loaded a URL into the WebView.
        waitFor { shadowOf(web).lastLoadedUrl != null }
        // the signing page: the user signs, the service sends the page on to the return URL, which the app intercepts
        val page = get(shadowOf(web).lastLoadedUrl).body!!.string()
        val signed = get(Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1])
        // The Location header is the return URL the service sends the browser on to.
        val back = signed.header("Location")!!
        assertTrue(back, back.contains("/edge/esign/call-page"))
        // true means the app takes the URL instead of letting the WebView load it; handling it
        // finishes the screen and marks the agreement signed.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back))
        assertTrue(sign.isFinishing)
        assertEquals("Y", SharedLiveData.userInfo.value!!.userAuth.isPdf)
        assertEquals("Y", user(token).getAsJsonObject("userAuth").get("isPdf").asString)
        // the signed agreement: its PDF is fetched and shown
        val view = open(Intent(app, WebViewActivity::class.java).putExtra("hd", "查看")) as WebViewActivity
        // The PDF is stored in the app's external files directory under a fixed name.
        val pdf = File(view.getExternalFilesDir("")!!.path + "/星河协议.pdf")
        // The PDF view appears once the download has been written.
        waitFor { view.binding.pdfView.visibility == View.VISIBLE }
        // The stored file must match, byte for byte, the PDF the server offers for download.
        assertArrayEquals(get(apiData("edge/esign/download-pdf", token).asString).body!!.bytes(), pdf.readBytes())
    }
}
