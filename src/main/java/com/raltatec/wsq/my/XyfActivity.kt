/*
 * Shows the user's score screen, made of a gradient progress bar, the score number, a level label
 * and a fixed list of three cards. onSetup styles the status bar and wires the buttons. It then
 * starts a coroutine that fetches the score and fills the header only if the request succeeds. The
 * cards are built synchronously from three parallel arrays and bound through BRV. A tap on a card,
 * or on the details button, sends an analytics event through AppUtils.reportEvent and then opens
 * another screen.
 */
package com.raltatec.wsq.my

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.MoreCommunityActivity
import com.raltatec.wsq.databinding.AcXyfBinding
import com.raltatec.wsq.databinding.ItemXyfBinding
import com.raltatec.wsq.entity.MoreIntegralModel
import com.raltatec.wsq.entity.UserScoreEntity
import com.raltatec.wsq.find.TaskTypeActivity
import com.raltatec.wsq.utils.AppUtils

import app.launch.launch

import java.util.ArrayList

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class XyfActivity:BaseVmVbActivity<AcXyfBinding>() {
    /**
     * These are parallel arrays read by index in the repeat(3) loop below, so each needs at least
     * three entries, and the same position describes one card.
     */
    private val titles = arrayOf("", "", "")
    private val subtitles = arrayOf("", "", "")
    private val contents = arrayOf("更多精彩任务等你来做", "更多圈子等你来逛", "")
    private val tags = arrayOf("", "", "")



    //颜色
    val gradientColors = intArrayOf(
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor(""),
        Color.parseColor("")
    )

    override fun onSetup(savedInstanceState: Bundle?) {
        // Lays the content under a transparent status bar. init() comes last so that the settings
        // above are applied.
        ImmersionBar.with(this,false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
        // The progress view gets its gradient before any progress is animated in the request
        // callback.
        binding.scoreProgress.setGradualColors(gradientColors)
        // The request runs in lifecycleScope, so it is cancelled with the activity. runCatching
        // swallows network or parsing failures, which leaves the header untouched.
        lifecycleScope.launch {
            kotlin.runCatching {
                RxHttp.postJson("/business/score/getUserScore")
                    .toAwait<UserScoreEntity>()
                    .await()
            }.onSuccess { useentity ->
                val per:Float = useentity.score.toFloat()/950*100
                // Animates from 0 to the score as a percent of 950, e.g. a score of 475 gives
                // 475/950*100 = 50.
                binding.scoreProgress.animateProgress(0f,per)

                binding.scoreText.text = useentity.score
                val  score =  useentity.score.toInt()
                // The level is picked by range. For example, 520 takes the 500..599 branch, while
                // any score below 400 or above 950 falls to else.
                binding.levelText.text=  when(score){
                    in 400..499->{
                         ""
                    }
                    in 500..599->{
                         ""
                    }
                    in 600..950->{
                         ""
                    }
                    else ->{
                         ""
                    }
                }
            }
        }

        binding.detailsButton.setOnClickListener {

            onDetailsClick(it)
        }



        val newData =ArrayList<MoreIntegralModel>()
        // Icons are looked up by resource name at run time, so i = 0, 1, 2 look up the mipmaps
        // named "4", "5" and "6". getIdentifier returns 0 when no such resource exists.
        repeat(3){i->

              val model = MoreIntegralModel(
                  resources.getIdentifier("${i+4}", "mipmap", packageName),
                  titles.get(i),subtitles.get(i),contents.get(i),tags.get(i)
              )
              newData.add(model)
            }
        // linear() gives the list a vertical layout and setup registers the row layout and
        // callbacks. Assigning models at the end fills the list.
        binding.rv.linear().setup {

            this.addType<MoreIntegralModel>(R.layout.item_xyf)

            onBind {
                   var vb = getBinding<ItemXyfBinding>()

                // On each bind, the row reads the model at its position and copies img, title,
                // content and tv into its views.
                vb.iconImage.setBackgroundResource( getModel<MoreIntegralModel>().img)
                vb.countText.text=getModel<MoreIntegralModel>().title
                vb.priceText.text=getModel<MoreIntegralModel>().content
                vb.nameText.text=getModel<MoreIntegralModel>().tv

            }
            onClick(R.id.layout) {
                // Which screen opens is decided by the tapped model's tv value.
                when(getModel<MoreIntegralModel>().tv){
                    ""->{
                        // Only the reporting is inside try, so a JSONException is printed and the
                        // navigation below still runs.
                        try {// 数据统计
                            var jsonObject = JSONObject().apply {
                                put("page_id", "")
                                put("btn_id", "")
                            }
                            AppUtils.reportEvent(jsonObject, "click_btn")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // Opens TaskTypeActivity and hands launch extra key/value pairs: a name, a
                        // description text and two background image URLs.
                        launch(TaskTypeActivity::class.java,this@XyfActivity,null,Pair("","1")
                            ,Pair("name","")
                            ,Pair("content","欢迎来到丰富多彩的问卷世界，在这里您可以通过回答不同行业和主题的问卷，充分表达自己的观点。您可以告诉我们购买手机时考虑的因素，也可以谈谈您对不同时尚品牌的偏好，有时还可以评价下厂家计划推出的新产品。亮出你的态度！影响消费产品生产厂家的决策！每个问卷大约5-20分钟，完成后还会有积分奖励哟！")
                            ,Pair("background1","https://oss.test.example/surveyType/fa1d195c-1182-4adf-8c6d-2797919c3293.png")
                            ,Pair("background2","https://oss.test.example/surveyType/47894d39-74f2-449a-91e8-99c69695da4f.png")

                        )
                    }
                    ""->{
                        launch(MyXyfActivity::class.java, this@XyfActivity, null)
                    }
                    ""->{
                        try {// 数据统计
                            var jsonObject = JSONObject().apply {
                                put("page_id", "")
                                put("btn_id", "")
                            }
                            AppUtils.reportEvent(jsonObject, "click_btn")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        launch(MoreCommunityActivity::class.java,this@XyfActivity, null)
                    }
                }

            }
        }.models = newData

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a screen opened here reports enter_page again.
        try {// 数据统计
            var jsonObject = JSONObject().apply {
                put("page_id", "")
            }
            AppUtils.reportEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reports the click before opening XyfDetailsActivity. A JSON failure only skips the report.
     */
    fun onDetailsClick(view: View) {
        try {// 数据统计
            var jsonObject = JSONObject().apply {
                put("page_id", "")
                put("btn_id", "")
            }
            AppUtils.reportEvent(jsonObject, "click_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        launch(XyfDetailsActivity::class.java,this,null)
    }
}
