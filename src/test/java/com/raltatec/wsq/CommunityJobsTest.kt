package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityAuthenticationActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.industry.MedicineActivity
import com.raltatec.wsq.community.industry.MedicineUploadActivity
import com.raltatec.wsq.databinding.ItemAuthenticationMedicineBinding
import com.raltatec.wsq.community.industry.QualificationsAuthenticationActivity
import com.raltatec.wsq.community.industry.agriculture.AgricultureActivity
import com.raltatec.wsq.community.industry.agriculture.RadioResourceActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.fragment.CommunityInformationFragment
import com.raltatec.wsq.community.fragment.CommunityTaskFragment
import com.raltatec.wsq.community.fragment.CommunityWsHdFragment
import com.raltatec.wsq.community.CommunitySsiTaskResultActivity
import com.raltatec.wsq.community.CommunityWebViewActivity
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.community.PdfActivity
import com.raltatec.wsq.community.WSReportActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.my.RewardActivity
import com.raltatec.wsq.news.NewsDetailsActivity2
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.shop.ShopAddressListActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.community.SubscribeCommunityActivity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.my.RealNameActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Communities (browse, join a brand community through its screening survey, the
 * subscribed list), a community's home and tabs, professional certification, articles and
 * reports, activities and prizes; then the rules they rest on (real name before a brand community,
 * the eligibility steps, the screening outcomes). The screen is tall so that a community page's
 * tabs get room under its header.
 */
@Config(qualifiers = "w400dp-h2400dp")
class CommunityJobsTest : AppTest() {

    // ---- communities browse, subscribe, join ----------------------------------------------------

    @Test
    fun browseAndJoinBrandCommunity() {
        val token = loginAs("13800000003")
        mainLoadsUser(token)
        val more = open<MoreCommunityActivity>(Intent())
        waitFor { (more.binding.rv.adapter?.itemCount ?: 0) == 5 }
        assertTrue(texts(more.binding.rv).containsAll(listOf("星河美妆", "橙子咖啡", "医疗健康圈", "农业种植圈", "智慧农业圈")))

        tapRow(more.binding.rv, "星河美妆", R.id.fl_item)
        val add = open<AddCommunityActivity>(started(more))
        waitFor { add.binding.h.text == "报名加入" }
        assertTrue(visibleTexts(add).containsAll(listOf("星河美妆", "星河美妆的官方圈子")))

        add.binding.h.performClick()
        val web = open<CommunityWebViewActivity>(started(add))
        assertEquals("1", apiData("business/community/brand/subscribeStatus", token, "communityId" to 101).asJsonObject["subscribeStatus"].asString)
        screening(web, "success")
        val result = open<CommunitySsiTaskResultActivity>(started(web))
        assertEquals(View.VISIBLE, result.binding.llSuccess.visibility)
        assertEquals(View.GONE, result.binding.llOther.visibility)
        assertTrue(web.isFinishing)
        // The screening passed: the community waits for review, and the join button says so.
        assertEquals("4", apiData("business/community/brand/subscribeStatus", token, "communityId" to 101).asJsonObject["subscribeStatus"].asString)
        val again = open<AddCommunityActivity>(add.intent)
        waitFor { again.binding.h.text == "待审核" }
        assertFalse(again.binding.h.isEnabled)
    }

    @Test
    fun subscribedListIgnoresACommunityUnderReview() {
        val token = loginAs("13800000003")
        apiData("business/community/brand/subscribe", token, "communityId" to 101)
        http("h5/screened?communityId=101&uid=1003&result=success")
        val list = open<SubscribeCommunityActivity>(Intent())
        val brands = list.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 1 }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { advance(100); (brands.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(brands).containsAll(listOf("橙子咖啡", "星河美妆", "· 待审核")))
        tapRow(brands, "星河美妆", 0)
        assertEquals(null, shadowOf(list).nextStartedActivity)
    }

    // ---- a community's home page and its tabs ---------------------------------------------------

