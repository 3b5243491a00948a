// Stand-in for drake spannable's extensions in com.drake.spannable (liangjingkanji/spannable, not
// served here): append text carrying spans, and put spans on (or replace) each match of a text.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

private fun SpannableStringBuilder.setSpans(what: Any?, start: Int, end: Int, flags: Int) {
    when (what) {
        null -> Unit
        is Array<*> -> what.forEach { setSpans(it, start, end, flags) }
        is Iterable<*> -> what.forEach { setSpans(it, start, end, flags) }
        else -> setSpan(what, start, end, flags)
    }
}

/** This text followed by [text], which carries [spans] (one span, or an array or list of spans). */
fun CharSequence.addSpan(text: CharSequence, spans: Any? = null, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence {
    val builder = SpannableStringBuilder(this)
    val start = builder.length
    builder.append(text)
    builder.setSpans(spans, start, builder.length, flags)
    return builder
}

private fun CharSequence.replaceSpan(matches: Sequence<MatchResult>, replacement: (MatchResult) -> Any?): CharSequence {
    val builder = SpannableStringBuilder(this)
    // from the last match back, so that a replaced text does not move the matches before it
    matches.toList().asReversed().forEach { match ->
        val start = match.range.first
        var end = match.range.last + 1
        when (val what = replacement(match)) {
            is CharSequence -> {
                builder.replace(start, end, what)
                end = start + what.length
            }
            else -> builder.setSpans(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}

/** Each [oldValue] in this text gets what [replacement] returns: spans, or a text to put in its place. */
fun CharSequence.replaceSpan(oldValue: String, ignoreCase: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceSpan(Regex(Regex.escape(oldValue), if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()).findAll(this), replacement)

/** Like replaceSpan, for the first [oldValue] only. */
fun CharSequence.replaceSpanFirst(oldValue: String, ignoreCase: Boolean = false, replacement: (MatchResult) -> Any?): CharSequence =
    replaceSpan(listOfNotNull(
        Regex(Regex.escape(oldValue), if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()).find(this)
    ).asSequence(), replacement)
