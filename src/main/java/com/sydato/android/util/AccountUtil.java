package com.sydato.android.util;

import android.util.Patterns;

public class AccountUtil {

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
