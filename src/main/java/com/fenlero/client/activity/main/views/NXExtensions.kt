/*
 * Standalone helpers for week dates, delayed main-thread work, fallback integer parsing, index
 * checks, bold-suffixed styled text and email validation; they share no state.
 */
package com.fenlero.client.activity.main.views

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Patterns
import java.util.Calendar
import java.util.Date
import java.util.TimerTask

/**
 * Returns seven Calendars, Monday through Sunday, for the week that holds this date, keeping its
 * time of day; a Thursday gives offset -3, so the list starts three days earlier.
 */
fun Date.daysFromNumberWeekDate(): List<Calendar> {

    fun Date.getDatesFromStartingDate(days: Int): List<Calendar> = mutableListOf<Calendar>().apply {
        val instance = Calendar.getInstance().apply {
            time = this@getDatesFromStartingDate
            add(Calendar.DAY_OF_MONTH, days)
        }
        repeat(7) {
            // Each entry is a fresh copy, so advancing instance afterwards leaves the stored days
            // unchanged.
            add(Calendar.getInstance().apply { time = instance.time })
            instance.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    // Offset back to the Monday of the same week
    val intRes = when (Calendar.getInstance().apply { time = this@daysFromNumberWeekDate }.get(Calendar.DAY_OF_WEEK)) {
        Calendar.TUESDAY -> -1
        Calendar.WEDNESDAY -> -2
        Calendar.THURSDAY -> -3
        Calendar.FRIDAY -> -4
        Calendar.SATURDAY -> -5
        Calendar.SUNDAY -> -6
        else -> 0
    }
    return getDatesFromStartingDate(intRes)
}

fun handlerTime(unit: () -> Unit, time: Long) {
    // TimerTask serves only as a Runnable here; it runs on the main thread after time
    // milliseconds.
    Handler(Looper.getMainLooper()).postDelayed(object : TimerTask() {
        override fun run() {
            unit()
        }
    }, time)
}

fun parseInt(value: String, defValue: Int = 0): Int {
    return try {
        // Non-numeric or out-of-range text returns defValue.
        value.toInt()

    } catch (e: Exception) {
        e.printStackTrace()
        return defValue
    }
}

/**
 * Integer division truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1; the result is
 * negative when date is later.
 */
fun Date.differencesSecond(date: Date): Long {
    val difference = time - date.time
    return difference / 1000
}

/**
 * For size 3, only indices 0, 1 and 2 pass.
 */
fun Collection<*>.indexExist(index: Int) = index in 0 until size

fun Context.makeSectionOfTextBold(resId: Int, text: String,
                                  size: Float = 1F): SpannableStringBuilder = SpannableStringBuilder()
    .append(getString(resId))
    .append(" ").apply {
        val styles = listOf(StyleSpan(Typeface.BOLD), RelativeSizeSpan(size))
        // The offset is taken after the label and the space, so both spans cover only the appended
        // text.
        val lenghtAppend = length
        append(text)
        styles.forEach {
            setSpan(it, lenghtAppend, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

fun Editable.isEmailValid(): Boolean = !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
