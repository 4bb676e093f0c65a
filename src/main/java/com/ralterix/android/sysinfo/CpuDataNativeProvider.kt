/*
 * Reads /proc/cpuinfo in initLibrary and keeps the CPU name in a volatile field that getCpuName
 * returns. Before initLibrary runs, or when the file cannot be read, the name is an empty string.
 */
package com.ralterix.android.sysinfo

import java.io.File

/**
 * CPU 信息。CPU 名称取自 /proc/cpuinfo 的 "Hardware"、"model name" 或 "Processor" 行，读不到时为空字符串。
 */
object CpuDataNativeProvider {

    private const val CPU_INFO_PATH = "/proc/cpuinfo"

    /** 按优先级排列的名称字段；小写的 "processor" 是核心序号，不是名称 */
    private val nameKeys = listOf("Hardware", "model name", "Processor")

    @Volatile
    private var cpuName = ""

    /**
     * 读取并缓存 CPU 信息
     */
    fun initLibrary() {
        cpuName = readCpuName()
    }

    fun getCpuName(): String {
        return cpuName
    }

    private fun readCpuName(): String {
        val fields = try {
            File(CPU_INFO_PATH).readLines()
                .filter { it.contains(':') }
                .map { it.substringBefore(':').trim() to it.substringAfter(':').trim() }
        } catch (e: Exception) {
            return ""
        }
        for (key in nameKeys) {
            // Each line is split at its first colon. The first non-empty value for the
            // highest-priority key wins, so a "Hardware" line beats an earlier "Processor" line.
            val value = fields.firstOrNull { it.first == key && it.second.isNotEmpty() }?.second
            if (value != null) {
                return value
            }
        }
        return ""
    }
}
