/*
 * Shows a paged list of the user's survey answer records, each row with a status label and, on
 * some rows, a share action. onInit sets up the list adapter and triggers a first refresh. Each
 * refresh or load-more calls fetchRecords with the layout's current page index and appends that
 * page's content. The status argument is sent with every page request. Tapping a row's share label
 * starts getCommunityShareUrl, which shows a loading popup and then the share popup, and also
 * records a click event.
 */
package com.raltatec.wsq.my

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.lxj.xpopup.core.BasePopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.databinding.FragTaskRecordBinding
import com.raltatec.wsq.databinding.ItemTaskRecordBinding
import com.raltatec.wsq.entity.TaskRecordContent
import com.raltatec.wsq.entity.TaskRecordEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.TaskSharePop
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toClass
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class TaskRecordFragment : BaseVmVbFragment<FragTaskRecordBinding>() {
    /**
     * Evaluated on first use inside fetchRecords, then reused unchanged as the status field of
     * every page request.
     */
    private val status: Int? by lazy {
        arguments?.getInt("status") ?: null
    }

    override fun onInit(savedInstanceState: Bundle?) {
        binding.rv.linear().divider(2131165354).setup {
            addType<TaskRecordContent>(R.layout.item_task_record)
            onBind {
                val itemBinding = ItemTaskRecordBinding.bind(itemView)
                val item = getModel<TaskRecordContent>()

                // 状态颜色
                val statusColor = when (item.isComplete) {
                    "未通过审核" -> Color.parseColor("#FF2424")
                    "待审核" -> Color.parseColor("#2A74FE")
                    "继续参与" -> if (item.surveyStatus == "0") Color.parseColor("#9b9b9b") else Color.parseColor(
                        "#2A74FE"
                    )

                    "已通过审核" -> Color.parseColor("#61DD4E")
                    else -> Color.parseColor("#242424")
                }

                itemBinding.tvStatus.setTextColor(statusColor)
                itemBinding.tvTitle.text = item.surveyName
                itemBinding.tvStatus.text = item.isComplete
                itemBinding.tvSubtitle.text = item.surveyLx
                itemBinding.tvTime.text = item.createTime
                // A surveyStatus of "0" swaps the share button for tvMoney; the same value greys the
                // "继续参与" label.
                if (item.surveyStatus == "0") {
                    itemBinding.tvMoney.setVisible()
                    itemBinding.tvAmount.setGone()
                } else {
                    itemBinding.tvMoney.setGone()
                    itemBinding.tvAmount.setVisible()
                }
                // Requires the host to be an AppCompatActivity; the cast fails otherwise or while
                // the fragment is detached.
                val mActivity = activity as AppCompatActivity
                // Builds the share label as a centred 12dp icon with a 2dp right margin, then
                // text. A pwdJf of "5" reads "分享+5", while "0" leaves just "分享".
                itemBinding.tvAmount.text =
                    "".addSpan("img",
                        CenterImageSpan(
                            mActivity,
                            2131624246
                        ).setDrawableSize(dpToPx(12)).setMarginHorizontal(0, dpToPx(2))
                    ).addSpan("分享" + if (item.pwdJf == "0") "" else ("+" + item.pwdJf)
                    )


            }
            // The analytics event is sent right after the share coroutine is launched, without
            // waiting for it. It is therefore recorded even if the password request fails.
            onClick(R.id.tv_amount) {
                val item = getModel<TaskRecordContent>()
                getCommunityShareUrl(item)
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("btn_id", "B30008")
                    jsonObject.put("page_id", "P10002")
                    jsonObject.put("survey_id", item.surveyId)
                    AppUtils.trackEvent(jsonObject, "click_share_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        binding.refreshLayout.onRefresh {
            lifecycleScope.launch {
                // A failed request yields null from tryAwait, so nothing is added for that page
                // and the refresh or load-more is ended as failed.
                fetchRecords(index)?.let {
                    // The lambda reports whether more pages remain: with totalPages 3, page 2
                    // allows another load-more and page 3 stops it.
                    addData(it.content) {
                        index < it.totalPages
                    }
                } ?: finish(false)
            }
        }.refresh()
    }

    /**
     * Posts the page number, a fixed page size of 10 and the status filter as JSON. tryAwait turns
     * any failure into null instead of throwing.
     */
    private suspend fun fetchRecords(index: Int): TaskRecordEntity? {
        return RxHttp
            .postJson("/business/account/survey/answer/record")
            .add("page", index)
            .add("size", 10)
            .add("status", status)
            .toClass<TaskRecordEntity>()
            .tryAwait()
    }

    private fun getCommunityShareUrl(item: TaskRecordContent) {
        // Maps taskType to the type code sent to the password endpoint: "3" becomes "5", "4"
        // becomes "8", "2" stays "2", and any other value becomes "1".
        val customType = when (item.taskType) {
            "2" -> "2"
            "3" -> "5"
            "4" -> "8"
            else -> "1"
        }

        lifecycleScope.launch {
            val doms: BasePopupView = AppUtils.showLoading(activity as AppCompatActivity)
            val request = RxHttp
                .postJson("/business/v2/other/share/getPassword")
                .add("type", customType)
                .add("surveyId", item.surveyId)
                .add("communityId", item.communityId)
                .toClass<String>()
            // runCatching absorbs a failed request, so no share popup appears. The loading popup
            // is dismissed afterwards in both cases.
            runCatching {
                request.await()
            }.onSuccess { pwd ->
                val builder = XPopup.Builder(activity).animationDuration(0)
                val activity = activity as AppCompatActivity
                val popupView = TaskSharePop(
                    activity,
                    pwd, "P10002"
                )

                builder.asCustom(popupView).show()
            }



            doms.dismiss()
        }
    }
}
