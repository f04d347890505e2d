/*
 * Lets only one modal show at a time across the app. Each ModalManagerBinding checks one shared
 * ModalManager, shows through its ModalManagerInterface only when no identifier is registered, and
 * records its own identifier; until onDismiss removes it, every other show call returns false.
 */
package com.sydato.android.app.dialog

class ModalManager private constructor() {
    private var currentModals: MutableSet<String> = mutableSetOf()

    companion object {
        private val modalManager: ModalManager by lazy {ModalManager()}

        private fun getInstance() = modalManager
    }

    class ModalManagerBinding(private val identifier: String, private val modalManagerInterface: ModalManagerInterface) {
        fun onDismiss() {
            getInstance().onDismiss(identifier)
        }

        fun show(): Boolean {
            // When any modal is registered this returns false without calling show; otherwise it
            // shows first, then records the identifier.
            return getInstance().takeIf { it.shouldShow() }?.run {
                modalManagerInterface.show()
                onShow(identifier)

                true
            } ?: false
        }
    }

    interface ModalManagerInterface {
        fun show()
    }

    private fun onDismiss(identifier: String) {
        currentModals.remove(identifier)
    }

    private fun onShow(identifier: String) {
        currentModals.add(identifier)
    }

    private fun shouldShow(): Boolean {
        return currentModals.size == 0
    }
}
