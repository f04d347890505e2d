package com.sydato.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents to contact someone.
 */
public class ContactUtil {

    /**
     * An email to the address, for the apps that send email.
     */
    public static Intent getEmailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
    }
}
