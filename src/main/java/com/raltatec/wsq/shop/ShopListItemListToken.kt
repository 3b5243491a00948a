/*
 * Gson type token for reading item lists as mutable ShopListTypeEntity lists.
 */
package com.raltatec.wsq.shop

import com.raltatec.wsq.entity.ShopListTypeEntity
import com.google.gson.reflect.TypeToken

class ShopListItemListToken : TypeToken<MutableList<ShopListTypeEntity>>()
