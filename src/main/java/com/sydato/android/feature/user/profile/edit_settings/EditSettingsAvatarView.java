/*
 * Shows the user's avatar with a round change button and drives picking a new image through
 * ProfileImagesEditor. A click first makes sure read-storage and camera permissions are held and
 * asks for whichever is missing. A granted result, reported through the host activity's
 * observable, re-runs the same click check, so the requests chain until both are held. The editor
 * reports back through the Listener callbacks: the picked file is kept and drawn, and the view is
 * disabled while a pick or crop runs. The host must be an ObservableActivity and must forward
 * onCreate, onSaveInstanceState and activity results here.
 */
package com.sydato.android.feature.user.profile.edit_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.sydato.android.R;
import com.sydato.android.controller.ProfileImagesEditor;
import com.sydato.android.util.PermissionsUtil;
import com.sydato.models.ThemeColor;
import com.sydato.module_common.ActivityDelegate;
import com.sydato.module_common.activity.ObservableActivity;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.ui.component.ShapeDrawableWithBorder;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;
import com.sydato.ui.util.ActionBarUtil;
import com.sydato.ui.util.ColorUtil;

import java.io.File;

public class EditSettingsAvatarView extends FrameLayout
        implements ProfileImagesEditor.Listener, AppThemeThemeable {

    /**
     * Bundle key for the chosen avatar file. It is written only when a file exists, which is why
     * onCreate checks containsKey before reading it.
     */
    private static final String AVATAR_FILE_KEY = "avatarFile";

    private ObservableActivity activity;
    private ProfileImagesEditor profileImagesEditor;
    private ImageView avatar;
    private ImageView changeAvatar;
    /**
     * Last file accepted by onAvatarSet. It stays null until an image is picked or restored, and
     * the container's save request attaches an avatar only when this is set.
     */
    private File avatarFile;

    /**
     * These start from color resources in init and may be replaced by applyTheme;
     * makeButtonBackground and onFinishInflate read whatever values they hold when they run.
     */
    @ColorInt private int buttonPrimaryText;
    @ColorInt private int buttonPrimaryBgd;
    @ColorInt private int buttonPrimaryBgdPressed;
    @ColorInt private int rowBgd;
    @ColorInt private int rowBgdPressed;

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Storage is checked before camera, so each click raises at most one permission
            // request. After a grant the observer below calls this listener again, which then
            // moves on to the camera check.
            if (!PermissionsUtil.hasReadStoragePermission(EditSettingsAvatarView.this.getContext())) {
                PermissionsUtil.showReadExternalStoragePermission(activity);
            } else if(!PermissionsUtil.hasCameraPermission(getContext())) {
                PermissionsUtil.showCameraRequest(activity);
            } else {
                // Reached only when both permissions are held.
                profileImagesEditor.onAvatarClicked();
            }
        }
    };

    public EditSettingsAvatarView(Context context) {
        super(context);
        init();
    }

    public EditSettingsAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSettingsAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Casts the context to ObservableActivity, so this view can only be created inside such an
        // activity; any other context throws ClassCastException here.
        registerActivityObserver(getContext());

        Context context = getContext();

        buttonPrimaryText = ContextCompat.getColor(context,
                R.color.button_primary_text);
        buttonPrimaryBgd = ContextCompat.getColor(context,
                R.color.button_primary_bgd);
        buttonPrimaryBgdPressed = ContextCompat.getColor(context,
                R.color.button_primary_bgd_pressed);
        rowBgd = ContextCompat.getColor(context,
                R.color.row_bgd);
        rowBgdPressed = ContextCompat.getColor(context,
                R.color.row_bgd_pressed);

    }

    private Drawable makeButtonBackground() {
        ShapeDrawableWithBorder normal = new ShapeDrawableWithBorder(new OvalShape());
        // The border is 2 dp converted to pixels and truncated by the int cast. For example,
        // density 1.75 gives 3.5, which becomes a 3 px stroke.
        normal.setStrokeWidth((int) (2 * getResources().getDisplayMetrics().density));
        normal.setStrokeColor(rowBgd);
        normal.getPaint().setColor(buttonPrimaryBgd);

        ShapeDrawableWithBorder selected = new ShapeDrawableWithBorder(new OvalShape());
        selected.setStrokeWidth((int) (2 * getResources().getDisplayMetrics().density));
        selected.setStrokeColor(rowBgdPressed);
        selected.getPaint().setColor(buttonPrimaryBgdPressed);

        StateListDrawable res = new StateListDrawable();
        // The pressed entry is added before the wildcard because StateListDrawable uses the first
        // entry that matches, and WILD_CARD matches every state. In the other order the pressed
        // look would never show.
        res.addState(new int[] {
                android.R.attr.state_pressed
        }, selected);
        res.addState(StateSet.WILD_CARD, normal);

        return res;
    }

    private void registerActivityObserver(Context context) {
        activity = (ObservableActivity) context;
        activity.activityObservable.register(activityObserver);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Layout previews stop here and skip the editor, which needs an ObservableActivity.
        if(isInEditMode()) return;

        avatar = findViewById(R.id.editSettingsAvatar);
        changeAvatar = findViewById(R.id.editSettingsChangeAvatar);

        profileImagesEditor = new ProfileImagesEditor((ObservableActivity) getContext());
        profileImagesEditor.setListener(this);

        changeAvatar.setOnClickListener(avatarClickListener);
        changeAvatar.setBackground(makeButtonBackground());
        changeAvatar.setColorFilter(buttonPrimaryText);
    }

    @Override
    public void applyTheme(AppTheme appTheme) {
        buttonPrimaryText = appTheme.get(ThemeColor.BUTTON_PRIMARY_TEXT);
        rowBgd = appTheme.get(ThemeColor.ROW_BGD);
        rowBgdPressed = appTheme.get(ThemeColor.ROW_BGD_PRESSED);
        buttonPrimaryBgd = appTheme.get(ThemeColor.BUTTON_PRIMARY_BGD);
        float amount = 0.08f;
        // The pressed background is not read from the theme. ColorUtil derives it from the primary
        // background with a 0.08 amount.
        buttonPrimaryBgdPressed =
                ColorUtil.lightenOrDarkenColorByAmount(buttonPrimaryBgd, amount, true);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    @Override
    public void onAvatarSet(File file) {
        // A null file or a missing signed-in user leaves both the shown image and avatarFile
        // unchanged.
        if(file == null || GlobalsUtil.CURRENT_USER == null) {
            return;
        }

        avatarFile = file;
        ActionBarUtil.setAvatarFromFile(getContext(), avatar, file, GlobalsUtil.CURRENT_USER.getFirstName());
    }

    public void onCreate(Bundle savedInstanceState) {
        // There is nothing to restore on a fresh start, so the editor's onCreate is not called in
        // that case.
        if(savedInstanceState == null) return;

        if(savedInstanceState.containsKey(AVATAR_FILE_KEY)) {
            // Restoring goes through onAvatarSet so the image is drawn as well as stored.
            onAvatarSet((File) savedInstanceState.getSerializable(AVATAR_FILE_KEY));
        }

        profileImagesEditor.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle bundle) {
        profileImagesEditor.onSaveInstanceState(bundle);
        if(avatarFile != null) {
            bundle.putSerializable(AVATAR_FILE_KEY, avatarFile);
        }
    }

    public boolean onPhotoResult(int requestCode, int resultCode, Intent data) {
        return profileImagesEditor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPickStarted() {
        // Disabled while the pick flow runs and re-enabled by onPickDone; the crop callbacks below
        // follow the same pattern.
        setEnabled(false);
    }

    @Override
    public void onPickDone() {
        setEnabled(true);
    }

    @Override
    public void onCropStarted() {
        setEnabled(false);
    }

    @Override
    public void onCropDone() {
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in init, so the activity's observable no longer holds this
        // view's observer.
        activity.activityObservable.unregister(activityObserver);
        super.onDetachedFromWindow();
    }

    private final ActivityDelegate activityObserver = new ActivityDelegate.Observer() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only grants for the storage or camera request codes trigger anything; denials and
            // other codes are ignored.
            if (PermissionsUtil.requestedPermissionGranted(grantResults)) {
                switch (requestCode) {
                    case PermissionsUtil.READ_STORAGE_REQUEST_CODE:
                    case PermissionsUtil.CAMERA_PICTURE_REQUEST_CODE: {
                        // Repeats the click check. A granted storage request therefore leads on to
                        // the camera request, and once both permissions are held it starts the
                        // pick.
                        avatarClickListener.onClick(changeAvatar);
                        break;
                    }
                }
            }
        }
    };
}
