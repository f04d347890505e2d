package com.sydato.android.home.list

import com.sydato.android.R
import com.sydato.android.home.search.KeylineItem
import com.sydato.android.home.search.PassphraseSuggestionItem
import com.sydato.persistence.home.HomeGuide

/**
 * Found guides, then a divider and the passphrase suggestion for guides that search cannot find.
 */
class SearchResultsAdapter : BindableAdapter(mapOf(
        HomeGuide::class.java to R.layout.item_home_guide,
        KeylineItem::class.java to R.layout.item_keyline,
        PassphraseSuggestionItem::class.java to R.layout.item_passphrase_suggestion
)) {

    fun setGuides(guides: List<HomeGuide>) {
        items = guides + KeylineItem() + PassphraseSuggestionItem()
    }
}
