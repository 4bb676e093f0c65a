/*
 * Millisecond duration constants and helpers that compare timestamps with the device clock in the
 * default time zone using Calendar. The day checks compare the YEAR and DAY_OF_YEAR of the
 * timestamp with those of now, reusing one Calendar by reading the timestamp's fields before
 * resetting it to the current time. parseDate turns a yyyy-MM-dd string into epoch milliseconds
 * and returns 0 when it cannot.
 */
package com.ralterix.android.ad.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// 最小单位秒
const val ONE_SECOND = 1000L

// 最小单位分钟
const val ONE_MINUTE = 60 * ONE_SECOND

// 最小单位小时
const val ONE_HOUR = 60 * ONE_MINUTE

// 最小单位天
const val ONE_DAY = 24 * ONE_HOUR

// 最小单位周
const val ONE_WEEK = 7 * ONE_DAY

// 最小单位月
const val ONE_MONTH = 30 * ONE_DAY

/**
 * Created on the first parseDate call and then shared; it parses in the default time zone, so a
 * date maps to local midnight.
 */
private val dateFormat: SimpleDateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
}

/**
 * 毫秒转换成秒
 * @param mills 毫秒
 * @return Long
 */
private fun formatSeconds(mills: Long): Long {
    return mills / ONE_SECOND
}

private fun formatMinutes(mills: Long): Long {
    // Integer division truncates: 119999 ms gives 1 minute, since ONE_MINUTE is 60000.
    return mills / ONE_MINUTE
}

private fun formatHours(mills: Long): Long {
    return mills / ONE_HOUR
}

private fun formatDays(mills: Long): Long {
    return mills / ONE_DAY
}

/**
 * 判断是否是同一年
 * @param timestamp 时间戳
 * @return true同一年，false 不是同一年
 */
private fun isSameYear(timestamp: Long): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestamp
    val currentYear = cal[Calendar.YEAR]
    cal.timeInMillis = System.currentTimeMillis()
    return currentYear == cal[Calendar.YEAR]
}

/**
 * 明天时间
 * @return Long
 */
fun tomorrowTime(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Adding to DAY_OF_MONTH rolls over month and year ends and keeps the time of day, giving the
    // same clock time one calendar day ahead.
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    return calendar.timeInMillis
}

/**
 * 昨天时间
 * @return Long
 */
fun yesterdayTime(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    return calendar.timeInMillis
}

/**
 * 判断是否同一天
 * @param timestamp 时间戳
 * @return true 同一天，false 不是同一天
 */
fun isSameDay(timestamp: Long): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestamp
    val dayYear = cal[Calendar.YEAR]
    val dayOfYear = cal[Calendar.DAY_OF_YEAR]
    cal.timeInMillis = System.currentTimeMillis()
    // Both fields must match: the same day number in different years is not the same day, while
    // 00:01 and 23:59 on one local date are.
    return dayYear == cal[Calendar.YEAR] && dayOfYear == cal[Calendar.DAY_OF_YEAR]
}

/**
 * 判断是否是昨天
 * @param timestamp 时间戳
 * @return false 不是昨天，true 是昨天
 */
private fun isYesterday(timestamp: Long): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestamp
    val dayYear = cal[Calendar.YEAR]
    val dayOfYear = cal[Calendar.DAY_OF_YEAR]
    cal.timeInMillis = System.currentTimeMillis() // 这里是今天
    // Example: a timestamp on day 100 of this year gives true when today is day 101.
    return dayYear == cal[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] - dayOfYear == 1
}

/**
 * 是否在同一年内的最近7天
 * @param timestamp 时间戳
 * @return true 是，false 不是
 */

private fun isSameWeek(timestamp: Long): Boolean {
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestamp
    val dayYear = cal[Calendar.YEAR]
    val dayOfYear = cal[Calendar.DAY_OF_YEAR]
    cal.timeInMillis = System.currentTimeMillis() // 这里是今天
    // Example: with today on day 106, a timestamp on day 100 gives 6 and true, while one on day 99
    // gives 7 and false.
    return cal[Calendar.YEAR] == dayYear && cal[Calendar.DAY_OF_YEAR] - dayOfYear < 7
}

/**
 * @param timestamp 时间戳
 * @return 返回当前一周的某一天
 */

fun formatWeek(timestamp: Long): String {
    val cal = Calendar.getInstance()
    cal.timeInMillis = timestamp
    return when (cal[Calendar.DAY_OF_WEEK]) {
        Calendar.MONDAY -> "星期一"
        Calendar.TUESDAY -> "星期二"
        Calendar.WEDNESDAY -> "星期三"
        Calendar.THURSDAY -> "星期四"
        Calendar.FRIDAY -> "星期五"
        Calendar.SATURDAY -> "星期六"
        Calendar.SUNDAY -> "星期日"
        else -> "星期六"
    }
}


fun parseDate(dateStr: String): Long {
    return try {
        // parse(String) reads from the start and ignores trailing text; a ParseException or a null
        // result yields 0, which callers cannot tell apart from the epoch.
        dateFormat.parse(dateStr)?.time ?: 0
    } catch (e: Exception) {
        0
    }
}
