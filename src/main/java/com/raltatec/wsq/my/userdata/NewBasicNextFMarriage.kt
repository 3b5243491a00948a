/*
 * Ignores the given Throwable and smoothly scrolls the activity's view pager to index 6.
 */
package com.raltatec.wsq.my.userdata

internal class NewBasicNextFMarriage(private val activity: NewBasicActivity) :( Throwable) -> Unit {
    override fun invoke(it: Throwable) {activity.binding.viewPager.setCurrentItem(6, true)

    }

}
