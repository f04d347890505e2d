package com.sydato.common.presenter_utils

import androidx.annotation.StringRes

/**
 * String resources for presenters, which hold no Context.
 */
interface Strings {

    fun getString(@StringRes id: Int): String

    fun getString(@StringRes id: Int, vararg args: Any): String
}
