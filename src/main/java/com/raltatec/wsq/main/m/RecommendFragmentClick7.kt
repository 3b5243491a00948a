/*
 * Click callback that opens NewBasicActivity from the fragment. It ignores which row was tapped
 * and does no login check.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.my.userdata.NewBasicActivity
import app.launch.launch

internal class RecommendFragmentClick7 (private val fragment: RecommendFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit  {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        launch(NewBasicActivity::class.java,fragment,null)
    }
}
