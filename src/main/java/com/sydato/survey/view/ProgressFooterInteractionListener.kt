/*
 * One callback that a footer view calls when its submit button is clicked.
 */
package com.sydato.survey.view

interface ProgressFooterInteractionListener {
    fun onSubmitButtonClicked()
}
