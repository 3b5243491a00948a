package com.raltatec.wsq.shop

import typeref.TypeRef

/**
 * Type token that lets Gson read the search history JSON array.
 */
class ShopSearchHistoryListToken : TypeRef<MutableList<String>>()
