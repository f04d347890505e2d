package com.sydato.android.util;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.StringRes;

import com.sydato.android.R;

/**
 * Checks of the fields of a user's account and profile. Each check has a message for its failure.
 */
public class AccountUtil {

    public static final int MAX_COMPANY_LENGTH = 100;
    public static final int MAX_POSITION_LENGTH = 100;

    /**
     * A non-empty, well-formed address.
     */
    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The profile's contact email is optional: empty passes, anything else must be well formed.
     */
    public static boolean validateEmail(Context context, String email) {
        return isEmpty(email) || validateEmail(email);
    }

    @StringRes
    public static int getValidateEmailError(Context context, String email) {
        return R.string.ACCOUNT_INVALID_EMAIL;
    }

    public static boolean validateName(Context context, String firstName, String lastName) {
        return !isEmpty(firstName) && !isEmpty(lastName);
    }

    @StringRes
    public static int getValidateNameError(Context context, String firstName, String lastName) {
        return R.string.ACCOUNT_NAME_REQUIRED;
    }

    public static boolean validatePhoneNumber(Context context, String phoneNumber) {
        return isEmpty(phoneNumber) || Patterns.PHONE.matcher(phoneNumber).matches();
    }

    @StringRes
    public static int getValidatePhoneNumberError(Context context, String phoneNumber) {
        return R.string.ACCOUNT_INVALID_PHONE;
    }

    public static boolean validateCompany(String company) {
        return company == null || company.length() <= MAX_COMPANY_LENGTH;
    }

    @StringRes
    public static int getValidateCompanyError(Context context, String company) {
        return R.string.ACCOUNT_COMPANY_TOO_LONG;
    }

    public static boolean validatePosition(String position) {
        return position == null || position.length() <= MAX_POSITION_LENGTH;
    }

    @StringRes
    public static int getValidatePositionError(Context context, String position) {
        return R.string.ACCOUNT_POSITION_TOO_LONG;
    }

    public static boolean validateWebsite(Context context, String website) {
        return isEmpty(website) || Patterns.WEB_URL.matcher(website).matches();
    }

    @StringRes
    public static int getValidateWebsiteError(Context context, String website) {
        return R.string.ACCOUNT_INVALID_WEBSITE;
    }

    /**
     * A gated SSO client admits only users of its single sign-on; this app signs in anyone.
     */
    public static boolean isGatedSSOClient() {
        return false;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
