// Kotlin forms (top-level functions and extensions) of the helpers in this package's Java classes
// (MoneyFormatsKt, DateFormatsKt, DateFormatUtils, ViewUtilsKt, ViewExtensionsKt, CardMaskUtils,
// CommonUtils, DebugLog), which Kotlin callers import by function name.
@file:JvmName("KotlinBridge")

package com.valdenix.hcesdk.util

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import java.math.BigDecimal
import java.util.Date

fun showKeyboard(context: Context?, view: View?) = ViewUtilsKt.showKeyboard(context, view)

fun Context.hideKeyboard(view: View?) = ViewUtilsKt.hideKeyboard(this, view)
/**
 * Renamed for Java because this extension compiles to showKeyboard(Context, View), the same JVM
 * signature as the top-level function above.
 */
@JvmName("showKeyboardOn")
fun Context.showKeyboard(view: View?) = ViewUtilsKt.showKeyboard(this, view)

fun getGreeting(context: Context?): String = ViewUtilsKt.getGreeting(context)

fun buildColoredText(context: Context, text: String, start: Int, end: Int, colorResId: Int): SpannableStringBuilder =
    ViewUtilsKt.buildColoredText(context, text, start, end, colorResId)

/**
 * Renamed for Java because the extension below compiles to the same setSpanAtText(SpannableString,
 * String, ClickableSpan) signature.
 */
@JvmName("setSpanAtTextOf")
fun setSpanAtText(spannableString: SpannableString, targetString: String, clickableSpan: ClickableSpan) =
    ViewUtilsKt.setSpanAtText(spannableString, targetString, clickableSpan)

fun SpannableString.setSpanAtText(targetString: String, clickableSpan: ClickableSpan) =
    ViewUtilsKt.setSpanAtText(this, targetString, clickableSpan)

fun isFingerprintAvailable(context: Context?): Boolean = CommonUtils.isFingerprintAvailable(context)

fun formatMaskedCard(suffix: String?): String = CardMaskUtils.formatMaskedCard(suffix)

fun formatCurrency(amount: BigDecimal?): String = MoneyFormatsKt.formatCurrency(amount)

fun formatCurrencyWithFlag(amount: BigDecimal?, needReplaceCurrency: Boolean): String =
    MoneyFormatsKt.formatCurrencyWithFlag(amount, needReplaceCurrency)

fun formatAmountOptionalDecimals(amount: BigDecimal?, hasDecimalValue: Boolean): String =
    MoneyFormatsKt.formatAmountOptionalDecimals(amount, hasDecimalValue)

fun formatAmountLocale(amount: BigDecimal?): String = MoneyFormatsKt.formatAmountLocale(amount)

/**
 * An extension on a nullable BigDecimal, so it can be called on null; the null is handed to
 * MoneyFormatsKt.formatAmountFull as is.
 */
fun BigDecimal?.formatAmountFull(hasDecimalValue: Boolean, isPreFixCurrency: Boolean): String =
    MoneyFormatsKt.formatAmountFull(this, hasDecimalValue, isPreFixCurrency)

fun formatPercent(rate: BigDecimal?): String = MoneyFormatsKt.formatPercent(rate)

fun parseAmount(value: String): BigDecimal? = MoneyFormatsKt.parseAmount(value)

fun roundDownToMultiple(amount: BigDecimal, multiple: BigDecimal): BigDecimal =
    MoneyFormatsKt.roundDownToMultiple(amount, multiple)

/**
 * Delegates to DateFormatsKt, not to DateFormatUtils.parseDate, which the sorting comparators
 * call.
 */
fun parseDate(dateStr: String?): Date? = DateFormatsKt.parseDate(dateStr)

fun String?.parseDateTime(): Date? = DateFormatsKt.parseDateTime(this)

/**
 * The receiver may be null and is handed to DateFormatUtils unchanged.
 */
fun Date?.formatDateWithPattern(pattern: String): String = DateFormatUtils.formatDateWithPattern(this, pattern)

/**
 * Null never reaches ViewExtensionsKt.defaultIfEmpty: it returns defaultValue here, so
 * null.defaultIfEmpty("-") gives "-".
 */
fun String?.defaultIfEmpty(defaultValue: String): String =
    if (this == null) defaultValue else ViewExtensionsKt.defaultIfEmpty(this, defaultValue)

/**
 * Both null and false become toYesNo(false); only true becomes toYesNo(true).
 */
fun Boolean?.toYesNo(): String = ViewExtensionsKt.toYesNo(this == true)

/**
 * An extension, so any catch block can write e.logException().
 */
fun Throwable.logException() = DebugLog.logThrowable(this)
