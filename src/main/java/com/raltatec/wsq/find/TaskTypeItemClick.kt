/*
 * Handles taps on rows of the task list in TaskTypeActivity by choosing one action for the tapped
 * ListFlowEntity. Control first checks login, then branches on homePageType and reads the
 * sub-entity that matches that type. From there it either shows an XPopup dialog, shows a toast,
 * opens another activity with extras, or calls a start or subscribe method on the owning
 * TaskTypeActivity. The only state it keeps is that activity reference, which is used as the
 * launch context and for lifecycleScope.
 */
package com.raltatec.wsq.find

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.google.gson.Gson
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.AddCommunityActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo
import com.raltatec.wsq.utils.TaskAskPo1
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.isLoggedIn
import app.launch.launch
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

/**
 * Implements the function type (BindingViewHolder, Int) -> Unit, so an instance can be passed
 * anywhere the adapter expects a click lambda; each tap calls invoke on the same object.
 */
class TaskTypeItemClick(private val taskActivity: TaskTypeActivity) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * position is not read; the row's data comes only from the model bound to the holder.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // When isLoggedIn() returns false, no branch runs and LoginActivity opens instead, so
        // every action below requires a logged-in user.
        if (isLoggedIn()) {
            // getModel is typed as ListFlowEntity, so every row in this adapter must be bound with
            // that type.
            val item = holder.getModel<ListFlowEntity>()
            // homePageType is compared as a string; a value outside "1" to "12" matches no branch,
            // and the tap does nothing.
            when (item.homePageType) {
                "1" -> {
                    //品牌圈
                    val data = item.brandCommunitySurvey
                    // Status codes are strings: "0" takes the not-joined path, "4", "2", "3", "5"
                    // and "6" only show a toast, and any other value, such as "1", goes to the
                    // joined path in else.
                    when (data.brandSubscribeStatus) {
                        "0" -> {
                            //未参加
                            if (data.isShiming == 0 ||
                                data.isPdf == 0 ||
                                data.isLocation == 0 ||
                                data.isLonlat == 0
                            ) XPopup.Builder(holder.context).animationDuration(0)
                                .asCustom(
                                    TaskAskPo(
                                        holder.context as AppCompatActivity,
                                        data,
                                        item.homePageType
                                    )
                                )
                                .show()
                            else {
                                // Reached only when all four flags are non-zero; for example,
                                // flags 1,1,0,1 show the TaskAskPo popup instead.
                                taskActivity.startCommunityTask(data)
                            }
                        }

                        "4" -> {
                            //待审核
                            ToastUtils.show("圈子报名审核中")
                        }

                        "2", "3", "5" -> {
                            //未通过
                            ToastUtils.show("圈子报名未通过审核")
                        }

                        "6" -> {
                            //退出
                            ToastUtils.show("您已退出圈子")
                        }

                        else -> {
                            //已参加
                            if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "N"
                            ) {
                                // The popup opens only when the stored user info exists and its
                                // isShiming equals "N"; if the user info or userAuth is null, the
                                // comparison is false and AddCommunityActivity opens.
                                XPopup.Builder(holder.context).animationDuration(0)
                                    .asCustom(
                                        TaskAskPo2(
                                            holder.context as AppCompatActivity,
                                            data.communityId
                                        )
                                    )
                                    .show()

                            } else AddCommunityActivity::class.java.launch(
                                taskActivity,
                                null,
                                "communityId" to data.communityId
                            )
                        }
                    }
                }

                "2" -> {
                    //行业圈
                    val data = item.industryCommunitySurvey
                    // Unlike the other types, this one always shows the popup and never checks the
                    // four requirement flags first.
                    XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                holder.context, data,
                                item.homePageType
                            )
                        ).show()
                }

                "3" -> {
                    val data = item.surveyDto
                    // This four-flag check recurs for types "1", "3", "8", "10" and "12": any flag
                    // equal to 0 means a requirement is unmet, so the TaskAskPo popup is shown.
                    // Only when all four are non-zero does the task start directly. The
                    // holder.context as AppCompatActivity cast throws ClassCastException if the
                    // context is not an AppCompatActivity.
                    if (data.isShiming == 0 ||
                        data.isPdf == 0 ||
                        data.isLocation == 0 ||
                        data.isLonlat == 0
                    ) XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                holder.context as AppCompatActivity,
                                data,
                                item.homePageType
                            )
                        )
                        .show()
                    else {
                        //调起调研打开页面
                        taskActivity.startSurveyTask(data)
                    }
                }

                "4" -> {
                    //圈子
                    val data = item.community
                    // type 1 selects the brand-community status handling; every other type value
                    // opens CommunityIndustryActivity directly.
                    if (data.type == 1) {
                        //品牌圈
                        when (data.brandSubscribeStatus) {
                            "0" -> {
                                //未参加
                                if (data.communityId.toString() == "109") {
                                    // Only the community whose id string equals "109" is
                                    // subscribed in place; every other not-joined brand community
                                    // opens CommunityBrandActivity. The coroutine runs in the
                                    // activity's lifecycleScope, so it is cancelled when the
                                    // activity is destroyed.
                                    taskActivity.lifecycleScope.launch {
                                        taskActivity.subscribeCommunityFlow(data)
                                    }

                                } else {
                                    // The whole community entity is passed as a Gson JSON string
                                    // under the "item" key, so the receiving screen must parse it
                                    // back into the same type.
                                    CommunityBrandActivity::class.java.launch(
                                        taskActivity,
                                        null,
                                        "item" to Gson().toJson(data)
                                    )
                                }
                            }

                            "4" -> {
                                //待审核
                                ToastUtils.show("圈子报名审核中")
                            }

                            "2", "3", "5" -> {
                                //未通过
                                ToastUtils.show("圈子报名未通过审核")
                            }

                            "6" -> {
                                //退出
                                ToastUtils.show("您已退出圈子")
                            }

                            else -> {
                                // This check works the same way as the one for type "1", but
                                // communityId is converted to a string here because TaskAskPo2 is
                                // given a string in that call as well.
                                if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "N"
                                ) {
                                    XPopup.Builder(holder.context)
                                        .animationDuration(0)
                                        .asCustom(
                                            TaskAskPo2(
                                                holder.context as AppCompatActivity,
                                                data.communityId.toString()
                                            )
                                        )
                                        .show()

                                } else {
                                    //已参加
                                    taskActivity.lifecycleScope.launch {
                                        // subscribeBrandFlow gets the holder, the community and
                                        // the activity, and runs inside the activity's
                                        // lifecycleScope coroutine, so it stops if the activity is
                                        // destroyed.
                                        subscribeBrandFlow(holder, data, taskActivity)
                                    }
                                }

                            }
                        }
                    } else {
                        //行业圈
                        CommunityIndustryActivity::class.java.launch(
                            taskActivity,
                            null,
                            "item" to Gson().toJson(data)
                        )
                    }
                }

                "5" -> {
                    // Report rows always open TaskAskPo1 with the reportData and never go through
                    // the flag or status checks.
                    val data = item.reportData
                    XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(TaskAskPo1(holder.context as AppCompatActivity, data))
                        .show()
                }

                "6" -> {
                    //跳转信息流文章
                    val data = item.articleEntity
                    // Two extras are sent: the article as JSON under "entity", and the fixed
                    // string "行业" under "type".
                    InformationActivity::class.java.launch(
                        taskActivity,
                        null,
                        "entity" to Gson().toJson(data), "type" to "行业"
                    )
                }

                "7" -> {
                    //活动
                    val data = item.activity
                    // The URL is built by plain string concatenation, and the token defaults to an
                    // empty string when none is stored. For example, url "p?a=1", token "t" and id
                    // 5 give "p?a=1&token=t&activityId=5". The "&" joins assume data.url already
                    // contains a query string.
                    WebViewActivity::class.java.launch(
                        taskActivity,
                        null,
                        "hd" to data.url + "&token=" + PrefsHelper.getString("token", "") + "&activityId=" + data.id
                    )
                }

                "8" -> {
                    // surveyOther follows the same flag check as type "3" and also ends in
                    // startSurveyTask, so both survey kinds share one start path.
                    val data = item.surveyOther
                    if (data.isShiming == 0 ||
                        data.isPdf == 0 ||
                        data.isLocation == 0 ||
                        data.isLonlat == 0
                    ) XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                holder.context as AppCompatActivity,
                                data,
                                item.homePageType
                            )
                        )
                        .show()
                    else {
                        //调起调研打开页面
                        taskActivity.startSurveyTask(data)
                    }
                }

                "9" -> {
                    // All handling of banner rows is left to launchHdContent on the activity.
                    val data = item.banner
                    taskActivity.launchHdContent(data)
                }

                "10" -> {
                    val data = item.projectSurveyDto
                    // The branches match the type "1" status handling, but the not-joined path
                    // ends in startCommunityPlanTask instead of startCommunityTask.
                    when (data.brandSubscribeStatus) {
                        "0" -> {
                            //未参加
                            if (data.isShiming == 0 ||
                                data.isPdf == 0 ||
                                data.isLocation == 0 ||
                                data.isLonlat == 0
                            ) XPopup.Builder(holder.context).animationDuration(0)
                                .asCustom(
                                    TaskAskPo(
                                        holder.context as AppCompatActivity,
                                        data,
                                        item.homePageType
                                    )
                                )
                                .show()
                            else {
                                // Runs only when all four requirement flags are non-zero.
                                taskActivity.startCommunityPlanTask(data)
                            }
                        }

                        "4" -> {
                            //待审核
                            ToastUtils.show("圈子报名审核中")
                        }

                        "2", "3", "5" -> {
                            //未通过
                            ToastUtils.show("圈子报名未通过审核")
                        }

                        "6" -> {
                            //退出
                            ToastUtils.show("您已退出圈子")
                        }

                        else -> {
                            //已参加
                            if (SharedLiveData.getUserInfo().value?.userAuth?.isShiming == "N"
                            ) {
                                XPopup.Builder(holder.context).animationDuration(0)
                                    .asCustom(
                                        TaskAskPo2(
                                            holder.context as AppCompatActivity,
                                            data.communityId
                                        )
                                    )
                                    .show()

                            } else {
                                //已参加
                                AddCommunityActivity::class.java.launch(
                                    taskActivity,
                                    null,
                                    "communityId" to data.communityId
                                )
                            }
                        }
                    }
                }

                "11" -> {
                    // Type "11" reads the same projectSurveyDto field as type "10", but it always
                    // shows the popup, with no status or flag checks.
                    val data = item.projectSurveyDto
                    XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                holder.context as AppCompatActivity,
                                data,
                                item.homePageType
                            )
                        )
                        .show()
                }

                "12" -> {
                    // Only plan rows from hallProjectPlanSurveyDto take this path.
                    val data = item.hallProjectPlanSurveyDto
                    if (data.isShiming == 0 ||
                        data.isPdf == 0 ||
                        data.isLocation == 0 ||
                        data.isLonlat == 0
                    ) XPopup.Builder(holder.context).animationDuration(0)
                        .asCustom(
                            TaskAskPo(
                                holder.context as AppCompatActivity,
                                data,
                                item.homePageType
                            )
                        )
                        .show()
                    else {
                        // startPlanTask is called only after every requirement flag has been
                        // checked as non-zero.
                        taskActivity.startPlanTask(data)
                    }


                }

            }
        } else LoginActivity::class.java.launch(taskActivity, null)
    }
}
