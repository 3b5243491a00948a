/*
 * Ignores the given Throwable and smoothly scrolls the activity's view pager to index 11.
 */
package com.raltatec.wsq.my.userdata

internal class NewBasicNextFIndustry(private val activity: NewBasicActivity) :( Throwable) -> Unit {
    override fun invoke(it: Throwable) {activity.binding.viewPager.setCurrentItem(11, true)

    }

}
