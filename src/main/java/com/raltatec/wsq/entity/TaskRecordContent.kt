/*
 * Holds one task record's fields, each kept as a String.
 */
package com.raltatec.wsq.entity

/**
 * Flags such as isComplete and status stay strings, not booleans.
 */
data class TaskRecordContent(
    val createTime: String,
    val isComplete: String,
    val status: String,
    val surveyLx: String,
    val surveyName: String,
    val pwdJf: String,
    val communityId: String,
    val surveyId: String,
    val surveyType: String,
    val taskType: String,
    val surveyStatus: String
)
