/*
 * This is an empty JCommonService subclass, so all of its behavior comes from the JPush SDK base.
 */
package com.raltatec.wsq.jg

import cn.jpush.android.service.JCommonService

class JgService : JCommonService()
