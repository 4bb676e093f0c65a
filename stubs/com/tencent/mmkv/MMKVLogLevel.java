// Stand-in for the MMKV key-value store: the log level given to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelError
}
