/*
 * Shows the current space's name, and sends each query from the search field to a space search
 * whose results fill a list of Subspace rows. Only one search is tracked at a time: a new query or
 * a clear cancels the previous call. onFailure ignores cancelled calls, so a cancelled search
 * shows no error. show() is the single place that sets both the rows and the empty-state message.
 */
package com.sydato.android.home.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.home.list.BindableAdapter
import com.sydato.android.spaces.view.ComponentTextFieldBoxSearchView
import com.sydato.models.Subspace
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.spaces.update.SpacesApi
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.search.SearchViewPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The spaces dialog: the space the app is in, a search for spaces shown as rows that open or get
 * them, and a way back.
 */
class SpacesDialogActivity : AppCompatActivity(), SearchViewPresenter.SearchListener {

    companion object {
        fun spaces(context: Context) {
            context.startActivity(Intent(context, SpacesDialogActivity::class.java))
        }
    }

    private val adapter = BindableAdapter(mapOf(Subspace::class.java to R.layout.view_subspace_item))
    /**
     * The latest search call, kept so that onClear can cancel it as well.
     */
    private var search: Call<List<Subspace>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spaces_dialog)
        findViewById<TextView>(R.id.currentSpaceName).text = SpacesManager.get().currentSpace.name
        findViewById<TextView>(R.id.spacesClose).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.spacesList).adapter = adapter
        findViewById<ComponentTextFieldBoxSearchView>(R.id.spacesSearch).addSearchListener(this)
    }

    /** A newer query cancels the answer still awaited for an older one. */
    override fun onQueryChanged(query: String) {
        search?.cancel()
        search = RetrofitProvider.newBuilderApi(SpacesApi::class.java).searchSpaces(query)
        search!!.enqueue(object : Callback<List<Subspace>> {
            override fun onResponse(call: Call<List<Subspace>>, response: Response<List<Subspace>>) {
                // A response without a body, such as a 500, is sent to onFailure as an
                // HttpException, which shows the generic error.
                val spaces = response.body() ?: return onFailure(call, HttpException(response))
                // Formats the query into the no-matches text, which is displayed only when the
                // list comes back empty.
                show(spaces, String.format(getString(R.string.NO_MATCHES_FOUND), query))
            }

            override fun onFailure(call: Call<List<Subspace>>, t: Throwable) {
                if (!call.isCanceled) show(emptyList(), getString(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN))
            }
        })
    }

    /**
     * Submitting runs the same search as typing.
     */
    override fun onQuerySubmitted(query: String) = onQueryChanged(query)

    override fun onClear() {
        search?.cancel()
        // A null message hides the text and leaves an empty list.
        show(emptyList(), null)
    }

    override fun onBack() = finish()

    /** The rows; with none, the message when there is one. */
    private fun show(spaces: List<Subspace>, emptyMessage: String?) {
        adapter.items = spaces
        val message = findViewById<TextView>(R.id.spacesMessage)
        message.text = emptyMessage
        // For example, zero spaces with a message shows the message, while three spaces or a null
        // message hides it.
        message.visibility = if (spaces.isEmpty() && emptyMessage != null) View.VISIBLE else View.GONE
    }
}
