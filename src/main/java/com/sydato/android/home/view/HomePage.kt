package com.sydato.android.home.view

/**
 * A page of the home screen: the host hands it the back key, the keyboard and its own showing and
 * hiding.
 */
interface HomePage {
    /** True when the page used the back key. */
    fun onBackPressed(): Boolean
    fun onPageVisible()
    fun onPageHidden()
    fun onKeyboardDeployed()
    fun onKeyboardDismissed()
}
