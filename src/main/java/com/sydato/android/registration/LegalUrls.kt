package com.sydato.android.registration

import android.content.Context
import com.sydato.rest.Settings

/**
 * The terms and privacy policy pages, served by the app's API host.
 */
fun getTermsOfServiceUrl(context: Context): String = Settings.getAPIHost(context) + "legal/terms-of-service/"

fun getPrivacyPolicyUrl(context: Context): String = Settings.getAPIHost(context) + "legal/privacy-policy/"
