package com.sydato.bindableadapter

/**
 * A row view that shows one item of a list. Contravariant, so a view that binds a supertype also
 * binds its subtypes.
 */
interface Bindable<in T> {
    fun bindObject(item: T)
}
