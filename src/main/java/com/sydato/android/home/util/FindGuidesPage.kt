/*
 * Fixes the HomePage constructor values at 2, "search" and R.id.findGuides.
 */
package com.sydato.android.home.util

import com.sydato.android.R

class FindGuidesPage : HomePage(2, "search", R.id.findGuides)
