/*
 * Lets the user search their conversations by filtering a ConversationListRecyclerView with the
 * search view's query. Each query change, submit or clear sets the list's filter and refreshes it.
 * When loading completes, the spinner is hidden and the empty state is shown if nothing matches.
 * Selecting a conversation or going back closes the screen, and a failed load or missing client
 * shows an error toast and closes it.
 */
package com.sydato.chat.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.sydato.chat.R
import com.sydato.chat.conversationlist.ConversationListRecyclerView
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.ui.component.search.SearchViewPresenter
import kotlinx.android.synthetic.main.activity_conversation_search.*

class ConversationSearchActivity : ObservableActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ConversationSearchActivity::class.java))
        }
    }

    private fun showErrorAndFinish() {
        Toast.makeText(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_conversation_search)
        conversationList.chatContext = "profile_search"
        conversationList.setLoadingListener(object : ConversationListRecyclerView.LoadingListener {
            override fun onLoadingFailed() = showErrorAndFinish()

            override fun onNoClient() = showErrorAndFinish()

            override fun onLoadingComplete() {
                loading.hide()
                // The empty state shows only when the finished load left the list empty, for
                // example when a query matches no conversation.
                searchEmptyState.visibility = if (conversationList.isEmpty) View.VISIBLE else View.GONE
            }
        })
        conversationList.setOnConversationSelectedListener { finish() }
        // The first refresh runs with no filter set.
        conversationList.refresh()

        searchView.addSearchListener(object : SearchViewPresenter.SearchListener {
            override fun onQueryChanged(newQuery: String) {
                conversationList.filter = newQuery
                conversationList.refresh()
            }

            override fun onClear() {
                // A null filter lists conversations unfiltered again.
                conversationList.filter = null
                conversationList.refresh()
            }

            override fun onQuerySubmitted(newQuery: String) {
                // Submitting a query filters the same way as typing it.
                conversationList.filter = newQuery
                conversationList.refresh()
            }

            override fun onBack() = finish()
        })
    }
}
