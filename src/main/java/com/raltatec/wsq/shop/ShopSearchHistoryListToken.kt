/*
 * Gson type token for reading the saved search history as a mutable string list.
 */
package com.raltatec.wsq.shop

import com.google.gson.reflect.TypeToken

class ShopSearchHistoryListToken : TypeToken<MutableList<String>>()
