/*
 * Receives the end of a search load: with results, without results, or failed.
 */
package com.sydato.android.home.searchcontainer

interface SearchContainerListener {
    fun onLoadingComplete(hasResults: Boolean)
    fun onLoadingError()
}
