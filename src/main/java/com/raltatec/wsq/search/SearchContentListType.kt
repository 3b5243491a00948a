/*
 * Gives Gson the full generic type needed to parse a list of SearchContent.
 */
package com.raltatec.wsq.search

import com.google.gson.reflect.TypeToken
import com.raltatec.wsq.entity.SearchContent

class SearchContentListType : TypeToken<List<SearchContent>>()
