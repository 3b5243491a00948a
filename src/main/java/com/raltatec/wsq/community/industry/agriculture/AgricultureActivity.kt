package com.raltatec.wsq.community.industry.agriculture

import com.raltatec.wsq.R
import typetoken.GenericTypeToken

class AgricultureActivity : BaseVmActivity(R.layout.activity_agriculture) {

    /**
     * Type token that keeps the List<Int> generic argument, which a plain class literal would lose
     * to erasure.
     */
    class IntegerListToken : GenericTypeToken<List<Int>>()
}
