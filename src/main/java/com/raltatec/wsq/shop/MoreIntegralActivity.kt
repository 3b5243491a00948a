/*
 * Shows the user's points screen: a point total, a seven-cell daily sign-in strip, a list of ways
 * to earn more points and an optional "continue survey" entry. onSetup builds the earn list from
 * parallel arrays, binds it through the BRV recycler setup and starts the first sign-in load.
 * onResume refreshes the point total and the daily survey on each return to the screen. Network
 * results are cached in signinEntity and searchContent, and the click handlers read those fields.
 * Taps made before a load finishes, or after it fails, therefore do nothing. Signing in posts the
 * request, then reloads the strip through getSignData.
 */
package com.raltatec.wsq.shop

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.drake.spannable.span.ColorSpan
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcMoreIntegralBinding
import com.raltatec.wsq.databinding.ItemMoreIntegralBinding
import com.raltatec.wsq.entity.MoreIntegralModel
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.SignIn
import com.raltatec.wsq.entity.SigninEntity
import com.raltatec.wsq.my.WsHDActivity
import com.raltatec.wsq.my.userdata.BasicActivity
import com.raltatec.wsq.recommend.RecommendActivity
import com.raltatec.wsq.task.TaskActivity
import com.raltatec.wsq.task.TaskResultActivity
import com.raltatec.wsq.task.TaskWebViewActivity
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.errorCode
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.showLoading
import com.raltatec.wsq.utils.showToast
import com.raltatec.wsq.utils.trackEvent
import com.raltatec.wsq.utils.trackPage
import kotlinx.coroutines.launch
import app.launch.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Each request runs in lifecycleScope, so work still in flight is cancelled when the activity is
 * destroyed.
 */
class MoreIntegralActivity : BaseVmVbActivity<AcMoreIntegralBinding>() {


    /**
     * The four arrays are read together by index in the loop below, which walks titles.indices, so
     * every array must be at least as long as titles or the loop throws.
     */
    private val titles =
        arrayOf("", "", "")

    private val jfValues =
        arrayOf("+200", "+50", "")
    private val contents = arrayOf(
        "完善基本信息",
        "推荐一名好友注册并实名",
        "参与活动获积分"
    )
    private val tvs =
        arrayOf("", "", "")

    /**
     * Stays null until fetchSigninDetail succeeds, and is set back to null if a later fetch fails;
     * the sign-in button checks it before doing anything.
     */
    private var signinEntity: SigninEntity? = null

    override fun onSetup(savedInstanceState: Bundle?) {
        // The status bar is made transparent and the window is not fitted to it, so the layout
        // draws under the status bar.
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
        }.init()

        binding.ivBack.setOnClickListener {
            finish()
        }


        val mList = mutableListOf<MoreIntegralModel>()
        for (position in titles.indices) {
            // The resource name is built from the row index, so row 0 looks up i_more_i2, row 1
            // i_more_i3 and so on; a missing name yields 0, and setBackgroundResource(0) then
            // leaves the icon without a background.
            val img = resources.getIdentifier(
                "i_more_i${position + 2}",
                "mipmap",
                packageName
            )
            mList.add(MoreIntegralModel(img, titles[position], jfValues[position], contents[position], tvs[position]))
        }

        // Reassigning models on every user-info change makes each row rebind, so the
        // auth-status-dependent button style chosen in onBind is recomputed.
        val userInfoLiveData = SharedLiveData.getUserInfo()
        userInfoLiveData.observe(this) {
            binding.rv.models = mList
        }


