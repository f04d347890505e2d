/*
 * Collects a typed email answer in a single-line field and reports it once typing pauses. Each
 * edit cancels the pending inputFinishedHandler and posts it again 300 ms later. Only the text
 * left after a pause reaches onQuestionInteraction; blank text goes to onQuestionCleared instead.
 * In answer key mode only a read-only copy of the saved answer is shown. setViewModel puts an
 * EmailValidator on the view model.
 */
package com.sydato.survey.view.card

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.sydato.module_common.util.SoftKeyboardHelper
import com.sydato.survey.R
import com.sydato.survey.model.SurveyItemViewModel
import com.sydato.survey.model.question.EmailQuestion
import com.sydato.survey.validator.EmailValidator
import com.sydato.survey.view.SurveyItemView
import com.sydato.ui.component.TextFieldBoxEditText
import com.sydato.util.KeyboardUtil

class EmailQuestionCard(context: Context, attrs: AttributeSet) : SurveyItemView<EmailQuestion>(context, attrs), SoftKeyboardHelper.Listener {
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Done clears focus and hides the keyboard and is consumed; any other action returns false
        // and keeps its default handling.
        findViewById<TextFieldBoxEditText>(R.id.entry).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onKeyboardDismissed()
                    KeyboardUtil.hideKeyboard(context, findViewById<TextFieldBoxEditText>(R.id.entry))

                    return true
                }

                return false
            }
        })
    }

    override fun onKeyboardDeployed() {
    }

    override fun onKeyboardDismissed() {
        findViewById<TextFieldBoxEditText>(R.id.entry).clearFocus()
    }

    override fun setViewModel(viewModels: Map<String, SurveyItemViewModel>) {
        super.setViewModel(viewModels)
        this.viewModel.validator = EmailValidator()
    }


    override fun bindObject(question: EmailQuestion) {
        super.bindObject(question)

        if (viewModel.isAnswered) {
            findViewById<TextFieldBoxEditText>(R.id.entry).setText(viewModel.answer!!.answer)
            findViewById<TextView>(R.id.answer).text = viewModel.answer!!.answer
        } else {
            findViewById<TextFieldBoxEditText>(R.id.entry).text?.clear()
            findViewById<TextView>(R.id.answer).text = ""
        }

        findViewById<TextFieldBoxEditText>(R.id.entry).setSingleLine()
        findViewById<TextFieldBoxEditText>(R.id.entry).height = context.resources.getDimension(R.dimen.survey_email_edittext_height).toInt()

        if (viewModel.isViewingAnswersKey) {
            rootView.isEnabled = false

            findViewById<TextFieldBoxEditText>(R.id.entry).visibility = View.GONE
            findViewById<TextView>(R.id.answer).visibility = View.VISIBLE
        }
        // The watcher is added after the saved text is set, so on the first bind restoring an
        // answer posts no interaction.
        findViewById<TextFieldBoxEditText>(R.id.entry).addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // While the view is detached, handler is null and nothing is posted.
            handler?.postDelayed(inputFinishedHandler, 300L)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            handler?.removeCallbacks(inputFinishedHandler)
        }
    }

    private val inputFinishedHandler = object : Runnable {
        override fun run() {
            // Typing "a" then "b" within 300 ms gives one call with "ab". Text of only spaces
            // counts as blank and clears the answer.
            if (!findViewById<TextFieldBoxEditText>(R.id.entry).text!!.isBlank()) {
                onQuestionInteraction(findViewById<TextFieldBoxEditText>(R.id.entry).text.toString())
            } else {
                onQuestionCleared()
            }
        }
    }
}
