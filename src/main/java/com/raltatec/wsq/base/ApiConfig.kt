/*
 * Holds one mutable, process-wide base URL that any code may reassign.
 */
package com.raltatec.wsq.base

// 全局配置（单例）
object ApiConfig {
    var baseUrl: String = "https://api.service.example/" // 默认值
}
