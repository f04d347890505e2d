package com.sydato.android.home.search

/** The "enter a passphrase" row at the end of a result list. */
class PassphraseSuggestionItem
