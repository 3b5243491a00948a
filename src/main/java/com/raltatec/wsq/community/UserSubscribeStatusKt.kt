/*
 * Keeps one process-wide, nullable subscribe status that stays null until some code assigns it.
 */
package com.raltatec.wsq.community

import com.raltatec.wsq.entity.UserSubscribeStatusEntity

var userSubscribeStatus: UserSubscribeStatusEntity? = null
