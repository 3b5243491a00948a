/*
 * Sets up the adapter for a single-choice survey inside a recommend item. Each TaskItem row shows
 * a progress bar for its option and, once the survey is answered, a vote count. Clicking a row
 * selects it and posts the answer, and the server's returned counts are copied back into m1type4
 * before the list is redrawn. The isAnswer flag on m1type4 controls both how rows render and
 * whether clicks are accepted.
 */
package com.raltatec.wsq.main.m

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.mutable
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.ItemMainRecommend1Type4Binding
import com.raltatec.wsq.databinding.ItemRecommendTaskRadioBinding
import com.raltatec.wsq.entity.SaveRadioEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.TaskItem
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setInvisible
import com.raltatec.wsq.utils.setVisible
import java.lang.reflect.Modifier
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import rxhttp.toAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp

@OptIn(ExperimentalStdlibApi::class)
class RecommendTaskSetup(
    private val b: ItemMainRecommend1Type4Binding, private val m1type4: SearchContent,
    private val fragment: RecommendFragment,
) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(take1Adapter: BindingAdapter, p2: RecyclerView) {
        take1Adapter.run {
            if (TaskItem::class.java.modifiers and Modifier.INTERFACE != 0) {
                interfacePool[typeOf<TaskItem>()] =
                    { R.layout.item_recommend_task_radio }
            } else {
                typePool[typeOf<TaskItem>()] =
                    { R.layout.item_recommend_task_radio }
            }
            //切换任务
            onChecked { modelPosition, selected, _ ->
                for (item in b.rv.mutable) {
                    (item as TaskItem).checked = false
                }
                (take1Adapter.getModel<Any>(modelPosition) as TaskItem).checked = selected
                // Every row's checked flag may have changed, so the whole list is redrawn rather
                // than one item.
                b.rv.bindingAdapter.notifyDataSetChanged()
            }
            //问卷选项渲染
            onBind {
                val model = getModel<Any>() as TaskItem
                // On first bind the holder has no binding, so one is made through the generated
                // static bind(View) method and stored on the holder. Later binds reuse it.
                val task = when (val binding =
                    this.viewBinding) {
                    null -> {
                        val viewBinding =
                            ItemRecommendTaskRadioBinding::class.java
                                .getMethod("bind", View::class.java)
                                .invoke(null, itemView) as ItemRecommendTaskRadioBinding
                        this.viewBinding = viewBinding
                        viewBinding
                    }
                    else -> binding as ItemRecommendTaskRadioBinding
                }
                task.run {
                    text.text = model.optionName
                    // jindu1 is shown for the checked option and jindu2 for the others. Both
                    // always get the same progress, so changing the selection only swaps which one
                    // is visible.
                    if (model.checked) {
                        jindu1.setVisible()
                        jindu2.setInvisible()
                    } else {
                        jindu1.setInvisible()
                        jindu2.setVisible()
                    }
                    jindu1.progress = model.percentage
                    jindu2.progress = model.percentage

                    // Vote counts appear only after the survey is answered. The chosen option gets
                    // the darker text colour.
                    if (m1type4.isAnswer) {
                        text2.setVisible()
                        text2.text =
                            "${model.answerNum}票"
                        if (model.checked) {
                            text2.setTextColor(
                                Color.parseColor(
                                    "#333333"
                                )
                            )
                        } else {
                            text2.setTextColor(
                                Color.parseColor(
                                    "#878787"
                                )
                            )
                        }
                    } else {
                        text2.setGone()
                    }


                }


            }
            //问卷提交
            onClick(R.id.btn) {
                // Once answered, clicks do nothing, so the answer is submitted at most once.
                if (m1type4.isAnswer) {
                    return@onClick
                }
                val model = getModel<Any>() as TaskItem
                // The checked state is toggled before the request and is not reverted if the
                // request fails or is skipped.
                model.checked = !model.checked
                take1Adapter.setChecked(layoutPosition, model.checked)
                fragment.lifecycleScope.launch {
                    // The view's context must be an AppCompatActivity, or this cast throws.
                    val loadingDialog = AppUtils.showLoading(context as AppCompatActivity)
                    // If saveAnswersUrl returns null, the dialog is closed and nothing is posted.
                    fragment.saveAnswersUrl(m1type4.surveyId, "HALL_SURVEY") ?: return@launch loadingDialog.dismiss()
                    val saveRadioEntity = SaveRadioEntity(model.optionId, "")
                    val d = RxHttp.postJson("business/renwu/save-an-radio")
                        .add("surveyId", m1type4.surveyId)
                        .add("quId", model.quId)
                        .add("data", saveRadioEntity)
                        .toAwait(ResponseParser<List<TaskItem>>(typeOf<List<TaskItem>>().javaType))
                    // A failed request is swallowed by runCatching. In that case isAnswer stays
                    // false, so the user can try again.
                    d.runCatching {
                        await()
                    }.onSuccess {
                        ToastUtils.showToast("提交成功")
                        m1type4.isAnswer = true
                        // Results are matched to the first question's radios by index. This relies
                        // on the response listing options in the same order and having at least as
                        // many entries.
                        m1type4.questionDtoList[0].radios.forEachIndexed { index, taskItem ->
                            taskItem.answerNum = it[index].answerNum
                            taskItem.percentage = it[index].percentage
                            taskItem.quItemId = it[index].quItemId
                        }
                        b.rv.bindingAdapter.notifyDataSetChanged()
                    }
                    // This runs after both success and failure, so the dialog is always closed
                    // here.
                    loadingDialog.dismiss()
                }
            }
        }
    }
}
