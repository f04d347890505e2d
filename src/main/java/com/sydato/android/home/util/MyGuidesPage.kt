/*
 * Fixes the HomePage constructor values at 0, "my_guides" and R.id.myGuides.
 */
package com.sydato.android.home.util

import com.sydato.android.R

class MyGuidesPage : HomePage(0, "my_guides", R.id.myGuides)
