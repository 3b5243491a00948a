/*
 * Reacts to a community row being checked. It marks the row's model, redraws the row and records
 * it on the fragment as the current community. It then fills the fragment's detail area (rv3,
 * name, logo, a relative time) from that community's surveys. That survey list decides which
 * container shows: ll1 when it has entries, ll1Null when it is null or empty.
 */
package com.raltatec.wsq.main.m

import android.view.View
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.utils.MediaFileUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CommunityCheckListener(
    private val adapter: BindingAdapter,
    private val fragment: InterestFragment
) : (Int, Boolean, Boolean) -> Unit {

    override fun invoke(index: Int, isChecked: Boolean, isAllChecked: Boolean) {
        val communityEntityContent =
            adapter.getModel<CommunityListRecommendEntityContent>(index)

        communityEntityContent.checked = isChecked
        // Redraws only this row, so the item binder restyles it from the new checked flag.
        adapter.notifyItemChanged(index)
        fragment.community = communityEntityContent
        val rv3 = fragment.binding.rv3
        rv3.models = communityEntityContent.communitySurveys
        fragment.binding.tvCommunityName.text = communityEntityContent.name
        val r3List = rv3.models
        if (r3List != null && r3List.isNotEmpty()) {
            // Only the first survey's createTime is shown, and the list's elements must be
            // SearchContent or this cast throws.
            val content = r3List[0] as SearchContent
            // createTime must match this pattern, and parse throws ParseException on text it
            // cannot read.
            val date = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.CHINA
            ).parse(content.createTime)
            fragment.binding.tvTime.text = MediaFileUtils.formatTimeAgo(date?.let { Date(it.time) })
        }

        Glide.with(fragment).load(communityEntityContent.logo)
            .into(fragment.binding.ivLogo)
        if (rv3.models == null) {
            fragment.binding.ll1.setGone()
            fragment.binding.ll1Null.setVisible()
        } else {
            rv3.models?.let {
                fragment.binding.ll1.visibility =
                    if (it.isNotEmpty()) View.VISIBLE else View.GONE
                fragment.binding.ll1Null.visibility =
                    if (it.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

}
