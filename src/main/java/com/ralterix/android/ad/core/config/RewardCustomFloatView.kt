/*
 * A hook that builds a custom view from a LayoutInflater and is then handed a created view.
 */
package com.ralterix.android.ad.core.config

import android.view.LayoutInflater
import android.view.View

interface RewardCustomFloatView {

    fun onCreateView(layoutInflater : LayoutInflater) : View

    fun onViewCreated(view :View)

}
