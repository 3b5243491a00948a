/*
 * Pairs a LabelEntity with a mutable boolean flag and index; as a plain class, it compares by
 * reference.
 */
package com.raltatec.wsq.entity

class Tags {
    var entity: LabelEntity
    var isTag: Boolean

    var index: Int

    constructor(entity: LabelEntity, isTag: Boolean, index: Int) {
        this.entity = entity
        this.isTag = isTag
        this.index = index
    }

}
