/*
 * Click handler for a bound list row that ignores the clicked holder and position and always opens
 * NewBasicActivity from the given activity.
 */
package com.raltatec.wsq.find

import app.launch.launch
import com.drake.brv.BindingAdapter
import com.raltatec.wsq.my.userdata.NewBasicActivity

private class NewBasicClickListener(private val activity: TaskTypeActivity) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        launch<NewBasicActivity>(activity)
    }
}