    @Test
    fun industryCommunityHomeTabsSubscribe() {
        val token = loginAs("13800000002")
        mainLoadsUser(token)
        val more = open<MoreCommunityActivity>(Intent())
        waitFor { (more.binding.rv.adapter?.itemCount ?: 0) > 0 }
        tapRow(more.binding.rv, "医疗健康圈", R.id.fl_item)
        val home = open<CommunityIndustryActivity>(started(more))
        assertTrue(visibleTexts(home).containsAll(listOf("医疗健康圈", "圈子开放时间：2025.01.01-2030.12.31", "等121人已加入该圈子", "任务", "活动", "资讯", "奖励")))
        waitFor { listOf(CommunityTaskFragment::class.java, CommunityWsHdFragment::class.java, CommunityInformationFragment::class.java)
            .all { (tab(home, it).adapter?.itemCount ?: 0) > 0 } }
        assertTrue(texts(tab(home, CommunityTaskFragment::class.java)).containsAll(listOf("就医体验调查", "+150", "医生外链访谈", "+200")))
        assertTrue(texts(tab(home, CommunityWsHdFragment::class.java)).containsAll(listOf("健康讲座报名", "进行中")))
        assertTrue(texts(tab(home, CommunityInformationFragment::class.java)).containsAll(listOf("如何科学体检", "就医体验白皮书", "玩数报告")))

        assertEquals("+ 订阅", home.binding.tvSubscribe.text.toString())
        home.binding.tvSubscribe.performClick()
        waitFor { home.binding.tvSubscribe.text == "已订阅" }
        assertEquals("已订阅", ShadowToast.getTextOfLatestToast())
        assertEquals("Y", apiData("business/community/industry/user-subscribe-status", token, "communityId" to 201).asJsonObject["isSubscribe"].asString)
        assertEquals("等122人已加入该圈子", home.binding.fifthTextView.text.toString())

        home.binding.tvSubscribe.performClick()
        click(R.id.tv_confirm)
        waitFor { home.binding.tvSubscribe.text == "+ 订阅" }
        assertEquals("退订成功", ShadowToast.getTextOfLatestToast())
        assertEquals("N", apiData("business/community/industry/user-subscribe-status", token, "communityId" to 201).asJsonObject["isSubscribe"].asString)
    }

    @Test
    fun certificationAsksToSubscribeFirst() {
        val token = loginAs("13800000002")
        mainLoadsUser(token)
        val home = open<CommunityIndustryActivity>(Intent().putExtra("communityId", "201"))
        waitFor { home.binding.tvSubscribe.text == "+ 订阅" }
        home.binding.imgStart.performClick()
        assertTrue(windows().last().let { visibleTexts(it) }.contains("订阅圈子后方可进行专业认证，立即订阅？"))
        click(R.id.tv_cancel)
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertEquals("N", apiData("business/community/industry/user-subscribe-status", token, "communityId" to 201).asJsonObject["isSubscribe"].asString)
    }

    @Test
    fun brandCommunityHomeUnsubscribe() {
        val token = loginAs("13800000001")
        mainLoadsUser(token)
        val more = open<MoreCommunityActivity>(Intent())
        waitFor { (more.binding.rv.adapter?.itemCount ?: 0) > 0 }
        tapRow(more.binding.rv, "星河美妆", R.id.fl_item)
        val home = open<CommunityBrandActivity>(started(more))
        waitFor { (tab(home, CommunityTaskFragment::class.java).adapter?.itemCount ?: 0) > 0 && (tab(home, CommunityInformationFragment::class.java).adapter?.itemCount ?: 0) > 0 }
        assertTrue(texts(tab(home, CommunityTaskFragment::class.java)).contains("美妆用户体验调查"))
        assertTrue(texts(tab(home, CommunityInformationFragment::class.java)).containsAll(listOf("秋冬护肤指南", "品牌资讯", "2024美妆消费报告", "玩数报告")))
        assertEquals("已订阅", home.binding.tvSubscribe.text.toString())
        home.binding.tvSubscribe.performClick()
        click(R.id.tvCancel)
        waitFor { home.isFinishing }
        assertEquals("退订成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", apiData("business/community/brand/subscribeStatus", token, "communityId" to 101).asJsonObject["subscribeStatus"].asString)
    }

    // ---- professional certification -------------------------------------------------------------

