/*
 * Builds the profile-editing screen: it fills text fields from the signed-in user, hides account
 * rows that do not apply, and on save validates the input and sends a profile update.
 * onFinishInflate binds the child views and listeners and then fills them from
 * GlobalsUtil.CURRENT_USER, using whatever colors are held at that point. save stops at the first
 * failed check and shows a Snackbar; otherwise it hands a SaveProfileRequest to ProfileSave.
 * Avatar state lives in the nested EditSettingsAvatarView, and the lifecycle and photo-result
 * calls are forwarded to it.
 */
package com.sydato.android.feature.user.profile.edit_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.sydato.android.R;
import com.sydato.android.app.activity.ChangePasswordActivity;
import com.sydato.android.attendance.ui.LogoutWarningDialogBuilder;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.controller.GuidebookProvider;
import com.sydato.android.network.AccountApi;
import com.sydato.android.network.SaveProfileRequest;
import com.sydato.android.privacy.EditInterestsActivity;
import com.sydato.android.privacy.PrivacyCenterActivity;
import com.sydato.android.spaces.SSOLoginSplashActivity;
import com.sydato.android.util.AccountUtil;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.ViewUtils;
import com.sydato.models.ThemeColor;
import com.sydato.models.User;
import com.sydato.models.UserAccount;
import com.sydato.module_common.activity.ObservableActivity;
import com.sydato.persistence.BaseSessionState;
import com.sydato.persistence.buildType.Build;
import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.rest.ApiUtil;
import com.sydato.ui.component.ComponentEditText;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;
import com.sydato.ui.util.ActionBarUtil;
import com.sydato.ui.util.ColorUtil;
import com.sydato.util.KeyboardUtil;

public class EditSettingsContainerView extends FrameLayout implements AppThemeThemeable {
    /**
     * Found in onFinishInflate. onCreate, onSaveInstanceState, onPhotoResult and makeSaveRequest
     * use it without a null check.
     */
    private EditSettingsAvatarView avatarView;
    private ComponentEditText firstName;
    private ComponentEditText lastName;
    private ComponentEditText phoneNumber;
    private ComponentEditText company;
    /**
     * Set by setCurrentUser and may be null. makeSaveRequest and hasSAMLProvider dereference it
     * directly.
     */
    private User currentUser;
    private ComponentEditText facebookHandle;
    private ComponentEditText linkedinHandle;
    private ComponentEditText twitterHandle;
    private ComponentEditText position;
    private ComponentEditText website;
    private ComponentEditText contactEmail;
    private View accountView;
    private View linkedAccountsView;
    private TextView accountEmail;
    private View accountEmailKeyline;
    private View changePassword;
    private View changePasswordKeyline;
    private View logout;
    private View privacyCenter;
    private View editInterest;
    private ImageView cloudIcon;
    private ImageView emailIcon;
    private ImageView phoneIcon;
    /**
     * Read when onFinishInflate tints the icons and when setCurrentUser fills the fields;
     * applyTheme replaces them.
     */
    private @ColorInt int textColorMain;
    private @ColorInt int textColorPlaceholder;
    private @ColorInt int rowIconPrimary;

    /**
     * Last Snackbar shown by showError, kept so the next error can dismiss it first.
     */
    private @Nullable Snackbar currentSnackbar;

