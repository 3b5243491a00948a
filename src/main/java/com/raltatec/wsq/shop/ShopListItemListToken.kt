package com.raltatec.wsq.shop

import com.raltatec.wsq.entity.ShopListTypeEntity
import typeref.TypeRef

/**
 * Type token that lets Gson deserialize the generic item list.
 */
class ShopListItemListToken : TypeRef<MutableList<ShopListTypeEntity>>()