        binding.rv.linear().divider {
            setDivider(8, true)
            setColor(Color.parseColor("#fafafa"))
        }.setup {
            addType<MoreIntegralModel>(R.layout.item_more_integral)

            onBind {
                val binding = getBinding<ItemMoreIntegralBinding>()
                val mImage = getModel<MoreIntegralModel>().img
                binding.ivIcon.setBackgroundResource(mImage)
                // addSpan appends the points text to the title with a colour span, so a row titled
                // T with jf "+200" reads T+200 with only the suffix coloured.
                binding.tvTitle.text = getModel<MoreIntegralModel>().title.addSpan(
                    getModel<MoreIntegralModel>().jf,
                    arrayOf(ColorSpan(Color.parseColor(""))),
                )
                binding.tvContent.text = getModel<MoreIntegralModel>().content
                binding.tv.text = getModel<MoreIntegralModel>().tv
                // The button style depends on both the row title and the current user's
                // isUserinfoStatus, read at bind time rather than captured when the list was
                // built.
                if (getModel<MoreIntegralModel>().title == "") {
                    val uerInfo = SharedLiveData.getUserInfo().value?.userAuth?.isUserinfoStatus
                    if (uerInfo == "") {
                        binding.tv.background = DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(""),
                                Color.parseColor("")
                            )
                            .setCornersRadius(24.dpToPx().toFloat())
                            .build()
                        binding.tv.setTextColor(Color.parseColor(""))

                    } else {
                        binding.tv.background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(""))
                            .setStrokeColor(Color.parseColor(""))
                            .setStrokeWidth(1.dpToPx().toFloat())
                            .setCornersRadius(24.dpToPx().toFloat())
                            .build()
                        binding.tv.setTextColor(Color.parseColor(""))
                        // This overwrites the text already set from the model a few lines above,
                        // for this branch only.
                        binding.tv.text = ""
                    }
                } else {
                    binding.tv.background = DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            Color.parseColor(""),
                            Color.parseColor("")
                        )
                        .setCornersRadius(24.dpToPx().toFloat())
                        .build()
                }

            }

            // Clicks are routed by the row's title, and each branch sends a tracking event before
            // opening its screen.
            R.id.tv.onClick {
                val mTitle = getModel<MoreIntegralModel>().title
                when (mTitle) {
                    "" -> {
                        trackEvent("", "", "")
                        launch(BasicActivity::class.java, this@MoreIntegralActivity, null)
                    }

                    "" -> {
                        trackEvent("", "", "")
                        launch(RecommendActivity::class.java, this@MoreIntegralActivity, null)
                    }

                    "" -> {
                        trackEvent("", "", "")
                        launch(WsHDActivity::class.java, this@MoreIntegralActivity, null)
                    }
                }

            }
        }.models = mList

        // Only the sign-in strip is loaded here; the point total and survey entry are loaded in
        // onResume, which runs after onSetup.
        getSignData()
        binding.ll.setOnClickListener {
            // These are the same conditions onResume uses to decide whether ll is shown, so a
            // hidden or stale entry cannot start a task.
            if (searchContent == null || searchContent!!.jixuButton == 2) {
                return@setOnClickListener
            }

            if (searchContent!!.name == null) {
                return@setOnClickListener
            }


            trackEvent("click_sign_in_allbtn", "", "")
            goTask(searchContent!!)
        }

        binding.ivSignIn.setOnClickListener {
            // Taps are ignored until the sign-in detail has loaded, and also once todaySignIn is
            // 1.
            if (signinEntity == null) {
                return@setOnClickListener
            }
            if (signinEntity!!.todaySignIn == 1) {
                return@setOnClickListener
            }
            trackEvent("click_sign_in_allbtn", "", "")
            lifecycleScope.launch {
                val dialog = this@MoreIntegralActivity.showLoading()
                // setSignIn suspends until the sign-in request finishes; on success it triggers
                // getSignData, which shows its own loading dialog in a separate coroutine.
                setSignIn()
                // Employees get no points, so the point total is not refreshed for them
                if (SharedLiveData.getUserInfo().value?.isEmployee != "") {
                    dialog.smartDismiss()
                    return@launch
                }
                // A failed points request is swallowed, so the old total stays on screen and the
                // dialog is still dismissed.
                runCatching {
                    RxHttp.get("business/account/get-user-jf").toAwait<String>().await()
                }.onSuccess {
                    binding.tvIntegral.text = it.addSpan("", listOf(AbsoluteSizeSpan(16, true)))
                }
                dialog.smartDismiss()
            }

        }
    }

    /**
     * Because this runs on every resume, returning from a task or web screen refreshes both the
     * points and the survey entry.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject1 = JSONObject()
            jsonObject1.put("page_id", "")
            trackPage(jsonObject1, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The two requests run one after the other; the points call is wrapped in runCatching, and
        // the survey call uses tryAwait, which yields null on failure.
        lifecycleScope.launch {
            runCatching {
                RxHttp.get("business/account/get-user-jf").toAwait<String>().await()
            }.onSuccess { tvMoreAwait ->
                binding.tvIntegral.text = tvMoreAwait.addSpan("", listOf(AbsoluteSizeSpan(16, true)))
            }


            val oj =
                RxHttp.get("/business/v2/renwu/get-survey-day").toAwait<SearchContent>().tryAwait()
            // When the survey result is null, ll keeps whatever visibility it already had, but the
            // cached value is cleared so its click handler does nothing.
            setSearchContent(oj)
            val content = getSearchContent()
            if (content != null) {
                if (content.jixuButton != 2 && content.name != null) {
                    binding.ll.setVisible()
                    // The "img" text is replaced visually by a 19dp centred icon, followed by the
                    // points, so jf 30 shows as the icon followed by "+30".
                    binding.tvContinue.text = "".addSpan(
                        "img",
                        CenterImageSpan(
                            this@MoreIntegralActivity,
                            R.mipmap.i_jf_z
                        ).setDrawableSize(19.dpToPx()).setMarginHorizontal(0, 2.dpToPx())
                    ).addSpan("+${content.jf}")
                } else {
                    binding.ll.setGone()
                }
            }
        }
    }


    private fun getSignData() {
        lifecycleScope.launch {
            val dialog = this@MoreIntegralActivity.showLoading()
            // fetchSigninDetail returns null on any request failure; the views are then left
            // untouched and only the dialog is dismissed.
            setSigninEntity(fetchSigninDetail())
            val signinEntity = getSigninEntity()
            if (signinEntity != null) {
                // The seven cells are filled from indices 0 to 6, so signInList must hold at least
                // seven entries or this throws.
                applySignInStyle(binding.cl1, binding.tv1, binding.img1, signinEntity.signInList[0])
                applySignInStyle(binding.cl2, binding.tv2, binding.img2, signinEntity.signInList[1])
                applySignInStyle(binding.cl3, binding.tv3, binding.img3, signinEntity.signInList[2])
                applySignInStyle(binding.cl4, binding.tv4, binding.img4, signinEntity.signInList[3])
                applySignInStyle(binding.cl5, binding.tv5, binding.img5, signinEntity.signInList[4])
                applySignInStyle(binding.cl6, binding.tv6, binding.img6, signinEntity.signInList[5])
                applySignInStyle(binding.cl7, binding.tv7, binding.img7, signinEntity.signInList[6])

                binding.tvSignDays.text = "你已连续签到" + signinEntity.totalDays + ""

                // The same todaySignIn flag gates the sign-in button's click handler.
                if (signinEntity.todaySignIn == 1) {
                    binding.ivSignIn.setBackgroundResource(R.mipmap.i_sign_suss)
                } else {
                    binding.ivSignIn.setBackgroundResource(R.mipmap.i_qiandao)
                }
            }
            dialog.smartDismiss()
        }

    }

    private suspend fun setSignIn() {
        // A failed sign-in shows nothing and does not reload the strip; only success shows a toast
        // and refreshes the data.
        runCatching {
            RxHttp.get("business/account/sign/in").toAwait<String>().await()
        }.onSuccess {
            if (SharedLiveData.getUserInfo().value?.isEmployee == "") {
                showToast("")
            } else {
                showToast("内部员工参与不得积分")
            }
            getSignData()
        }
    }

    /**
     * tryAwait turns any network or parse failure into null rather than throwing.
     */
    suspend fun fetchSigninDetail(): SigninEntity? {
        val json = RxHttp.get("business/account/list/sign/in/detail")
            .toAwait<SigninEntity>()
            .tryAwait()
        return json
    }

    private fun applySignInStyle(
        layout: ConstraintLayout,
        dateView: TextView,
        icon: ImageView,
        entity: SignIn
    ) {
        // The cell shows the reward with a plus sign, so rewardMoney 5 displays "+5".
        dateView.text = "+${entity.rewardMoney}"
        // Only flag 1 shows the icon with a solid background; any other value hides the icon and
        // draws an outlined cell.
        when (entity.flag) {
            1 -> {
                icon.setVisible()
                layout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor(""))
                    .setCornersRadius(6.dpToPx().toFloat())
                    .build()
            }

            else -> {
                icon.setGone()
                layout.background = DrawableCreator.Builder()
                    .setSolidColor(Color.parseColor(""))
                    .setStrokeColor(Color.parseColor(""))
                    .setStrokeWidth(1.dpToPx().toFloat())
                    .setCornersRadius(6.dpToPx().toFloat())
                    .build()
            }
        }
    }

    /**
     * Holds the latest daily-survey result from onResume; the ll click handler reads it and passes
     * it to goTask.
     */
    private var searchContent: SearchContent? = null

    private fun goTask(entity: SearchContent) {
        // Type 1 opens the native task screen directly, type 2 first registers an answer and then
        // opens a web page, and any other type does nothing.
        if (entity.type == 1) {
            launch(
                TaskActivity::class.java,
                this@MoreIntegralActivity,
                null,
                "surveyId" to entity.surveyId,
                "completeNum" to entity.completeNum,
                "" to entity.jf.toString(),
                "shareJf" to entity.pwdJf.toString(),
                "" to entity.isShenhe.toString(),
            )
        } else if (entity.type == 2) {

            lifecycleScope.launch {
                val dialog = this@MoreIntegralActivity.showLoading()
                // A null answer id means no screen is opened here, although the loading dialog is
                // still dismissed.
                val answerId = saveAnswersUrl(entity.surveyId, "HALL_SURVEY")
                if (answerId != null) {
                    // The literal VALUE placeholders in the survey URL are replaced with the
                    // answer id and the user id; with no cached user info, the template yields the
                    // text uid=null.
                    val url = entity.otherUrl
                        .replace("password=VALUE", "password=$answerId")
                        .replace("uid=VALUE", "uid=${SharedLiveData.getUserInfo().value?.userId}")

                    launch(
                        TaskWebViewActivity::class.java,
                        this@MoreIntegralActivity,
                        null,
                        "" to url,
                        "surveyId" to entity.surveyId,
                        "" to entity.jf.toString(),
                        "shareJf" to entity.pwdJf.toString(),
                        "" to entity.isShenhe.toString(),
                        "name" to entity.name
                    )
                }
                dialog.smartDismiss()
            }


        }
    }

    /**
     * Returns the response body as the answer id, or null on failure; error code 20062
     * additionally opens TaskResultActivity before null is returned.
     */
    private suspend fun saveAnswersUrl(surveyId: String, type: String): String? {
        return RxHttp.get("/business/other/answers")
            .add("surveyId", surveyId)
            .add("mobileType", "Android")
            .add("mobileModel", DensityUtils.getModel())
            .add("type", type)
            .toAwait<String>()
            .tryAwait { throwable ->
                if (throwable.errorCode() == 20062) {
                    launch(
                        TaskResultActivity::class.java,
                        this@MoreIntegralActivity,
                        null,
                        "surveyId" to surveyId,
                        "type" to "",
                    )
                }
            }
    }

    /**
     * This setter and the getters below only wrap the two cached fields, and the coroutines in
     * this class store and read their results through them.
     */
    fun setSearchContent(entity: SearchContent?) {
        searchContent = entity
    }

    fun setSigninEntity(entity: SigninEntity?) {
        signinEntity = entity
    }

    fun getSearchContent(): SearchContent? {
        return searchContent
    }

    fun getSigninEntity(): SigninEntity? {
        return signinEntity
    }
}