    /**
     * Only the XML inflation constructor exists. The placeholder color is the main text color with
     * an alpha from a percentage integer resource, converted to the 0–255 scale.
     */
    public EditSettingsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColorMain = getResources().getColor(R.color.row_text_main);
        textColorPlaceholder = ColorUtil.applyAlpha(
                getResources().getColor(R.color.row_text_main),
                ColorUtil.percentTo255Scale(getResources().getInteger(R.integer.row_text_placeholder_alpha)));
        rowIconPrimary = getResources().getColor(R.color.row_icon_primary);
    }

    private boolean hasSAMLProvider() {
        // A single account whose provider differs from the Guidebook provider is enough to return
        // true; an empty account list returns false.
        for (UserAccount account : currentUser.getUserAccountList()) {
            if (isSAML(account.getProvider())) return true;
        }

        return false;
    }

    private boolean isSAML(String provider) {
        // The provider must be non-null because equals is called on it. A new GuidebookProvider is
        // built on every call.
        return (!provider.equals(new GuidebookProvider().getProvider()));
    }
    public SaveProfileRequest makeSaveRequest(
            String firstName,
            String lastName,
            String phone,
            String company,
            String jobTitle,
            String website,
            String contactEmail,
            String twitterHandle,
            String facebookHandle,
            String linkedinHandle) {
        // Every request carries the current session token together with the user id.
        String sessionToken = BaseSessionState.getInstance().getData();
        SaveProfileRequest saveRequest = new SaveProfileRequest(currentUser.getId(), sessionToken);

        // An avatar is attached only when one was picked or restored in the avatar view; otherwise
        // the request carries none.
        if(avatarView.getAvatarFile() != null) {
            saveRequest.setAvatar(avatarView.getAvatarFile());
        }

        // Null names are left off the request, while the phone and app-profile fields below are
        // always set, nulls included.
        if(firstName != null) {
            saveRequest.setFirstName(firstName);
        }

        if(lastName != null) {
            saveRequest.setLastName(lastName);
        }

        saveRequest.setPhoneNumber(phone);
        // save passes the position field as jobTitle here.
        saveRequest.setAppProfile(company, jobTitle, website, contactEmail,
                twitterHandle, facebookHandle, linkedinHandle);

        return saveRequest;
    }

    private OnClickListener changePasswordListener = (view) -> {
        Intent i = new Intent(getContext(), ChangePasswordActivity.class);
        getContext().startActivity(i);
    };


    private OnClickListener logoutListener = (view) -> {
        // Users with guides that require login get a confirmation dialog first: confirming logs
        // out and dismisses it, and cancelling only dismisses it. Everyone else is logged out
        // immediately.
        if (GuideAccessManager.get().userHasLoginRequiredGuides(GlobalsUtil.CURRENT_USER)) {
            LogoutWarningDialogBuilder logoutWarningDialogBuilder =
                    new LogoutWarningDialogBuilder(
                            getContext(),
                            (di, w) -> {
                                logout();
                                di.dismiss();
                            },
                            (di, w) -> di.dismiss());
            logoutWarningDialogBuilder.show();
        } else {
            logout();
        }
    };

    private void logout() {
        // Signs out first, then finishes the hosting activity. The same context is still used
        // afterwards to start the splash.
        AppStateUtil.onUserSignedOut(getContext());
        ((ObservableActivity)getContext()).finish();
        // send user to login screen if it is a gated
        if (AccountUtil.isGatedSSOClient()) {
            // Gated SSO clients are sent to the login splash of the current space; other clients
            // only leave the finished screen.
            Intent intent = SSOLoginSplashActivity.makeIntent(getContext(),
                    SpacesManager.get().getCurrentSpace().getUid());
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup assumes its id is present in the layout, and listeners are attached as each
        // view is found.
        firstName = this.findViewById(R.id.firstName);
        lastName = this.findViewById(R.id.lastName);

        avatarView = this.findViewById(R.id.editSettingsAvatarView);

        phoneNumber = this.findViewById(R.id.phoneNumber);
        facebookHandle = this.findViewById(R.id.facebookHandle);
        twitterHandle = this.findViewById(R.id.twitterHandle);
        linkedinHandle   = this.findViewById(R.id.linkedInHandle);
        linkedAccountsView = this.findViewById(R.id.accountSettingsLinkedAccounts);
        company = this.findViewById(R.id.company);
        position = this.findViewById(R.id.position);
        website = this.findViewById(R.id.website);
        contactEmail = this.findViewById(R.id.email);
        accountEmail = this.findViewById(R.id.accountEmail);
        accountEmailKeyline = this.findViewById(R.id.accountEmailKeyline);
        changePassword = this.findViewById(R.id.changePassword);
        changePassword.setOnClickListener(changePasswordListener);
        changePasswordKeyline = this.findViewById(R.id.changePasswordKeyline);
        logout = this.findViewById(R.id.logout);
        logout.setOnClickListener(logoutListener);
        accountView = this.findViewById(R.id.account_view);
        cloudIcon = this.findViewById(R.id.cloudIcon);
        emailIcon = this.findViewById(R.id.emailIcon);
        phoneIcon = this.findViewById(R.id.phoneIcon);

        privacyCenter = this.findViewById(R.id.privacyCenter);
        privacyCenter.setOnClickListener((view) -> PrivacyCenterActivity.start(getContext()));
        editInterest = this.findViewById(R.id.editInterests);
        editInterest.setOnClickListener((view) -> EditInterestsActivity.start(getContext()));

        // The icons take the rowIconPrimary value held at this point.
        cloudIcon.setColorFilter(rowIconPrimary);
        emailIcon.setColorFilter(rowIconPrimary);
        phoneIcon.setColorFilter(rowIconPrimary);

        // Filling happens last because it needs every field and the avatar view found above.
        setCurrentUser(GlobalsUtil.CURRENT_USER);
    }

    private void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;

        // With no signed-in user the fields keep their layout contents.
        if (this.currentUser == null) {
            return;
        }

        ViewUtils.setViewText(firstName, currentUser.getFirstName(),
                getResources().getString(R.string.FIRST_NAME), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(lastName, currentUser.getLastName(),
                getResources().getString(R.string.LAST_NAME), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(phoneNumber, currentUser.getPhoneNumber(),
                getResources().getString(R.string.PHONE), textColorMain, textColorPlaceholder);

        // App-profile values fall back to null when the user has no app profile, so ViewUtils
        // receives only the label and colors for these fields.
        ViewUtils.setViewText(company,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getCompany() : null,
                getResources().getString(R.string.COMPANY), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(position,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getPosition() : null,
                getResources().getString(R.string.POSITION), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(contactEmail,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getContactEmail() : null,
                getResources().getString(R.string.EMAIL), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(website,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getWebsite() : null,
                getResources().getString(R.string.WEBSITE), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(twitterHandle,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getTwitterSocialHandle() : null,
                getResources().getString(R.string.TWITTER), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(facebookHandle,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getFacebookSocialHandle() : null,
                getResources().getString(R.string.SHARE_FACEBOOK), textColorMain, textColorPlaceholder);

        ViewUtils.setViewText(linkedinHandle,
                currentUser.getAppProfile() != null ? currentUser.getAppProfile().getLinkedinSocialHandle() : null,
                getResources().getString(R.string.LINKED_IN), textColorMain, textColorPlaceholder);

        // Gated SSO hides the account email, password and linked-accounts rows. Otherwise, a
        // non-Guidebook account hides only the password and linked-accounts rows, and the account
        // email is still filled.
        if (AccountUtil.isGatedSSOClient()) {
            // hide the account email, change password and linked accounts views
            accountEmail.setVisibility(GONE);
            accountEmailKeyline.setVisibility(GONE);
            changePassword.setVisibility(GONE);
            changePasswordKeyline.setVisibility(GONE);
            linkedAccountsView.setVisibility(GONE);
        } else {
            if (hasSAMLProvider()) {
                changePassword.setVisibility(GONE);
                changePasswordKeyline.setVisibility(GONE);
                linkedAccountsView.setVisibility(GONE);
            }
            // An empty placeholder and the placeholder color for both color arguments, so the
            // account email is drawn in the faded color.
            ViewUtils.setViewText(accountEmail, currentUser.getEmail(), "", textColorPlaceholder, textColorPlaceholder);
        }

        // Checked after the branches above, so linked accounts stay hidden whenever social linking
        // is off, whatever the account type.
        if (!Build.isSocialLinkingEnabled(getContext())) {
            linkedAccountsView.setVisibility(GONE);
        }

        // The null check covers layouts without the avatar view. The user's stored avatar is shown
        // until a new file is picked.
        if(avatarView != null) {
            ActionBarUtil.setAvatar(getContext(), avatarView.getAvatar(),
                    currentUser.getAvatar(), currentUser.getFirstName());
        }
    }

    @Override
    public void applyTheme(AppTheme appTheme) {
        setBackgroundColor(appTheme.get(ThemeColor.ROW_BGD));

        textColorMain = appTheme.get(ThemeColor.ROW_TEXT_MAIN);
        // The placeholder is derived from the theme's main text color rather than the resource,
        // using the same alpha percentage as the constructor.
        textColorPlaceholder =
                ColorUtil.applyAlpha(textColorMain,
                        ColorUtil.percentTo255Scale(
                                getResources().getInteger(R.integer.row_text_placeholder_alpha)));

        rowIconPrimary = appTheme.get(ThemeColor.ROW_ICON_PRIMARY);
    }

    public void onCreate(Bundle savedInstanceState) {
        // These forwarding methods rely on avatarView having been found in onFinishInflate.
        avatarView.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        avatarView.onSaveInstanceState(outState);
    }

    public boolean onPhotoResult(int requestCode, int resultCode, Intent data) {
        // Returns the avatar view's answer on whether it handled the result.
        return avatarView.onPhotoResult(requestCode, resultCode, data);
    }

    public boolean save() {
        // The seven validated fields are read first; the social handles are read only when
        // building the request and are never validated.
        String firstNameString = firstName.getTextActual();
        String lastNameString = lastName.getTextActual();
        String phoneNumberString = phoneNumber.getTextActual();
        String companyString = company.getTextActual();
        String positionString = position.getTextActual();
        String websiteString = website.getTextActual();
        String contactEmailString = contactEmail.getTextActual();

        // The keyboard is hidden whether or not validation passes, and the context must be an
        // Activity for this cast.
        KeyboardUtil.hideKeyboard((Activity) getContext());

        // Checks run in the order name, phone, company, position, website, contact email, and only
        // the first failure shows a message. For example, a bad phone and a bad website report
        // only the phone error.
        if (!AccountUtil.validateName(getContext(), firstNameString, lastNameString)) {
            showError(AccountUtil.getValidateNameError(getContext(), firstNameString, lastNameString));
            return false;
        }

        if (!AccountUtil.validatePhoneNumber(getContext(), phoneNumberString)) {
            showError(AccountUtil.getValidatePhoneNumberError(getContext(), phoneNumberString));
            return false;
        }

        if (!AccountUtil.validateCompany(companyString)) {
            showError(AccountUtil.getValidateCompanyError(getContext(), companyString));
            return false;
        }

        if (!AccountUtil.validatePosition(positionString)) {
            showError(AccountUtil.getValidatePositionError(getContext(), positionString));
            return false;
        }

        if (!AccountUtil.validateWebsite(getContext(), websiteString)) {
            showError(AccountUtil.getValidateWebsiteError(getContext(), websiteString));
            return false;
        }

        if (!AccountUtil.validateEmail(getContext(), contactEmailString)) {
            showError(AccountUtil.getValidateEmailError(getContext(), contactEmailString));
            return false;
        }

        final AccountApi accountApi =
                ApiUtil.newApi(getContext().getApplicationContext(), AccountApi.class);
        SaveProfileRequest saveProfileRequest = makeSaveRequest(
                firstNameString,
                lastNameString,
                phoneNumberString,
                companyString,
                positionString,
                websiteString,
                contactEmailString,
                twitterHandle.getTextActual(),
                facebookHandle.getTextActual(),
                linkedinHandle.getTextActual());

        ProfileSave profileSave = new ProfileSave(saveProfileRequest, getContext().getApplicationContext());
        // true is returned as soon as execute returns and says nothing about the server's reply.
        profileSave.execute(accountApi);

        return true;
    }

    public void showError(String message) {
        // Dismisses any previous error so only the newest one is on screen.
        if (currentSnackbar != null) {
            currentSnackbar.dismiss();
        }

        currentSnackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG);
        currentSnackbar.show();
    }

    public void showError(@StringRes int messageResId) {
        showError(getResources().getString(messageResId));
    }
}
