package com.raltatec.wsq.shop

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * description: 积分/金额文本与数值互转（支付弹框里的优惠计算）
 */

/** 文本转数值，不是数字时按 0 计 */
fun String.getX(): Double = toDoubleOrNull() ?: 0.0

/** 截到两位小数的文本，如 0.956 -> "0.95" */
fun Double.getY2(): String = BigDecimal.valueOf(this).setScale(2, RoundingMode.DOWN).toPlainString()

/** 数值除以一段数值文本，结果同样截到两位小数 */
operator fun Double.div(text: String): String = (this / text.getX()).getY2()
