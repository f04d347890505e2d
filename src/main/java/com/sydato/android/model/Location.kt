package com.sydato.android.model

/**
 * Where an ad hoc meeting takes place: a name and an optional description.
 */
data class Location(val name: String?, val description: String?)
