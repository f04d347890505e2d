// Replaces the Kotlin Android Extensions accessors for layout activity_conversation_search.
package kotlinx.android.synthetic.main.activity_conversation_search

import android.app.Activity
import android.view.View
import com.sydato.chat.R
import com.sydato.chat.conversationlist.ConversationListRecyclerView
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.search.ComponentSearchView

/**
 * These ids resolve against com.sydato.chat.R, not the app module's R used by the other layout
 * accessors. Every read repeats the search of the window's view tree.
 */
val Activity.conversationList: ConversationListRecyclerView get() = findViewById(R.id.conversationList)
/**
 * Shares its name and type with the attendance verification accessor, so only one of the two
 * packages can be star-imported in a file.
 */
val Activity.loading: ComponentProgressIndeterminateOverlay get() = findViewById(R.id.loading)
val Activity.searchEmptyState: View get() = findViewById(R.id.searchEmptyState)
val Activity.searchView: ComponentSearchView get() = findViewById(R.id.searchView)
