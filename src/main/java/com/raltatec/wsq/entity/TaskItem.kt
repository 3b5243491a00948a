/*
 * Holds one flat record with question fields (quId, quTitle, quType) and option fields (optionId,
 * optionName) side by side, plus a nested child list; most values are fixed, a few vars can change
 * later.
 */
package com.raltatec.wsq.entity

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the vars,
 * so changing checked or percentage changes equality; answerNum and quItemId have no default.
 */
data class TaskItem(
    val checkType: String,
    val isNote: Int,
    val isRequiredFill: Int,
    val optionId: String,
    val optionName: String,
    val optionOrderById: Int,
    val optionType: String,
    val quId: String,
    val fillblankStyle: Int,
    val createTime: String,
    val isRequired: Int,
    val orderById: Int,
    val quTitle: String,
    val quType: String,
    val randOrder: Int,
    val uploadFileMaxNum: Int,
    val surveyId: String,
    val updateTime: String,
    val maxScore: String,
    val minScore: String,
    val styleScore: String,
    val descLeftScore: String,
    val descMiddleScore: String,
    val descRightScore: String,
    val optionTime: String,
    val uploadFileType: String,
    val quDesc: String,
    val child:List<Child>,
    val id: String,
    val name: String,
    val locationIsModify: Int,
    val pid: String,
    val isShenhe:String,
    var checked:Boolean = false,
    var isAnswer:Boolean = false,
    var answerNum:String,
    var percentage:Int=0,
    var quItemId:String
)