    @Test
    fun qualificationCertification() {
        val token = loginAs("13800000001")
        mainLoadsUser(token)
        val more = open<MoreCommunityActivity>(Intent())
        waitFor { (more.binding.rv.adapter?.itemCount ?: 0) > 0 }
        tapRow(more.binding.rv, "智慧农业圈", R.id.fl_item)
        val home = open<CommunityIndustryActivity>(started(more))
        waitFor { home.binding.tvSubscribe.text == "+ 订阅" }
        home.binding.imgStart.performClick()
        click(R.id.tv_confirm)
        val auth = open<CommunityAuthenticationActivity>(started(home))
        auth.binding.secondConstraintLayout.performClick()
        val qual = open<QualificationsAuthenticationActivity>(started(auth))
        waitFor { qual.binding.textNine.text == "提交申请" }
        assertFalse(qual.binding.textNine.isEnabled)

        // The qualification form of the agriculture community: the identity decides the questions.
        qual.binding.layoutFour.performClick()
        val agriRequest = shadowOf(qual).nextStartedActivityForResult.intent
        val agri = open<AgricultureActivity>(agriRequest)
        waitFor { agri.binding.rv.adapter?.itemCount == 1 }
        row(agri.binding.rv, 0).findViewById<View>(R.id.tvText).performClick()
        pick("科研人员")
        assertEquals(listOf("你的身份", "学校/单位名称", "职称", "研究状态", "研究领域", "研究年限"), titles(agri.binding.rv))
        row(agri.binding.rv, 1).findViewById<android.widget.EditText>(R.id.ed).setText("农科院")
        option(agri.binding.rv, 2, "教授")
        option(agri.binding.rv, 3, "在研")
        pickPage(agri, 4, "植物保护")
        assertEquals("研究方向", titles(agri.binding.rv)[5])
        pickPage(agri, 5, "植物保护")
        option(agri.binding.rv, 6, "3-10年")
        agri.binding.btnSubmit.performClick()
        waitFor { agri.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        shadowOf(qual).receiveResult(agriRequest, 100, Intent())
        waitFor { qual.binding.imageEleven.visibility == View.VISIBLE }

        // The proof: phone, contact time, a note and a picture.
        qual.binding.layoutFive.performClick()
        val uploadRequest = shadowOf(qual).nextStartedActivityForResult.intent
        val upload = open<MedicineUploadActivity>(uploadRequest)
        upload.binding.etCompanyTel.setText("0571-86660000")
        upload.binding.etAttestationText.setText("研究员，从事植保研究十年")
        settle(500)
        upload.binding.llContactTime.performClick()
        pick("工作日 14:00-18:00")
        attachPicture(upload)
        upload.binding.tvSubmit.performClick()
        waitFor { upload.isFinishing }
        shadowOf(qual).receiveResult(uploadRequest, 100, Intent())
        waitFor { qual.binding.textNine.isEnabled }

        qual.binding.textNine.performClick()
        waitFor { qual.binding.textNine.text == "待审核" }
        assertEquals("提交申请成功，工作人员会尽快审核", ShadowToast.getTextOfLatestToast())
        val rz = apiData("business/community/industry/community-user-rz-status", token, "communityId" to 1, "type" to 1).asJsonObject
        assertEquals(1, rz["status"].asInt)
        val form = rz["data1"].asJsonObject
        assertEquals(listOf("科研人员", "农科院", "教授", "在研", "植物保护", "植物保护", "3-10年"),
            listOf("identity", "cSchoolName", "cSchoolTitle", "cResearchStatus", "cSpecificFields", "cSpecificAreas", "cSpecificTime").map { form[it].asString })
        val proof = rz["data2"].asJsonObject
        assertEquals("0571-86660000", proof["companyTel"].asString)
        assertEquals("工作日 14:00-18:00", proof["contactTime"].asString)
        assertTrue(proof["file"].asString.endsWith(".jpg"))
        assertEquals("1", apiData("business/community/industry/user-subscribe-status", token, "communityId" to 1).asJsonObject["isPersonal"].asString)
    }

    @Test
    fun medicalQualificationForm() {
        val token = loginAs("13800000002")
        apiData("business/community/industry/subscribe", token, "communityId" to 201)
        val form = open<MedicineActivity>(Intent().putExtra("communityId", 201L).putExtra("data", "{}").putExtra("type", 1).putExtra("status", 3))
        waitFor { form.binding.rv.adapter?.itemCount == 3 }
        ItemAuthenticationMedicineBinding.bind(row(form.binding.rv, 0)).nameInput.setText("星河医院")
        // Each answer decides the next question: a hospital doctor in clinical medicine is asked for the hospital.
        for ((i, answer) in listOf("3-5年", "医院", "医生", "临床医学", "综合医院", "三甲", "内科").withIndex()) {
            row(form.binding.rv, i + 1).findViewById<View>(R.id.tv_content).performClick()
            pick(answer)
        }
        assertEquals(listOf("单位名称", "工作经验", "单位类型", "职业类别", "专业背景", "医院类型", "医院等级", "科室/学历"),
            (0 until form.binding.rv.adapter!!.itemCount).map { ItemAuthenticationMedicineBinding.bind(row(form.binding.rv, it)).valueText1.text.toString() })
        form.binding.btnSubmit.performClick()
        waitFor { form.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val d1 = apiData("business/community/industry/community-user-rz-status", token, "communityId" to 201, "type" to 1).asJsonObject["data1"].asJsonObject
        assertEquals(listOf("星河医院", "3-5年", "医院", "医生", "临床医学", "综合医院", "三甲", "内科"),
            listOf("companyName", "workExperience", "companyType", "occupationalClass", "professionaBg", "hospitalType", "hospitalRank", "student").map { d1[it].asString })
    }

    @Test
    fun certificationFormWithAnUnansweredQuestionIsNotSent() {
        val token = loginAs("13800000001")
        val agri = open<AgricultureActivity>(Intent().putExtra("communityId", 1L).putExtra("data", "{}").putExtra("type", 1).putExtra("status", 3))
        waitFor { agri.binding.rv.adapter?.itemCount == 1 }
        row(agri.binding.rv, 0).findViewById<View>(R.id.tvText).performClick()
        pick("合作社")
        row(agri.binding.rv, 1).findViewById<android.widget.EditText>(R.id.ed).setText("丰收合作社")
        option(agri.binding.rv, 2, "种植")
        agri.binding.btnSubmit.performClick()
        settle(300)
        assertEquals("请输入全部数据", ShadowToast.getTextOfLatestToast())
        assertFalse(agri.isFinishing)
        assertEquals(0, apiData("business/community/industry/community-user-rz-status", token, "communityId" to 1, "type" to 1).asJsonObject["data1"].asJsonObject.size())
    }

    @Test
    fun savedCertificationFormSentAgainKeepsItsUnits() {
        val token = loginAs("13800000001")
        val sep = "Cat@&haya#W@#AQRe#"
        val saved = mapOf("identity" to "经销商", "bIdentityType" to "批发", "bStoresName" to "丰收农资",
            "bWholesaleShare" to "种子:30%$sep${sep}化肥:70%", "bYearlyTurnover" to "50万以下", "bShareAgricultural" to "种子:5${sep}农药:5$sep",
            "bRoles" to "老板", "bFiveCrops" to "水稻:1$sep$sep", "bYears" to "1-3年")
        val agri = open<AgricultureActivity>(Intent().putExtra("communityId", 1L).putExtra("data", com.google.gson.Gson().toJson(saved)).putExtra("type", 1).putExtra("status", 3))
        waitFor { agri.binding.rv.adapter?.itemCount == 9 }
        agri.binding.btnSubmit.performClick()
        waitFor { agri.isFinishing }
        val form = apiData("business/community/industry/community-user-rz-status", token, "communityId" to 1, "type" to 1).asJsonObject["data1"].asJsonObject
        assertEquals(saved["bWholesaleShare"], form["bWholesaleShare"].asString)
    }

    // ---- community articles and reports ---------------------------------------------------------

    @Test
    fun readArticleAndDownloadReport() {
        val token = loginAs("13800000001")
        mainLoadsUser(token)
        val home = open<CommunityIndustryActivity>(Intent().putExtra("communityId", "201"))
        val info = tab(home, CommunityInformationFragment::class.java)
        waitFor { (info.adapter?.itemCount ?: 0) == 2 && home.binding.imgStart.visibility == View.VISIBLE }
        tapRow(info, "如何科学体检", 0)
        val article = open<InformationActivity>(started(home))
        assertTrue(visibleTexts(article).containsAll(listOf("行业资讯", "如何科学体检", "查看10")))
        waitFor { articles(token, 201)["如何科学体检"] == 11 }

        tapRow(info, "就医体验白皮书", 0)
        val report = open<WSReportActivity>(started(home))
        assertTrue(visibleTexts(report).containsAll(listOf("就医体验白皮书", "就医体验白皮书报告说明")))
        report.binding.mMore.performClick()
        click(R.id.mTextExport)
        waitFor { ShadowToast.getTextOfLatestToast() == "下载完成" }
        val pdf = started(report)
        assertEquals(PdfActivity::class.java.name, pdf.component!!.className)
        assertEquals("%PDF", java.io.File(pdf.getStringExtra("file")!!).readText().take(4))
    }

    @Test
    fun reportAsksAnUncertifiedUserToSubscribeAndCertify() {
        val token = loginAs("13800000002")
        mainLoadsUser(token)
        val home = open<CommunityIndustryActivity>(Intent().putExtra("communityId", "201"))
        val info = tab(home, CommunityInformationFragment::class.java)
        waitFor { (info.adapter?.itemCount ?: 0) == 2 && home.binding.imgStart.visibility == View.VISIBLE }
        tapRow(info, "就医体验白皮书", 0)
        assertTrue(visibleTexts(windows().last()).containsAll(listOf("医疗健康圈", "点击订阅>>", "前往认证>>")))
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    // ---- activities and prizes ------------------------------------------------------------------

    @Test
    fun activityHallAndPrizeAddress() {
        val token = loginAs("13800000001")
        mainLoadsUser(token)
        val hall = open<WsHDActivity>(Intent())
        waitFor { advance(100); (hall.binding.recyclerView.adapter?.itemCount ?: 0) == 5 }
        assertTrue(texts(hall.binding.recyclerView).containsAll(listOf("周年庆抽奖", "进行中", "夏日预热活动", "预热期")))
        tapRow(hall.binding.recyclerView, "周年庆抽奖", R.id.next_btn)
        val web = started(hall)
        assertTrue(web.getStringExtra("hd")!!.endsWith("h5/activity?id=701&token=$token&activityId=701&communityId=0"))
        open<WebViewActivity>(web)
        waitFor { apiData("business/cardCollection/cardCollectionProgress", token).asJsonObject["activityBrowse"].asInt == 1 }

        hall.binding.secondImage.performClick()
        val reward = open<RewardActivity>(started(hall))
        waitFor { advance(100); (reward.binding.recyclerView.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(reward.binding.recyclerView).containsAll(listOf("蓝牙音箱", "填写地址", "视频会员月卡", "待审核")))
        // Backing out of the address list changes nothing; choosing one saves it to the prize.
        for (chosen in listOf(false, true)) {
            tapRow(reward.binding.recyclerView, "填写地址", R.id.button)
            val request = shadowOf(reward).nextStartedActivityForResult.intent
            val addresses = open<ShopAddressListActivity>(request)
            waitFor { (addresses.binding.recyclerView.adapter?.itemCount ?: 0) == 2 }
            if (chosen) tapRow(addresses.binding.recyclerView, "上海市-上海市-浦东新区 世纪大道8号", 0) else addresses.finish()
            shadowOf(reward).receiveResult(request, shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
            settle(300)
            if (!chosen) assertEquals("", prizes(token)["harvesterAddress"].asString)
        }
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertTrue(texts(reward.binding.recyclerView).contains("修改地址"))
        val prize = prizes(token)
        assertEquals(listOf("王星", "13800000001", "上海市-上海市-浦东新区", "世纪大道8号"),
            listOf("harvesterName", "harvesterMobile", "harvesterProvince", "harvesterAddress").map { prize[it].asString })
    }

    @Test
    fun communityActivityOpensOnlyOnceEachStepIsDone() {
        val token = loginAs("13800000002")
        mainLoadsUser(token)
        val detail = open<NewsDetailsActivity2>(Intent().putExtra("type", 2).putExtra("activityId", 712))
        waitFor { detail.binding.tvTitle.text == "健康讲座报名" }
        val steps = { listOf(detail.binding.tv1, detail.binding.tv2, detail.binding.tv3).map { it.text.toString() } }
        assertEquals(listOf("前往订阅>>", "前往认证>>", "前往认证>>"), steps())
        assertFalse(detail.binding.btnGo.isEnabled)
        detail.binding.subscribeLayout.performClick()
        waitFor { detail.binding.tv1.text == "已订阅" }
        assertEquals(listOf("已订阅", "前往认证>>", "前往认证>>"), steps())
        assertFalse(detail.binding.btnGo.isEnabled)
        assertEquals("Y", apiData("business/community/industry/user-subscribe-status", token, "communityId" to 201).asJsonObject["isSubscribe"].asString)

        // A user who has done every step enters the activity.
        val certified = loginAs("13800000001")
        mainLoadsUser(certified)
        val open = open<NewsDetailsActivity2>(Intent().putExtra("type", 2).putExtra("activityId", 712))
        waitFor { open.binding.btnGo.isEnabled && open.binding.tv3.text == "已认证" }
        open.binding.btnGo.performClick()
        assertTrue(started(open).getStringExtra("hd")!!.endsWith("h5/activity?id=712&token=$certified&activityId=712&communityId=201"))

        // A red-packet activity first asks a user without WeChat bound to bind it; the page stays.
        serverData().getAsJsonArray("activities").map { it.asJsonObject }.first { it["id"].asInt == 712 }.addProperty("isRedPacket", "1")
        val red = open<NewsDetailsActivity2>(Intent().putExtra("type", 2).putExtra("activityId", 712))
        waitFor { red.binding.btnGo.isEnabled && red.binding.tv3.text == "已认证" }
        red.binding.btnGo.performClick()
        waitFor { windows().any { it.findViewById<View>(R.id.close) != null } }
        assertFalse(red.isFinishing)
    }

    // ---- rules: real name before a brand community, the screening outcomes ----------------------

    @Test
    fun brandCommunityNeedsRealName() {
        val token = loginAs("13800000002")
        mainLoadsUser(token)
        val add = open<AddCommunityActivity>(Intent().putExtra("communityId", "101"))
        waitFor { add.binding.f.text == "星河美妆" && add.binding.h.text == "报名加入" }
        add.binding.h.performClick()
        assertEquals(RealNameActivity::class.java.name, started(add).component!!.className)
        assertEquals("", apiData("business/community/brand/subscribeStatus", token, "communityId" to 101).asJsonObject["subscribeStatus"].asString)
    }

    @Test
    fun screeningOutcomes() {
        for ((outcome, state, label) in listOf(Triple("fail", "2", "被筛选掉"), Triple("quotafull", "3", "配额已满"), Triple("error", "1", "继续参与"))) {
            resetServer()
            while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit  // the last round's starts
            val token = loginAs("13800000003")
            mainLoadsUser(token)
            val add = open<AddCommunityActivity>(Intent().putExtra("communityId", "101"))
            waitFor { add.binding.f.text == "星河美妆" && add.binding.h.text == "报名加入" }
            add.binding.h.performClick()
            val web = open<CommunityWebViewActivity>(started(add))
            screening(web, outcome)
            val next = started(web)
            if (outcome == "error") assertEquals(com.raltatec.wsq.task.ErrorActivity::class.java.name, next.component!!.className)
            else {
                val result = open<CommunitySsiTaskResultActivity>(next)
                assertEquals(View.VISIBLE, result.binding.llOther.visibility)
                assertEquals(View.GONE, result.binding.llSuccess.visibility)
                if (outcome == "quotafull") assertEquals("感谢您的参与，人数已满", result.binding.messageText.text.toString())
            }
            assertEquals(state, apiData("business/community/brand/subscribeStatus", token, "communityId" to 101).asJsonObject["subscribeStatus"].asString)
            val again = open<AddCommunityActivity>(add.intent)
            waitFor { again.binding.h.text == label }
            assertEquals(outcome == "error", again.binding.h.isEnabled)
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** What the main screen does after login: the user from business/account/get-user goes into SharedLiveData. */
    private fun mainLoadsUser(token: String) =
        SharedLiveData.setUserInfo(Gson().fromJson(apiData("business/account/get-user", token), UserInfoEntity::class.java))

    private fun http(path: String, follow: Boolean = true): okhttp3.Response =
        OkHttpClient.Builder().followRedirects(follow).build().newCall(Request.Builder().url(if (path.startsWith("http")) path else baseUrl + path).build()).execute()

    /** Picks [item] in the wheel picker that shows (the form's option pickers). */
    private fun pick(item: String) {
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.github.gzuliyujiang.wheelpicker.OptionPicker
        picker.wheelView.setDefaultPosition(picker.wheelView.data.indexOf(item))
        picker.okView.performClick()
        waitFor { true }
    }

    /** The question titles of the agriculture form. */
    private fun titles(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }

    @Test
    fun agricultureResearchFieldPickedAgainAfterClearing() {
        loginAs("13800000001")
        val agri = open<AgricultureActivity>(Intent().putExtra("communityId", 1L))
        waitFor { agri.binding.rv.adapter?.itemCount == 1 }
        row(agri.binding.rv, 0).findViewById<View>(R.id.tvText).performClick()
        pick("科研人员")
        pickPage(agri, 4, "植物保护")
        row(agri.binding.rv, 4).findViewById<View>(R.id.fl).performClick()   // cleared: the later questions go
        waitFor { agri.binding.rv.adapter?.itemCount == 5 }
        pickPage(agri, 4, "植物保护")
        assertEquals("研究方向", titles(agri.binding.rv)[5])
    }

    /** Taps the option [name] listed in row [position] of the agriculture form. */
    private fun option(rv: RecyclerView, position: Int, name: String) {
        val options = row(rv, position).findViewById<RecyclerView>(R.id.rv)
        val i = (0 until options.adapter!!.itemCount).first { visibleTexts(row(options, it)).contains(name) }
        row(options, i).findViewById<View>(R.id.fl).performClick()
        waitFor { true }
    }

    /** Opens the picker page of row [position] of the agriculture form and picks [name] there. */
    private fun pickPage(agri: AgricultureActivity, position: Int, name: String) {
        row(agri.binding.rv, position).findViewById<View>(R.id.ll).performClick()
        val request = shadowOf(agri).nextStartedActivityForResult.intent
        val page = open<RadioResourceActivity>(request)
        tapRow(page.binding.rv, name, 0)
        shadowOf(agri).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        waitFor { true }
    }

    /** Adds a picture through the screen's gallery picker, as if one had been chosen there. */
    private fun attachPicture(upload: MedicineUploadActivity) {
        val file = java.io.File(upload.cacheDir, "proof.jpg")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val before = com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig
        advance(1000) // the selector takes a tap within 600 ms of the device's start for a double tap
        row(upload.binding.rv, 0).findViewById<View>(R.id.rl_image).performClick()
        val config = com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig
        assertTrue(config !== before && config.onResultCallListener != null)
        config.onResultCallListener.onResult(arrayListOf(com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(upload, file.path).apply { compressPath = file.path }))
        waitFor { upload.binding.rv.adapter?.itemCount == 2 }
    }

    /** The user's first prize record as the server holds it. */
    private fun prizes(token: String) =
        apiData("business/activity/listAllActivityPrizeRecord", token, "page" to 1, "size" to 10).asJsonObject["content"].asJsonArray[0].asJsonObject

    /** The read counts of a community's articles, by title. */
    private fun articles(token: String, communityId: Int) =
        apiData("business/community/article/list-article", token, "page" to 1, "size" to 10, "communityId" to communityId).asJsonObject["content"].asJsonArray
            .associate { it.asJsonObject["title"].asString to it.asJsonObject["readSize"].asInt }

    /** The list of a community page's tab. */
    private fun tab(home: androidx.fragment.app.FragmentActivity, type: Class<out androidx.fragment.app.Fragment>): RecyclerView =
        home.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView().findViewById(R.id.recyclerView)

    private inline fun <reified T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { waitFor { true } }

    /** The intent [from] started last (waiting for it). */
    private fun started(from: Activity): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Lays the list out with row [position] at its top and returns that row. */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 3000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts each row of the list shows. */
    private fun texts(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).flatMap { visibleTexts(row(rv, it)) }

    /** Taps the view [id] (0: the row itself) of the row showing [text]. */
    private fun tapRow(rv: RecyclerView, text: String, id: Int) {
        val row = (0 until rv.adapter!!.itemCount).map { row(rv, it) }.first { visibleTexts(it).contains(text) }
        (if (id == 0) row else row.findViewById(id)).performClick()
        waitFor { true }
    }

    /**
     * The screening survey in the page's WebView, answered as a browser would: the page is fetched,
     * the link for [outcome] followed (the survey provider records it and redirects to the app's
     * callback URL), and the redirect handed to the page's WebViewClient.
     */
    private fun screening(activity: CommunityWebViewActivity, outcome: String) {
        val web = activity.binding.webContainer.getChildAt(0) as WebView
        val page = http(shadowOf(web).lastLoadedUrl).use { it.body!!.string() }
        val link = Regex("href=\"([^\"]+)\">$outcome<").find(page)!!.groupValues[1]
        val callback = http(link, follow = false).use { it.header("Location")!! }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, callback))
        waitFor { true }
    }
}
