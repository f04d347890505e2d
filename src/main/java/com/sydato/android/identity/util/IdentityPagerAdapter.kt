package com.sydato.android.identity.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydato.android.R
import com.sydato.android.identity.view.IdentityMyCodeView
import com.sydato.android.identity.view.IdentityScanView
import com.sydato.persistence.guideset.guide.Guide

/**
 * The identity pages for a guide: my code and scan code when signed in, only scan code when
 * signed out (my code shows the signed-in user's badge).
 */
class IdentityPagerAdapter(private val guide: Guide, private val isUserLoggedIn: Boolean) {

    val count: Int
        get() = if (isUserLoggedIn) 2 else 1

    fun instantiatePage(parent: ViewGroup, position: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return if (isUserLoggedIn && position == 0) {
            val myCodeView = inflater.inflate(R.layout.view_identity_my_code, parent, false) as IdentityMyCodeView
            myCodeView.setGuide(guide)
            myCodeView
        } else {
            val scanView = inflater.inflate(R.layout.view_identity_scan, parent, false) as IdentityScanView
            scanView.setGuide(guide)
            scanView
        }
    }
}
