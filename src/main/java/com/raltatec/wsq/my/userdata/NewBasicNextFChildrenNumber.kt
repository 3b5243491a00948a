/*
 * Ignores the given Throwable and smoothly scrolls the activity's view pager to index 8.
 */
package com.raltatec.wsq.my.userdata

internal class NewBasicNextFChildrenNumber(private val activity: NewBasicActivity) :( Throwable) -> Unit {
    override fun invoke(it: Throwable) {activity.binding.viewPager.setCurrentItem(8, true)

    }

}
