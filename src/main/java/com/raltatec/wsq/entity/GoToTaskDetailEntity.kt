package com.raltatec.wsq.entity

/**
 * Pairs a task id with its type. Both fields are strings.
 */
data class GoToTaskDetailEntity(
    val surveyId: String,//	String	任务ID
    val type: String//	String	类型
)
