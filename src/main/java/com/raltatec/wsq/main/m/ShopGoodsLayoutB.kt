/*
 * Same constant-layout lookup, ignoring both the model and its position.
 */
package com.raltatec.wsq.main.m

// 对任意模型返回固定的布局
internal  class ShopGoodsLayoutB(private val layout: Int) :
    ((Any, Int) -> Int) {
    override fun invoke(p1: Any, p2: Int) = layout
}
