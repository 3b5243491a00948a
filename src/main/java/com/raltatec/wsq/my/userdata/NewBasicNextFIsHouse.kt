/*
 * Ignores the given Throwable and smoothly scrolls the activity's view pager to index 15.
 */
package com.raltatec.wsq.my.userdata

internal class NewBasicNextFIsHouse(private val activity: NewBasicActivity) :( Throwable) -> Unit {
    override fun invoke(it: Throwable) {activity.binding.viewPager.setCurrentItem(15, true)

    }

}
