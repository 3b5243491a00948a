package com.raltatec.wsq.entity

/**
 * The user's WeChat account as getUserWxInfo gives it. Callers only test whether one came back
 * (null means the user does not follow the official account yet), so no field is read.
 */
class getUserWxInfoEntity
