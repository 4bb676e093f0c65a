package com.ralterix.android.ad.core

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 进程级协程作用域：ProcessLifecycleOwner.get().lifecycleScope。
 * 生命周期与进程一致，不随 Activity 销毁而取消。
 */
internal object AdLoadersAppScopeClosure : () -> LifecycleCoroutineScope {
    override fun invoke(): LifecycleCoroutineScope =
        ProcessLifecycleOwner.get().lifecycleScope
}
