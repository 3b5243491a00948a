// Stand-in for BaseRecyclerViewAdapterHelper 3.x's entity.MultiItemEntity (CymChad, not served
// here): an item that tells its view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
