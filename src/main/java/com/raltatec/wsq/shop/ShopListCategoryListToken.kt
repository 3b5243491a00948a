package com.raltatec.wsq.shop

import com.raltatec.wsq.entity.ShopListTypeEntity
import typeref.TypeRef

/**
 * Type token that lets Gson deserialize the generic category list.
 */
class ShopListCategoryListToken : TypeRef<MutableList<ShopListTypeEntity>>()
