package com.sydato.android.home.search

/** A divider row of a result list. */
class KeylineItem
