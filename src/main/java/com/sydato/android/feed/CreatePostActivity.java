/*
 * Composes a feed post: a text post sent to the server, or a photo post that is either queued
 * locally as a preview or compressed and uploaded in the background. State arrives as a Bundle
 * from intent extras, saved instance state or a tag-session result, and parseAndHandleIntentExtras
 * loads it into fields that decide photo mode, tags, album and content type. createBundle writes
 * the same keys back, so the state survives recreation and is handed to child screens. As the user
 * types, a TextWatcher keeps the character counter, the @-mention attendee picker and the offsets
 * of inline user tags in step with the text, while delete keys and selection changes are
 * intercepted so that an inline tag behaves as one unit. The post menu item chooses between
 * createPost, createPhotoPost and compressToFileAndUploadPhoto, and footer buttons for tagging
 * people and sessions or adding a photo are laid out from the features the guide offers.
 */
package com.sydato.android.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.android.R;
import com.sydato.android.feature.photos.upload.PhotoUploader;
import com.sydato.android.feature.photos.util.PhotoCompressionTask;
import com.sydato.android.messaging.event.FeedEvent;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.payload.PostingPayload;
import com.sydato.android.schedule.util.ScheduleUtil;
import com.sydato.android.util.ClickableSpanUtil;
import com.sydato.android.util.FeedUtil;
import com.sydato.android.util.PhotoAlbumUtil;
import com.sydato.android.util.PhotoUtil;
import com.sydato.android.util.SSOUtil;
import com.sydato.attendees.AsyncTaskNetworkingDataFetch;
import com.sydato.attendees.AttendeesMessagingAdapter;
import com.sydato.crashlogger.CrashLogger;
import com.sydato.models.Attendee;
import com.sydato.models.NaturalKey;
import com.sydato.models.ThemeColor;
import com.sydato.models.User;
import com.sydato.models.feed.InlineTag;
import com.sydato.models.feed.Tag;
import com.sydato.models.feed.card.Post;
import com.sydato.module_common.ActivityDelegate;
import com.sydato.module_common.activity.ObservableActivity;
import com.sydato.persistence.BaseSessionState;
import com.sydato.persistence.guide.GuideEvent;
import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.guide.GuideUtil;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.rest.rest.RetrofitProvider;
import com.sydato.ui.component.ComponentButton;
import com.sydato.ui.component.ComponentEditText;
import com.sydato.ui.component.ComponentToolbarSpinner;
import com.sydato.ui.util.ActionBarUtil;
import com.sydato.ui.util.ColorUtil;
import com.sydato.ui.util.DrawableUtil;
import com.sydato.util.BitmapUtil;
import com.sydato.util.KeyboardUtil;
import com.sydato.util.ToastUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on ObservableActivity: the inherited activityObservable delivers child-screen results to
 * activityObserver, and the inherited currentTheme, when present, supplies the colours used here.
 */
public class CreatePostActivity extends ObservableActivity {

    /**
     * Bundle keys shared by createBundle and parseAndHandleIntentExtras. The photo flag, image
     * URI, album id and photo caption use plain string literals instead.
     */
    public static final String BUNDLE_KEY_POST_TEXT = "post_text";
    public static final String BUNDLE_KEY_TAGS = "tags";
    public static final String BUNDLE_KEY_TAGS_INLINE = "tags_inline";
    public static final String BUNDLE_KEY_CAN_MODIFY_TAG_SESSION = "can_modify_tag_session";
    public static final String BUNDLE_KEY_POST_CONTENT_TYPE = "post_content_type";

	/**
	 * Alpha given to the post menu view while the text is not valid input.
	 */
	private static float POST_TEXT_EMPTY_ALPHA = .4f;

	/**
	 * Request code for TagSessionActivity; activityObserver turns its OK result into a session
	 * tag.
	 */
	public static final int TAG_SESSION_REQUEST_CODE = 11;
    /**
     * Passed to BitmapUtil.getCorrectlyOrientedImage as the size limit when the photo is decoded.
     */
    public static final int MAX_IMAGE_SIZE = 1920;
    /**
     * Request code for the SSO login started after a failed post; an OK result makes
     * activityObserver call createPost again.
     */
    public static final int LOGIN_REQUEST_CODE = 10;

    private FeedApi api;
    private MenuItem postButtonMenuItem;
    private ComponentEditText postText;
    @Nullable private TextWatcher textWatcher;
    private View postTextContainer;
    private View postTextScrollView;
    private RecyclerView tagAttendeesList;
    private AttendeesMessagingAdapter tagAttendeesAdapter;
    private View tagAttendeesListContainer;
    private View tagContainer;
    private TextView tagText;
    private View loadingOverlay;
    private View loadingOverlayTagAttendeesList;
    private View postMenuItemTextButton;
    private Toolbar toolbar;
    /**
     * Set by showTagAttendeesList and cleared by hideTagAttendeesList; while it is true, typing
     * moves taggingAttendeeIndexEnd and back closes the picker instead of leaving.
     */
    private boolean isTaggingAttendee = false;
    private int taggingAttendeeIndexStart = 0;
    private int taggingAttendeeIndexEnd = 0;
    private View createPostFooter;
    private View createPostRemoveTag;
    /**
     * Polls for the post menu view so its opacity can be set once it exists; onDestroy interrupts
     * it.
     */
    private PostButtonOpacityThread postButtonOpacityThread;
    private ImageView postPhotoView;
    private View createPostLayout;
    private ViewGroup buttonAddPhotoContainer;
    private ViewGroup buttonTagPersonContainer;
    private ViewGroup buttonTagSessionContainer;
    private LinearLayout createPostFooterButtonContainer;
    private TextView footerCharacterCountText;
    private ComponentButton characterCount;
    private Space footerSpace;
    /**
     * Names of the guide albums whose URL has upload=true, filled in onCreate before
     * setFooterContainer reads it.
     */
    private List<String> photoAlbumNames;
    private ComponentToolbarSpinner photoAlbumSpinner;
    private AppCompatTextView toolbarTitle;
    @ColorInt private int pillBgd;
    @ColorInt private int pillText;
    @ColorInt private int dangerPrimary;
    @ColorInt private int cardIconPrimary;
    @ColorInt private int navbarIconPrimary;
    @ColorInt private int appBgd;
    @ColorInt private int appBgdTextMain;
    private Activity activity;
    private ObservableActivity observableActivity;
    private String postTextContent;
    /**
     * Read from the "photo_upload" extra; in photo mode it sends the post button to
     * compressToFileAndUploadPhoto instead of createPhotoPost.
     */
    private boolean isPhotoUpload;
    @Nullable private PhotoUploader photoUploader;
    /**
     * Every tag on the post, both user and session. addSessionTag puts the session tag at index 0,
     * where getObjectId reads it.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Character ranges in postText occupied by tagged user names; updateInlineTags shifts them as
     * text changes, and the delete and selection handlers use them.
     */
    private List<InlineTag> tagsInLine = new ArrayList<>();
    /**
     * -1 means no album. It is cast to int when sent with a photo.
     */
    private long selectedAlbumId = -1;
    /**
     * Starts as GUIDE, but parseAndHandleIntentExtras overwrites it whenever it gets a non-null
     * bundle, with null if that bundle holds no content type.
     */
    private NaturalKey.ContentType postContentType = NaturalKey.ContentType.GUIDE;
    /**
     * Photo mode is on while this or scaledBitmap is non-null; see isCreatingPhotoPost.
     */
    private Uri imageUri = null;
    private Bitmap scaledBitmap;
    /**
     * When false, the remove-session control is hidden and setFooterContainer offers no session
     * tagging.
     */
    private boolean mCanModifyTagSession = true;

    /**
     * Starts the screen for a session post. getObjectId takes a session post's object id from its
     * first tag, so a session tag is expected by the time of posting.
     */
    public static Intent createSessionContentTypeIntent(Context context) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(BUNDLE_KEY_POST_CONTENT_TYPE, NaturalKey.ContentType.SESSION);
        return intent;
    }

    public static Intent createGuideContentTypeIntent(Context context){
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(BUNDLE_KEY_POST_CONTENT_TYPE, NaturalKey.ContentType.GUIDE);
        return intent;
    }

    /**
     * Maps the chosen spinner name to an album id through PhotoAlbumUtil. A selection whose item
     * is not one of photoAlbumNames leaves selectedAlbumId unchanged.
     */
    private AdapterView.OnItemSelectedListener mPhotoAlbumSpinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent != null && view != null && photoAlbumNames != null && !photoAlbumNames.isEmpty() && parent
                .getSelectedItem() != null && photoAlbumNames.contains(parent.getSelectedItem())){
				selectedAlbumId = PhotoAlbumUtil.getPhotoAlbumId(view.getContext(), parent.getSelectedItem().toString());
			}
        }

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
    };

    /**
     * Result of createPost. Every path except a successful response with a body turns the post
     * button back on and hides the loading overlay, so the user can try again.
     */
    private Callback<Post> createPostCallback = new Callback<Post>() {

        @Override
        public void onFailure(final Call<Post> call, Throwable t) {

            // A network or conversion failure shows the throwable's message.
            Toast.makeText(CreatePostActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            setPostButtonMenuItemEnabled(true);
            loadingOverlay.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call<Post> call, Response<Post> response) {
            // A 2xx response. With a body, the post is marked as a comment card, announced on the
            // EventBus as CREATED, tracked, and the screen finishes.
            if (response.isSuccessful()){

                if (response.body() != null){

                    Post post = response.body();
                    post.setCardType("comment");

                    EventBus.getDefault().post(new FeedEvent(post, FeedEvent.EventType.CREATED));
                    FeedUtil.trackCreatedPost(post.getId());
                    finish();

                } else {

                    // A 2xx response with no body shows a generic error and keeps the screen open.
                    ToastUtil.showToastBottom(getApplicationContext(),
                            R.string.ERROR);
                }

                // These reset steps also run after finish() in the branch with a body.
                setPostButtonMenuItemEnabled(true);
                loadingOverlay.setVisibility(View.GONE);
            }
            else {

                loadingOverlay.setVisibility(View.GONE);

                // 403 shows the blocked-user message and skips the SSO check and the toast.
                if (response.code() == 403){
                    FeedUtil.displayBlockedUserMessage(activity);
                    setPostButtonMenuItemEnabled(true);
                    return;
                }

                // Other error codes go to the SSO helper with LOGIN_REQUEST_CODE; if it starts a
                // login that returns OK, activityObserver calls createPost again.
                SSOUtil.getInstance().checkAndInitiateSSOLogin(response.code(), activity, getApplicationContext(), LOGIN_REQUEST_CODE);
                setPostButtonMenuItemEnabled(true);
                Toast.makeText(CreatePostActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener mAttendeeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Closing the picker first clears isTaggingAttendee, so the replacement below does not
            // move the tagging range in handleTaggingAttendee.
            hideTagAttendeesList();
            // The adapter position of the tapped row view selects the user.
            int position = tagAttendeesList.getChildAdapterPosition(view);
            User selectedUser = tagAttendeesAdapter.getItem(position);

            Tag tag = new Tag(NaturalKey.ContentType.USER, selectedUser.getId(), selectedUser.getName(view.getContext()));
            // The Tag is recorded before the span check, so it stays in tags even when no
            // clickable span can be built and the text is left alone.
            tags.add(tag);

            if (ClickableSpanUtil.getClickableSpanUser(view.getContext(), selectedUser) == null){
                return;
            }

            SpannableStringBuilder textInserted = new SpannableStringBuilder();
            ClickableSpanUtil.appendClickableSpan(textInserted, selectedUser.getName(view.getContext()), ClickableSpanUtil
                .getClickableSpanUser(view.getContext(), selectedUser, cardIconPrimary, .8f));
            // Replaces the whole range [taggingAttendeeIndexStart, taggingAttendeeIndexEnd), the @
            // and the query, with the name span. The resulting TextWatcher call shifts any inline
            // tags that start at or after that point.
            postText.replaceBetweenLocations(textInserted, taggingAttendeeIndexStart, taggingAttendeeIndexEnd);

            // Added after the replacement, so the TextWatcher pass for this insertion does not
            // shift the new tag. A name 10 characters long placed at offset 5 gives an inline tag
            // that starts at 5, built with the inserted length, 10.
            InlineTag inlineTag = new InlineTag(tag, taggingAttendeeIndexStart, textInserted.length());
            tagsInLine.add(inlineTag);
        }
    };

	@Override
    public void onCreate(Bundle savedInstanceState) {

        // Reads the saved state, or the intent extras on a first start. It must
        // run before anything below, because imageUri, scaledBitmap and the tag lists decide photo
        // mode, the toolbar and the restored text.
        parseAndHandleIntentExtras(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        // Runs after the extras are parsed, so photo mode and the tag lists are known when the
        // layout is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_post_create);

        // Photo posts use a separate toolbar and hide the standard one; the chosen toolbar becomes
        // the action bar.
        if (isCreatingPhotoPost()){
            toolbar = findViewById(R.id.photoPostToolbar);
            toolbar.setVisibility(View.VISIBLE);
            findViewById(com.sydato.chat.R.id.toolbar).setVisibility(View.GONE);
        } else {
            toolbar = findViewById(com.sydato.chat.R.id.toolbar);
        }

        setSupportActionBar(toolbar);

        createPostLayout = findViewById(R.id.createPostLayout);

        // Tapping empty space on the screen closes the attendee picker and brings the keyboard
        // back to the post text.
        createPostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideTagAttendeesList();
                openKeyboardForPostText();
            }
        });

        // Colours come from the current theme when there is one, or else from the colour
        // resources.
        if(currentTheme != null) {
            setBackgroundColor(currentTheme.get(ThemeColor.APP_BGD));
            pillBgd = currentTheme.get(ThemeColor.PILL_BGD);
            pillText = currentTheme.get(ThemeColor.PILL_TEXT);
            dangerPrimary = currentTheme.get(ThemeColor.DANGER_PRIMARY);
            appBgd = currentTheme.get(ThemeColor.APP_BGD);
            cardIconPrimary = currentTheme.get(ThemeColor.CARD_ICON_PRIMARY);
            appBgdTextMain = currentTheme.get(ThemeColor.APP_BGD_TEXT_MAIN);
            navbarIconPrimary = currentTheme.get(ThemeColor.NAVBAR_ICON_PRIMARY);
        } else {
            pillBgd = ContextCompat.getColor(this, R.color.pill_bgd);
            pillText = ContextCompat.getColor(this, R.color.pill_text);
            dangerPrimary = ContextCompat.getColor(this, R.color.danger_primary);
            appBgd = ContextCompat.getColor(this, R.color.app_bgd);
            cardIconPrimary = ContextCompat.getColor(this, R.color.card_icon_primary);
            appBgdTextMain = ContextCompat.getColor(this, R.color.app_bgd_text_main);
            navbarIconPrimary = ContextCompat.getColor(this, R.color.navbar_icon_primary);
        }

        activity = this;

        characterCount = findViewById(R.id.createPostRemainingChars);
        // The counter starts at the 255-character limit and setCharacterCount updates it.
        characterCount.setText(String.valueOf(255));

        postText = findViewById(R.id.post_text);
        if (!TextUtils.isEmpty(postTextContent)) {
            // Restored text is set before recreateInlineTags and before the TextWatcher is
            // attached, so neither the counter logic nor updateInlineTags sees it as typing.
            postText.setText(postTextContent);
            setCharacterCount(postTextContent);
        }

        // Needs the restored text in place, because it wraps the saved inline ranges of that text
        // in spans.
        recreateInlineTags();

        if (isCreatingPhotoPost()){
            postPhotoView = findViewById(R.id.photoPostImage);
            if (postPhotoView != null){

                postPhotoView.setVisibility(View.VISIBLE);
                if (scaledBitmap != null) {
                    postPhotoView.setImageBitmap(scaledBitmap);
                }
            }

            // In photo mode the post item is turned off if it has already been looked up;
            // onPrepareOptionsMenu assigns it.
            if (postButtonMenuItem != null && postButtonMenuItem.isEnabled()){
                postButtonMenuItem.setEnabled(false);
            }
        }

        // Sees hardware keys before the IME. DEL goes to handleDeleteKey with its result ignored;
        // BACK puts the text back above the footer and drops focus.
        postText.setKeyPreImeListener( new ComponentEditText.KeyPreImeListener() {
            @Override
            public void onKeyPreIme(int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return;
                }

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        handleDeleteKey();
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        showTextAboveFooter();
                        if (postText != null)
                            postText.clearFocus();
                        break;
                }
            }
        });

        // Soft-keyboard deletes go through handleDeleteKey, whose result is passed back. Any key
        // event that is not a DEL press returns true.
        postText.setInputConnectionListener(new ComponentEditText.InputConnectionListener() {
            @Override
            public boolean deleteSurroundingText(int before, int after) {
                return handleDeleteKey();
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    return handleDeleteKey();
                }
                return true;
            }
        });

        // Keeps the cursor from being placed inside an inline tag.
        postText.setSelectionChangedListener(new ComponentEditText.SelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                moveSelectionIfOverlapsWithTag();
            }
        });

        tagContainer = findViewById(R.id.tagContainer);
        tagText = findViewById(R.id.tagText);

        loadingOverlay = findViewById(R.id.loadingOverlayPostCreate);
        postTextScrollView = findViewById(R.id.postTextScrollView);

        tagAttendeesListContainer = findViewById(R.id.tagAttendeesListContainer);
        loadingOverlayTagAttendeesList = findViewById(R.id.loadingOverlayTagAttendeesList);
        tagAttendeesList = findViewById(R.id.tagAttendeesList);
        LinearLayoutManager verticalLayoutLinearLayoutManager = new LinearLayoutManager(this);
        verticalLayoutLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tagAttendeesList.setLayoutManager(verticalLayoutLinearLayoutManager);
        // The picker's adapter uses its search empty view, shown when a query matches nobody.
        tagAttendeesAdapter = new AttendeesMessagingAdapter(this, mAttendeeClickListener){
            @Override
            protected int getEmptyViewLayoutResource() {
                return getEmptyViewSearchLayoutResource();
            }
        };
        tagAttendeesList.setAdapter(tagAttendeesAdapter);

        postTextContainer = findViewById(R.id.postTextContainer);

        createPostFooter = findViewById(R.id.createPostFooter);

        createPostFooterButtonContainer =
                findViewById(R.id.createPostFooterButtonContainer);
        // The footer button bar gets the app background at 90% alpha.
        createPostFooterButtonContainer
                .setBackgroundColor(ColorUtil.adjustAlpha(appBgd, 0.9f));
        // The empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // the createPostLayout listener that opens the keyboard.
        createPostFooterButtonContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        // The remove control drops every session tag through removeSessionTags when tag sessions
        // may be modified; otherwise it is hidden.
        createPostRemoveTag = findViewById(R.id.createPostRemoveTag);
        if (mCanModifyTagSession) {
            createPostRemoveTag.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeSessionTags();
                        }
                    }
            );
        } else {
            createPostRemoveTag.setVisibility(View.GONE);
        }

        observableActivity = this;

        // Routes child-screen results to activityObserver.
        activityObservable.register(activityObserver);

		// Keeps the counter, the @-mention picker and the inline tag offsets in step with the
		// text. beforeTextChanged captures the state the other callbacks compare against.
		textWatcher = new TextWatcher() {

            private boolean mIsAttendeeTagListEmptyPrevious = false;
            private String mPreviousString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousString = s.toString();
                mIsAttendeeTagListEmptyPrevious = isAttendeeTagListEmpty();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setCharacterCount(text.toString());
                // The previous length lets handleTaggingAttendee tell a typed character from a
                // deleted one.
                handleTaggingAttendee(text.toString(), start, mPreviousString.length());
                // count - before is the net change in length. Replacing 3 characters with 10 at
                // offset 5 shifts every inline tag starting at or after 5 by +7.
                updateInlineTags(start, count - before);

                // A single typed space, while the picker showed no matches both before and after,
                // closes the picker.
                if (text.subSequence(start, start+count).toString().equals(" ") &&
                        mIsAttendeeTagListEmptyPrevious && isAttendeeTagListEmpty()) {
                    hideTagAttendeesList();
                }
            }

            private boolean isAttendeeTagListEmpty() {
                return (isTaggingAttendee && tagAttendeesAdapter != null && tagAttendeesAdapter.isEmpty());
            }

			@Override
			public void afterTextChanged(Editable editable) {
                // The post menu view is null until PostButtonOpacityThread finds it.
                if (postMenuItemTextButton != null) {
                    setPostButtonOpacity(editable);
                }

                showTextAboveFooter();
			}
		};

        postText.addTextChangedListener(textWatcher);

        postText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                // Gaining focus, or any focus change in photo mode, re-checks whether the cursor
                // sits on an @ with no earlier length, which can reopen the picker.
                if (hasFocus || isCreatingPhotoPost()){
                    if (postText.getText() == null) return;
                    handleTaggingAttendee(postText.getText().toString(), postText.getSelectionStart(), 0);
                } else {
                    // Losing focus in a text post lets the text run under the footer.
                    allowTextBehindFooter();
                }
            }
        });

        // Any touch closes the picker. A vertical move of more than 2 pixels between events counts
        // as scrolling and, in a text post, lets the text run behind the footer. Returning false
        // leaves normal EditText touch handling in place.
        postText.setOnTouchListener(new View.OnTouchListener() {
            private float mLastPositionY;
            private static final int MOVEMENT_THRESHOLD = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideTagAttendeesList();

                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    boolean isScrollingUpOrDown = Math.abs(event.getY() - mLastPositionY) > MOVEMENT_THRESHOLD;
                    if (isScrollingUpOrDown && !isCreatingPhotoPost()) {
                        allowTextBehindFooter();
                    }
                }

                mLastPositionY = event.getY();
                return false;
            }
        });

        openKeyboardForPostText();

        if (GlobalsUtil.CURRENT_USER != null){
            ImageView userAvatar = findViewById(R.id.postAvatar);
            String avatarUrl = GlobalsUtil.CURRENT_USER.getAvatar();
            ActionBarUtil.setAvatarThumbnail(getApplicationContext(),
                    userAvatar, avatarUrl,
                    GlobalsUtil.CURRENT_USER.getFirstName(), false);
        }

        // Albums count as uploadable when their URL's "upload" query parameter parses as true. A
        // URL with "?upload=true" is kept; a missing parameter gives null, which parseBoolean
        // treats as false.
        List<GuideMenuItem> albums = PhotoAlbumUtil.getGuideAlbums(getApplicationContext());

        photoAlbumNames = new ArrayList<>();
        if (albums != null && !albums.isEmpty()){
            for (GuideMenuItem item: albums){
                Uri albumUri = Uri.parse(item.getUrl());
                String uploadable = albumUri.getQueryParameter("upload");
                if (Boolean.parseBoolean(uploadable)) {
                    photoAlbumNames.add(item.getName());
                }
            }
        }

        // Must come after photoAlbumNames is built, because the photo button depends on it.
        setFooterContainer();

        if (toolbar != null){

            toolbarTitle = findViewById(R.id.photoPostToolbarTitle);
            photoAlbumSpinner = findViewById(R.id.photoPostToolbarSpinner);

            // The album spinner appears only with two or more uploadable albums, and the saved
            // album, or else the first, is preselected by name.
            if (photoAlbumNames != null && photoAlbumNames.size() > 1){
                toolbarTitle.setVisibility(View.GONE);
                photoAlbumSpinner.setChoices(this, photoAlbumNames);
                // With no saved album, the first name's id is the default, and the loop below
                // selects whichever name matches the saved id.
                if (selectedAlbumId == -1) selectedAlbumId = PhotoAlbumUtil.getPhotoAlbumId(this, photoAlbumNames.get(0));

                photoAlbumSpinner.setOnItemSelectedListener(mPhotoAlbumSpinnerListener, false);

                int i = 0;
                for (String name : photoAlbumNames) {
                    if (!TextUtils.isEmpty(name) && name.equals(PhotoAlbumUtil.getPhotoAlbumName(this,
                        selectedAlbumId))) {
                        photoAlbumSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            } else {
                // With zero or one uploadable album the spinner is hidden. A single album becomes
                // the default, and with none the id stays -1.
                photoAlbumSpinner.setVisibility(View.GONE);
                if (selectedAlbumId == -1 ) {
                    selectedAlbumId = photoAlbumNames.size() == 1 ?
                            PhotoAlbumUtil.getPhotoAlbumId(getApplicationContext(),
                                    photoAlbumNames.get(0)) : -1;
                }
            }
        }

        // Started after the views exist; it watches postText to decide when to stop waiting.
        postButtonOpacityThread = new PostButtonOpacityThread();
        postButtonOpacityThread.start();

        api = RetrofitProvider.newBuilderApi(FeedApi.class);

        if (isCreatingPhotoPost()){

            // Photo mode hides the title and shows a cancel icon as the back button; text mode
            // shows a back arrow. Both are tinted with the navbar icon colour.
            if (getSupportActionBar() != null){
                // hide the toolbar title
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                Drawable cancelDrawable = DrawableUtil.tintColorInt(this, R.drawable.ic_cancel_24,
                        navbarIconPrimary);
                ActionBarUtil.setBackButtonIcon(this, cancelDrawable);
            }
        } else {
            Drawable arrowDrawable = DrawableUtil.tintColorInt(this, R.drawable.ic_arrowback_24,
                    navbarIconPrimary);
            ActionBarUtil.setBackButtonIcon(this, arrowDrawable);
        }

        // Taps around the text close the picker, and in a text post they also open the keyboard.
        postTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideTagAttendeesList();

                if (!isCreatingPhotoPost()){
                    openKeyboardForPostText();
                }
            }
        });

        // A non-null imageUri means photo mode, so postPhotoView was already looked up above;
        // processImage finishes the screen if the image cannot be decoded.
        if (imageUri != null){
            processImage(imageUri);
        }

        // Shows the label for any restored session tags, then sets the counter from the restored
        // text.
        showSessionTags();
        setCharacterCount(postTextContent);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.feed_post_menu, menu);

        return true;
    }

    @Override
    protected void onDestroy(){

        // Detaching the watcher stops text callbacks once the views are torn down, and
        // interrupting wakes the polling thread out of its sleep so it ends.
        if (postText != null && textWatcher != null){
            postText.removeTextChangedListener(textWatcher);
        }

        if (postButtonOpacityThread != null){
            postButtonOpacityThread.interrupt();
        }

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_post) {

            if (!isCreatingPhotoPost()){ // regular text post
                createPost();
            } else if (isPhotoUpload){ // add photo upload to queue
                compressToFileAndUploadPhoto();
            } else { // preview of photo post before upload
                createPhotoPost();
            }

            return true;

        } else if (itemId == android.R.id.home) {
            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause(){
        // Registers activityObserver again, as onCreate and onResume do.
        observableActivity.activityObservable.register(activityObserver);

        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Captures the post item so setPostButtonMenuItemEnabled can toggle it; before this runs
        // that method does nothing.
        postButtonMenuItem = menu.findItem(R.id.menu_post);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For an OK photo pick, the current draft bundle is added to the result data, with a new
        // Intent when none was returned, before PhotoUploader handles it, so it receives the text,
        // tags and album alongside the photo.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUploader.PICK_PHOTO_REQUEST_CODE && photoUploader != null) {
                if (data == null) {
                    data = new Intent();
                }
                data.putExtras(createBundle());
                photoUploader.handleActivityResult(requestCode, resultCode, data, activity);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        observableActivity.activityObservable.register(activityObserver);

        // Moves the text above the footer or lets it run behind, as the keyboard shows or hides.
        KeyboardUtil.addKeyboardVisibilityListener(createPostLayout, mKeyboardVisibilityListener);

        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the draft under the same keys that parseAndHandleIntentExtras reads in onCreate.
        createBundle(outState);
    }

    /**
     * Receives results of screens started through observableActivity. An OK login retries the
     * post; an OK session pick adds the session tag and reopens the keyboard.
     */
    private final ActivityDelegate activityObserver = new ActivityDelegate.Observer() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                if (requestCode == LOGIN_REQUEST_CODE) {
                    createPost();
                } else if (requestCode == TAG_SESSION_REQUEST_CODE){
                    addSessionTag(data);
                    openKeyboardForPostText();
                }
            }
            return super.onActivityResult(requestCode, resultCode, data);
        }
    };

    private KeyboardUtil.KeyboardVisibilityListener mKeyboardVisibilityListener = new KeyboardUtil.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardVisibilityChanged (boolean keyboardOpen) {
            // The text is kept above the footer only while the keyboard is open in a text post; in
            // every other case it may run behind it.
            if (keyboardOpen && !isCreatingPhotoPost()) {
                showTextAboveFooter();
            } else {
                allowTextBehindFooter();
            }
        }
    };

    @Override
    public void onBackPressed() {

        if (isTaggingAttendee) { // if tagging, hide attendee list, do not navigate back
            hideTagAttendeesList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a local photo post for the feed preview and announces it on the EventBus without any
     * network call; the screen then closes.
     */
    private void createPhotoPost(){

        Post photoPost = new Post();
        photoPost.setAuthor(new Attendee(GlobalsUtil.CURRENT_USER));

        // Blank or whitespace-only text leaves the post without text.
        if (postText != null && postText.getText() != null && ! TextUtils.isEmpty(postText.getText().toString().trim())) {
            photoPost.setText(postText.getText().toString());
        }

        // temporary id for the local post, also stored in PhotoUtil
        Integer tempIdForPost = PhotoUtil.getLastPhotoPostTempIdFromList() - 1;
        photoPost.setId(tempIdForPost);
        PhotoUtil.setPhotoPostTempId(tempIdForPost);

        // -1 when no album was chosen.
        photoPost.setLocalAlbumId((int) selectedAlbumId);
        photoPost.setLocalBitmap(scaledBitmap);

        Map<String, Tag> m = getTagMap();
        if (m != null && ! m.isEmpty()) {
            photoPost.setTags(m);
        }

        photoPost.setContentType(postContentType.name());
        // getObjectId logs an exception and returns 0 when the post is neither a guide post nor a
        // session post with tags.
        photoPost.setObjectId(getObjectId());

        EventBus.getDefault().post(new FeedEvent(photoPost, FeedEvent.EventType.CREATED));

        finish();
    }

    /**
     * Keys each tag by its representation, so two tags with the same representation collapse to
     * the later one. An empty or null list gives an empty map.
     */
    private Map<String,Tag> getTagMap(){
        Map<String,Tag> m = new HashMap<>();

        if (tags != null && !tags.isEmpty()) {
            for (Tag tag: tags) {
                m.put(tag.getTagRepresentation(), tag);
            }
        }

        return m;
    }

    /**
     * Hands the photo, caption, album and tags to PhotoCompressionTask and closes at once; the
     * task runs on after the screen is gone. A blank caption is passed as null.
     */
    public void compressToFileAndUploadPhoto(){

        String caption = null;
        if (postText != null && postText.getText() != null &&
                !TextUtils.isEmpty(postText.getText().toString().trim())) {
            caption = postText.getText().toString();
        }

        AsyncTask<Void,Void,Bitmap> task = new PhotoCompressionTask(getApplicationContext(),
                GlobalsUtil.GUIDE != null ? GlobalsUtil.GUIDE.getProductIdentifier() : "",
                (int)selectedAlbumId, caption, scaledBitmap, getTagMap());
        task.execute();

        finish();

    }

    private void setPostButtonMenuItemEnabled(boolean isEnabled){

        // Does nothing until onPrepareOptionsMenu has captured the item.
        if (postButtonMenuItem != null) {
            postButtonMenuItem.setEnabled(isEnabled);
            setPostButtonOpacity(isEnabled);
        }
    }

    /**
     * Sends a text post. Empty text does nothing; otherwise the button is turned off and the
     * overlay shown until createPostCallback resets them.
     */
    private void createPost() {

        if (!TextUtils.isEmpty(postText.getText().toString())) {

            setPostButtonMenuItemEnabled(false);
            loadingOverlay.setVisibility(View.VISIBLE);

            // Missing session data or guide is sent as an empty string, a missing user as id -1,
            // and the text goes through FeedUtil.replaceTextWithTags with the tag list.
            Call<Post> call = api.createPost(BaseSessionState.getInstance().getData() != null ?
                    BaseSessionState.getInstance().getData() : "",
                    new PostingPayload(GlobalsUtil.GUIDE != null ?
                            GlobalsUtil.GUIDE.getProductIdentifier() : "", postContentType, getObjectId(),
                            FeedUtil.replaceTextWithTags(postText.getText().toString(), tags),
                            GlobalsUtil.CURRENT_USER != null ? GlobalsUtil.CURRENT_USER.getId() : -1,
                            tags));
            call.enqueue(createPostCallback);
        }
    }

    private boolean isCreatingPhotoPost(){
        return scaledBitmap != null || imageUri != null;
    }

    /**
     * Decides which footer actions to show and where: person tagging if the attendee menu is on,
     * session tagging if a schedule exists and sessions may be modified, and adding a photo if
     * there are uploadable albums and this is not a session post. An action that is the only one
     * gets its text label and takes the character count into the footer.
     */
    private void setFooterContainer(){

        boolean hasSchedule = mCanModifyTagSession &&
                ScheduleUtil.isScheduleAvailable(getApplicationContext(),GlobalsUtil.GUIDE);
        boolean hasAttendees = GuideUtil.isAttendeeMenuEnabled(getApplicationContext(), GlobalsUtil.GUIDE);
        // photoAlbumNames must already be filled. A session post never offers a photo.
        boolean hasPhotoAlbums = PhotoAlbumUtil.getGuideAlbums(getApplicationContext()) != null
                        && !PhotoAlbumUtil.getGuideAlbums(getApplicationContext()).isEmpty()
                        && !photoAlbumNames.isEmpty()
                        && photoAlbumNames.size() >= 1
                        && !isSessionPost();

        View tagPersonSeparator = findViewById(R.id.postTagPersonSeparator);
        View tagSessionSeparator = findViewById(R.id.postTagSessionSeparator);
        TextView tagPersonText = null;
        TextView tagSessionText = null;

        // One entry per enabled action; only the size is used.
        List<Boolean> numPostActions = new ArrayList<>();
        if (hasSchedule){
            numPostActions.add(true);
        }
        if (hasAttendees){
            numPostActions.add(true);
        }
        if (hasPhotoAlbums){
            numPostActions.add(true);
        }

        // Two actions share the bar's weight; with one or three the weight sum is left as it is.
        if (numPostActions.size() == 2){
            createPostFooterButtonContainer.setWeightSum(2);
        }

        // tag person container
        buttonTagPersonContainer = findViewById(R.id.createPostTagPerson);
        buttonTagPersonContainer.setVisibility(hasAttendees ? View.VISIBLE : View.GONE);

        tagPersonText = findViewById(R.id.tagPersonText);
        // The label appears only when person tagging is the only action. If attendees alone are
        // on, the label shows and the counter moves into the footer; with two or more actions the
        // button goes to the start edge.
        tagPersonText.setVisibility(!hasSchedule && !hasPhotoAlbums && buttonTagPersonContainer
                .getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (tagPersonText.getVisibility() == View.VISIBLE){
            setSingleFooterWithCharacterCount(buttonTagPersonContainer);
        } else if (buttonTagPersonContainer.getVisibility() == View.VISIBLE && numPostActions.size() >= 2){
            setFooterItem(buttonTagPersonContainer, true);
        }

        // The separator follows the person button whenever it is shown without its label.
        tagPersonSeparator.setVisibility(tagPersonText.getVisibility() != View.VISIBLE &&
                buttonTagPersonContainer.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        buttonTagPersonContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTaggingAttendee) return; // prevents inserting a second @ while already tagging
                        // Typing this @ is caught by the TextWatcher, which opens the attendee
                        // picker.
                        postText.insertAtSelectionStart("@");
                        openKeyboardForPostText();
                    }
                });

        // tag session container
        buttonTagSessionContainer = findViewById(R.id.createPostTagSession);
        buttonTagSessionContainer.setVisibility(hasSchedule ? View.VISIBLE : View.GONE);

        tagSessionText = findViewById(R.id.tagSessionText);
        // The session label appears only when session tagging is the only action.
        tagSessionText.setVisibility(!hasAttendees && !hasPhotoAlbums && buttonTagSessionContainer
                .getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // re-enable in case it was disabled earlier
        if (buttonTagSessionContainer != null && !buttonTagSessionContainer.isEnabled()) {
            buttonTagSessionContainer.setEnabled(true);
        }

        // Alone, the session button takes the single-footer layout. Paired only with photos, it
        // goes to the start edge; in other cases where photos are off, it goes to the end.
        if (tagSessionText.getVisibility() == View.VISIBLE){
            setSingleFooterWithCharacterCount(buttonTagSessionContainer);
        } else if (!hasAttendees && buttonTagSessionContainer.getVisibility() == View
                .VISIBLE && numPostActions.size() == 2){
            setFooterItem(buttonTagSessionContainer, true);
        } else if (!hasPhotoAlbums){
            setFooterItem(buttonTagSessionContainer, false);
        }

        // The session separator appears only when the photo button follows it.
        tagSessionSeparator.setVisibility(buttonTagSessionContainer.getVisibility() ==
                View.VISIBLE && hasPhotoAlbums ? View.VISIBLE : View.GONE);

        buttonTagSessionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTagAttendeesList();
                Intent intent = new Intent(activity, TagSessionActivity.class);
                // The draft goes to TagSessionActivity, and addSessionTag later reads the bundle
                // returned with its result.
                intent.putExtras(createBundle());
                observableActivity.startActivityForResult(intent, TAG_SESSION_REQUEST_CODE);
            }
        });


        // add image container

        photoUploader = new PhotoUploader(-1L);

        buttonAddPhotoContainer = findViewById(R.id.createPostAddPhoto);
        if (buttonAddPhotoContainer != null){
            buttonAddPhotoContainer.setVisibility(hasPhotoAlbums ? View.VISIBLE : View.GONE);
        }

        TextView tagPhotoText = findViewById(R.id.addPhotoText);
        tagPhotoText.setVisibility(!hasSchedule && !hasAttendees && buttonAddPhotoContainer
                .getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (tagPhotoText.getVisibility() == View.VISIBLE){
            setSingleFooterWithCharacterCount(buttonAddPhotoContainer);
        } else if (buttonAddPhotoContainer.getVisibility() == View.VISIBLE &&
                numPostActions.size() == 2){
            setFooterItem(buttonAddPhotoContainer, false);
        }

        // Opens the photo picker through PhotoUploader, whose result arrives in onActivityResult,
        // and scrolls the text by one line.
        buttonAddPhotoContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideTagAttendeesList();
                        photoUploader.uploadPhoto(activity, false);
                        postTextScrollView.scrollBy(0, postText.getLineHeight());
                    }
                });
    }

    /**
     * Places the item at the start or the end of its LinearLayout cell.
     */
    private void setFooterItem(ViewGroup item, boolean isPositionLeft){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.gravity = isPositionLeft ? Gravity.START : Gravity.END;
        item.setLayoutParams(params);
    }

    /**
     * Moves the character count from the top pill into the footer text; setCharacterCount writes
     * the footer text once the pill is GONE. The button gets a 32 dp start margin.
     */
    private void setSingleFooterWithCharacterCount(ViewGroup footer){

        footerCharacterCountText = findViewById(R.id.characterCount);
        footerCharacterCountText.setVisibility(View.VISIBLE);

        footerSpace = findViewById(R.id.footerSpace);
        footerSpace.setVisibility(View.VISIBLE);

        characterCount.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
        params.gravity = Gravity.START;
        // 32 dp, converted to pixels for the screen's density.
        params.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getApplicationContext().getResources().getDisplayMetrics()), 0, 0, 0);
        footer.setLayoutParams(params);
    }

    private boolean isInteractPost(){
        return postContentType == NaturalKey.ContentType.GUIDE;
    }

    /**
     * A session content type alone is not enough: at least one tag is needed, because getObjectId
     * reads the first one.
     */
    private boolean isSessionPost(){
        return postContentType == NaturalKey.ContentType.SESSION && tags != null && !tags.isEmpty();
    }

    /**
     * The id of the object posted to: the guide id for a guide post, the first tag's object id for
     * a session post, and otherwise 0 after logging an exception.
     */
    private Integer getObjectId(){
        if (isInteractPost()) {
            return (int) GlobalsUtil.GUIDE_ID;
        } else if (isSessionPost()){
            return (int) tags.get(0).getObjectId();
        } else {
            CrashLogger.logException(new Exception("CreatePostActivity objectId illegal state"));
            return 0;
        }
    }

    /**
     * Waits for the post menu view to be inflated, then sets its opacity from the current text on
     * the UI thread.
     */
    private class PostButtonOpacityThread extends Thread {

        public PostButtonOpacityThread(){
        }

        @Override
        public void run(){
            try {

                // Polls every 10 ms until the view exists or postText becomes null. An interrupt
                // from onDestroy ends the sleep through InterruptedException.
                while ((postMenuItemTextButton = findViewById(R.id.menu_post)) == null && postText != null){
                    Thread.sleep(10);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (postText != null){
                            setPostButtonOpacity(postText.getEditableText());
                        }
                    }
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens, tracks and closes the @-mention picker. When not tagging, an @ at the selection start
     * opens it with the range [@, @+1). While tagging, a longer text moves the end by +1 and a
     * shorter one by -1, never below start + 1, and deleting back to the @ closes the picker. The
     * adapter is then searched with the text after the @.
     */
    private void handleTaggingAttendee(final String stringText, final int selectionStart, final int previousTextLength){
        if (stringText == null){
            return;
        }

        if (!isTaggingAttendee) {

            if (selectionStart < stringText.length() && stringText.charAt(selectionStart) == '@'){
                taggingAttendeeIndexStart = selectionStart;
                taggingAttendeeIndexEnd = selectionStart + 1;
                showTagAttendeesList();
            }
            return;
        }

        // Typing "@jo" one character at a time at offset 5: the @ sets 5..6, "j" moves the end to
        // 7, "o" to 8. One backspace moves it back to 7.
        if (stringText.length() > previousTextLength) {
            taggingAttendeeIndexEnd ++; // if the text becomes longer
        } else {
            if (taggingAttendeeIndexEnd - 1 > taggingAttendeeIndexStart){
                taggingAttendeeIndexEnd --; // the text becomes shorter only if there is text to be removed
            }

            if (selectionStart == taggingAttendeeIndexStart) { // if we erased the @
                hideTagAttendeesList();
            }
        }

        // The query runs from just after the @ to the end of the range, clamped to the text
        // length, so a range past the end after deletions still gives a valid substring.
        if (taggingAttendeeIndexStart + 1 >= 0 && taggingAttendeeIndexStart + 1 <= stringText
            .length() && tagAttendeesAdapter != null) {
            tagAttendeesAdapter.search(stringText.subSequence(taggingAttendeeIndexStart + 1, taggingAttendeeIndexEnd < stringText
                    .length() ? taggingAttendeeIndexEnd : stringText.length()).toString(), null);
        }

    }

    /**
     * Builds the tag label: a prefix of an em dash and the session-tag string in the main text
     * colour at 40% alpha, then each session tag's title in full colour with ", " between them.
     * Tags that are not sessions or have no title are skipped, and the label is shown only if at
     * least one title was added.
     */
    private void showSessionTags(){

        if (tags != null && !tags.isEmpty()) {

            SpannableStringBuilder tagLabel = new SpannableStringBuilder();

            String prefixText = String.format("\u2014 %s ", getResources().getString(R.string.SESSION_TAG_EXTENSION));
            tagLabel.append(prefixText);
            tagLabel.setSpan(new ForegroundColorSpan(ColorUtil.adjustAlpha(appBgdTextMain, .4f)), 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int tagLocationStart = 0;

            int sessionsFound = 0;
            boolean hasSessionPrefix = false; // this bool is for separating each tag after the first with a comma
            for (int i = 0; i < tags.size(); i++) {

                tagLocationStart = tagLabel.length();

                Tag tag = tags.get(i);

                if (tag == null || tag.getContentType() != NaturalKey.ContentType.SESSION
                        || TextUtils.isEmpty(tag.getBackupTitle())){
                    continue;
                }

                if (hasSessionPrefix) {
                    tagLabel.append(", ");
                    tagLabel.setSpan(new ForegroundColorSpan(appBgdTextMain), tagLocationStart, tagLocationStart + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tagLocationStart = tagLabel.length();
                }

                tagLabel.append(tag.getBackupTitle());
                tagLabel.setSpan(new ForegroundColorSpan(appBgdTextMain), tagLocationStart, tagLocationStart + tag.getBackupTitle().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // any following tag is separated with a comma
                hasSessionPrefix = true;
                sessionsFound++;
            }

            if (sessionsFound > 0){
                tagText.setText(tagLabel);
                tagContainer.setVisibility(View.VISIBLE);
                showTextAboveFooter();
            }
        }
    }

    /**
     * Opens the attendee picker. The text area is shrunk to a fixed height on the next layout
     * pass, the footer is replaced by the list, and attendees are fetched with a loading overlay.
     */
    private void showTagAttendeesList(){

        isTaggingAttendee = true;

        final int postTextContainerMaxHeight = getResources().getDimensionPixelSize(R.dimen.create_post_text_container_height_while_tagging_attendee);

        // The resize is posted to run after layout and is skipped when the text area is already at
        // that height.
        if (postTextScrollView.getHeight() != postTextContainerMaxHeight) {
            postTextScrollView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = postTextScrollView.getLayoutParams();
                    params.height = postTextContainerMaxHeight;
                    postTextScrollView.setLayoutParams(params);
                    setPostTextContainerPaddingBottom(0);
                }
            });
        }
        createPostFooter.setVisibility(View.GONE);
        tagAttendeesListContainer.setVisibility(View.VISIBLE);
        loadingOverlayTagAttendeesList.setVisibility(View.VISIBLE);

        AsyncTaskNetworkingDataFetch task = new AsyncTaskNetworkingDataFetch(this, false,
                GlobalsUtil.GUIDE,
                new AsyncTaskNetworkingDataFetch.Listener() {
            @Override
            public void onAllNetworkingDataFetched(final AsyncTaskNetworkingDataFetch.NetworkingDataFetchResult result) {

                if (tagAttendeesAdapter != null){

                    // No result or no attendees gives the adapter a null list.
                    if (result == null || result.getAttendees() == null ||
                            result.getAttendees().isEmpty()){
                        tagAttendeesAdapter.setAllItems(null);
                    } else{

                        // only show attendees that aren't already tagged
                        List<User> listAttendeesFinal = new ArrayList<>();
                        for (Attendee attendee: result.getAttendees()){
                            // The current user is left out; with no current user every attendee is
                            // skipped and the list is empty.
                            if (attendee == null || GlobalsUtil.CURRENT_USER == null ||
                                    GlobalsUtil.CURRENT_USER.equals(attendee)){
                                continue;
                            }

                            boolean foundTaggedAttendee = false;

                            // Users who already have an inline tag in the text are left out,
                            // matched by object id against the attendee id.
                            if (tagsInLine != null && !tagsInLine.isEmpty()) {
                                for (InlineTag tag: tagsInLine){
                                    if (tag != null && tag.getTag() != null && tag.getTag().
                                            getContentType() == NaturalKey.ContentType.USER
                                            && tag.getTag().getObjectId() == attendee.getId()){
                                        foundTaggedAttendee = true;
                                        break;
                                    }
                                }
                            }

                            if (!foundTaggedAttendee){
                                listAttendeesFinal.add(attendee);
                            }
                        }

                        tagAttendeesAdapter.setAllItems(listAttendeesFinal);
                    }
                }
                loadingOverlayTagAttendeesList.setVisibility(View.GONE);
            }
        });
        task.execute();

    }

    /**
     * Restores the text area to full height on the next layout pass, shows the footer again and
     * clears the tagging flag.
     */
    private void hideTagAttendeesList(){

        postTextScrollView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = postTextScrollView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                postTextScrollView.setLayoutParams(params);
            }
        });
        tagAttendeesListContainer.setVisibility(View.GONE);
        createPostFooter.setVisibility(View.VISIBLE);
        isTaggingAttendee = false;
    }

    /**
     * Shifts every inline tag that starts at or after the edit position by the net change.
     * Inserting 3 characters at offset 4 moves a tag at 10 to 13; a tag starting at 2 is left
     * alone even if the edit falls inside it.
     */
    private void updateInlineTags(int startPosition, int lengthAdded){

        if (tagsInLine != null && !tagsInLine.isEmpty()){
            for (InlineTag itag: tagsInLine){

                if (itag == null || startPosition > itag.getLocationStart()){
                    continue;
                }

                itag.updateLocation(lengthAdded);
            }
        }
    }

    private void openKeyboardForPostText(){
        KeyboardUtil.showKeyboard(getApplicationContext(), postText);
        showTextAboveFooter();
    }

    /**
     * In a text post, the text area sits above the whole footer with no extra padding; in a photo
     * post, above the button bar. Both then scroll to the last line.
     */
    private void showTextAboveFooter(){

        if (!isCreatingPhotoPost()) {

            setPostTextScrollViewLayoutAboveRelativeToId(R.id.createPostFooter);
            setPostTextContainerPaddingBottom(0);

        } else {

            setPostTextScrollViewLayoutAboveRelativeToId(R.id.createPostFooterButtonContainer);
        }

        scrollToPostTextBottom();
    }

    /**
     * An ABOVE anchor of 0 removes the anchor, so the text area reaches under the footer, and
     * bottom padding equal to the footer height lets the last line scroll clear of it.
     */
    private void allowTextBehindFooter(){

        setPostTextScrollViewLayoutAboveRelativeToId(0);
        setPostTextContainerPaddingBottom(createPostFooter.getHeight());
    }

    private void setPostTextScrollViewLayoutAboveRelativeToId(int id) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) postTextScrollView
                .getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, id); // second param is id of item to place the post text scroll view above
        postTextScrollView.setLayoutParams(params);
        postTextScrollView.requestLayout();
    }

    private void setPostTextContainerPaddingBottom(int paddingBottom) {
        if (postTextContainer != null) {

            postTextContainer.setPadding(postTextContainer.getPaddingLeft(), postTextContainer
                    .getPaddingTop(), postTextContainer.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * After 500 ms, so layout has settled, scrolls to the last line, but only when the cursor is
     * at the end of the text.
     */
    private void scrollToPostTextBottom(){
        if (postTextScrollView == null) return;

        postTextScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (postText == null || postText.getText() == null) return;

                if (postText.getSelectionEnd() >= postText.getText().length()) {
                    int bottom = postText.getText().length() - 1;
                    Layout layout = postText.getLayout();
                    int line = layout.getLineForOffset(bottom);
                    // The ascent is negative, so adding it to the baseline gives the top of the
                    // last line's glyphs.
                    int lineTop = layout.getLineAscent(line) + layout.getLineBaseline(line);
                    postTextScrollView.scrollTo(0, lineTop);
                }
            }
        }, 500);
    }

    /**
     * Applies the result of TagSessionActivity. The returned bundle is parsed first, replacing
     * text, tags, album and content type with what came back, and then the chosen session, if the
     * guide knows it, replaces any earlier session tag.
     */
    private void addSessionTag(Intent data){

        parseAndHandleIntentExtras(data);

        if (data == null || data.getExtras() == null) {
            return;
        }

        Bundle extras = data.getExtras();
        long sessionId = extras.getLong(TagSessionActivity.EXTRA_SESSION_ID, -1);
        GuideEvent session = GuideUtil.getSession(getApplicationContext(),
                GlobalsUtil.GUIDE, sessionId);

        if (session == null){
            return;
        }

        removeSessionTags(); // the user currently can only tag one session per post

        if (tags == null){
            tags = new ArrayList<>();
        }

        // First in the list, where getObjectId reads a session post's object id.
        tags.add(0, new Tag(NaturalKey.ContentType.SESSION, sessionId, session.getName()));

        showSessionTags();
    }

    /**
     * Hides the label and drops every session tag. The iterator's remove allows deletion during
     * the loop; user tags stay.
     */
    private void removeSessionTags(){
        tagContainer.setVisibility(View.GONE);
        if (tags != null && !tags.isEmpty()){
            for (Iterator<Tag> iter = tags.iterator(); iter.hasNext(); ) {
                Tag tag = iter.next();

                if (tag != null && tag.getContentType() == NaturalKey.ContentType.SESSION) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Signals that decoding gave a null bitmap, so it is handled like an unreadable file.
     */
    private static class InvalidBitmapException extends RuntimeException {}

    /**
     * Decodes the image at MAX_IMAGE_SIZE. A null result, a file that cannot be read or running
     * out of memory cancels and finishes the screen.
     */
    private void processImage(Uri imageUri) {
        // Each failure path shows a message, sets RESULT_CANCELED and finishes the screen; running
        // out of memory also frees the bitmap first.
        try {
            // Recycles any previous bitmap before a new one is decoded.
            clearBitmap();

            scaledBitmap = BitmapUtil.getCorrectlyOrientedImage(this, imageUri, MAX_IMAGE_SIZE);
            if (scaledBitmap == null) throw new InvalidBitmapException();

            postPhotoView.setImageBitmap(scaledBitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.INVALID_IMAGE, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, null);
            finish();
        } catch (OutOfMemoryError e) {
            clearBitmap();
            Toast.makeText(this, R.string.LOW_MEMORY, Toast.LENGTH_LONG).show();
            System.gc();
            setResult(RESULT_CANCELED, null);
            finish();
        } catch (InvalidBitmapException e) {
            Toast.makeText(this, R.string.INVALID_IMAGE, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, null);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.INVALID_IMAGE, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    /**
     * Clears the ImageView before recycle() so the view never draws a recycled bitmap.
     */
    private void clearBitmap() {
        if (scaledBitmap != null) {
            postPhotoView.setImageBitmap(null);
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
    }

    private Bundle createBundle(){
        return createBundle(null);
    }

    /**
     * Writes the draft into the given bundle, or into a new one. Empty text, empty tag lists and
     * an empty URI are left out, so parseAndHandleIntentExtras reads them as absent; album id,
     * tag-session permission and content type are always written.
     */
    private Bundle createBundle(Bundle bundle) {

        if (bundle == null){
            bundle = new Bundle();
        }

        if (isPhotoUpload) {
            bundle.putBoolean("photo_upload", true);
        }

        if (postText != null && !TextUtils.isEmpty(postText.getText())){
            bundle.putString(BUNDLE_KEY_POST_TEXT, postText.getText().toString());
        }

        if (tags != null && !tags.isEmpty()) {
            bundle.putParcelableArrayList(BUNDLE_KEY_TAGS, Tag.convertToArrayList(tags));
        }

        if (tagsInLine != null && !tagsInLine.isEmpty()) {
            bundle.putParcelableArrayList(BUNDLE_KEY_TAGS_INLINE, InlineTag.convertToArrayList
                (tagsInLine));
        }

        if (imageUri != null && !Uri.EMPTY.equals(imageUri)){
            bundle.putString("image_uri", imageUri.toString());
        }

        bundle.putLong("album_id", selectedAlbumId);

        bundle.putBoolean(BUNDLE_KEY_CAN_MODIFY_TAG_SESSION, mCanModifyTagSession);
        bundle.putSerializable(BUNDLE_KEY_POST_CONTENT_TYPE, postContentType);

        return bundle;
    }

    /**
     * A null intent leaves every field unchanged.
     */
    private void parseAndHandleIntentExtras(Intent intent) {
        if (intent != null) {
            parseAndHandleIntentExtras(intent.getExtras());
        }
    }

    @SuppressWarnings("unchecked")
    private void parseAndHandleIntentExtras(Bundle extras) {
        if (extras != null) {
            postTextContent = !TextUtils.isEmpty(extras.getString(BUNDLE_KEY_POST_TEXT)) ?
                    extras.getString(BUNDLE_KEY_POST_TEXT) :
                    ! TextUtils.isEmpty(extras.getString("photo_caption_text")) ?
                    extras.getString("photo_caption_text") :
                    "";

            if (extras.<Tag>getParcelableArrayList(BUNDLE_KEY_TAGS) != null) {
                tags = extras.getParcelableArrayList(BUNDLE_KEY_TAGS);
            }

            if (extras.<InlineTag>getParcelableArrayList(BUNDLE_KEY_TAGS_INLINE) != null) {
                tagsInLine = extras.getParcelableArrayList(BUNDLE_KEY_TAGS_INLINE);
            }

            // The image URI, album id, photo flag and content type are always overwritten. When
            // absent they fall back to null, -1 (no album), false and null.
            imageUri = extras.getString("image_uri") != null ? Uri.parse(extras.
                    getString("image_uri")) : null;

            selectedAlbumId = extras.getLong("album_id", -1);

            mCanModifyTagSession = extras.getBoolean(BUNDLE_KEY_CAN_MODIFY_TAG_SESSION, true);

            isPhotoUpload = extras.getBoolean("photo_upload");

            postContentType = (NaturalKey.ContentType) extras.getSerializable(BUNDLE_KEY_POST_CONTENT_TYPE);
        }
    }

    /**
     * Counts the text after FeedUtil.replaceTextWithTags against 255. With 250 characters the
     * counter shows 5 in the pill colours; with 260 it shows -5 in the danger colour, with black
     * or white text chosen by how bright that colour is.
     */
    private void setCharacterCount(String str) {

        String text = FeedUtil.replaceTextWithTags(str, tags);

        final int MAX_CHARS = 255;
        boolean isOverLimit = text.length() > MAX_CHARS;

        int pillTextColor = ContextCompat.getColor(this, android.R.color.white);
        @ColorInt int dangerColor = currentTheme != null ? currentTheme.get(ThemeColor
                .DANGER_PRIMARY) : getResources().getColor(R.color.danger_primary);

        if (ColorUtil.isBright(dangerColor)){
                pillTextColor = ContextCompat.getColor(this, android.R.color.black);
        }

        // Writes to the top pill while it is visible, otherwise to the footer count that
        // setSingleFooterWithCharacterCount showed.
        if (characterCount.getVisibility() == View.VISIBLE){

            characterCount.setText(String.valueOf(MAX_CHARS - text.length()));
            characterCount.setColor(isOverLimit ? dangerPrimary : pillBgd);
            characterCount.setBorderColor(isOverLimit ? dangerPrimary : pillBgd);
            characterCount.setTextColor(isOverLimit ? pillTextColor : pillText);
            characterCount.refreshBackground();

        } else if (footerCharacterCountText != null && footerCharacterCountText.getVisibility
                () == View.VISIBLE){

            footerCharacterCountText.setText(String.valueOf(MAX_CHARS - text.length()));
            footerCharacterCountText.setTextColor(isOverLimit ? dangerPrimary : pillBgd);
        }
    }

    /**
     * Validity is judged on the text after tag replacement and sets both the view's opacity and
     * whether the menu item is enabled.
     */
    private void setPostButtonOpacity(Editable editable){
        boolean hasValidInputText = FeedUtil.isValidInputText(FeedUtil.replaceTextWithTags(editable.toString(), tags));
        setPostButtonOpacity(hasValidInputText);
        setPostButtonMenuItemEnabled(hasValidInputText);
    }

    private void setPostButtonOpacity(boolean hasValidInputText){

        if (postMenuItemTextButton == null) return;
        postMenuItemTextButton.setAlpha(hasValidInputText ? 1f : POST_TEXT_EMPTY_ALPHA);
    }

    /**
     * Rebuilds the clickable spans for saved inline ranges, reusing the text already in each
     * range. It runs before the TextWatcher is attached, so the replacements do not shift the
     * stored offsets.
     */
    private void recreateInlineTags() {
        if (postText == null || TextUtils.isEmpty(postText.getText()) || tagsInLine == null || tagsInLine.isEmpty()) return;

        for (InlineTag tag : tagsInLine) {

            SpannableStringBuilder textInserted = new SpannableStringBuilder();
            ClickableSpanUtil.appendClickableSpan(textInserted, postText.getText().subSequence
                    (tag.getLocationStart(), tag.getLocationEnd()).toString(),
                    ClickableSpanUtil.getClickableSpan(this, cardIconPrimary, .8f, true));
            postText.replaceBetweenLocations(textInserted, tag.getLocationStart(), tag
                    .getLocationEnd());
        }
    }

    // returns true if we should handle the delete key event or not
    private boolean handleDeleteKey() {

        // While tagging, deleting the @ just before the cursor closes the picker and returns
        // false.
        if (isTaggingAttendee) {

            if (postText != null && postText.getSelectionStart() - 1 >= 0 && postText.getText() != null &&
                    postText.getText().charAt(postText.getSelectionStart() - 1) == '@') { // if the @ is about to be erased

                hideTagAttendeesList();
                return false;
            }
        }

        // Outside that case, the result comes from removeInlineTag: false once a tag was removed.
        return removeInlineTag();
    }

    // Moves the selection out of any inline tag, to whichever edge of the tag is closer.
    private void moveSelectionIfOverlapsWithTag() {
        // Runs on every selection change. With a tag at 5..15, a cursor at 7 moves to 5 and one at
        // 12 moves to 15; at 10 it is a tie, which goes to the start. Edges stay where they are,
        // so the setSelection call below causes no further moves.
        if (tagsInLine == null || tagsInLine.isEmpty()) return;

        int start = postText.getSelectionStart();
        int end = postText.getSelectionEnd();

        for (InlineTag tag : tagsInLine) {
            if (tag == null) {
                continue;
            }

            if (start >= tag.getLocationStart() && start <= tag.getLocationEnd()) {
                // The selection is inside a tag so move it to the closer end
                boolean closerToEnd = (Math.abs(tag.getLocationEnd() - start) <
                    Math.abs(tag.getLocationStart() - start));
                start = closerToEnd ? tag.getLocationEnd() : tag.getLocationStart();
            }

            if (end >= tag.getLocationStart() && end <= tag.getLocationEnd()) {
                boolean closerToEnd = (Math.abs(tag.getLocationEnd() - end) <
                    Math.abs(tag.getLocationStart() - end));
                end = closerToEnd ? tag.getLocationEnd() : tag.getLocationStart();
            }
        }

        // Clamped to the text length in case a stored tag range runs past the end.
        postText.setSelection(Math.min(start, postText.length()), Math.min(end, postText.length()));
    }

    /**
     * A delete with the cursor after a tag's start and no further than its end removes the whole
     * tag text, the inline tag and its matching user tag, and returns false. The loop ends right
     * after the list changes.
     */
    private boolean removeInlineTag() {
        if (tagsInLine != null && !tagsInLine.isEmpty()) {
            for (InlineTag tag: tagsInLine) {
                if (tag == null) {
                    continue;
                }

                if (postText.getSelectionStart() > tag.getLocationStart() &&
                        postText.getSelectionStart() <= tag.getLocationEnd()) {
                    // This removal goes through the TextWatcher, which shifts later inline tags
                    // back by the removed length.
                    postText.replaceBetweenLocations("", tag.getLocationStart(), tag.getLocationEnd());
                    tagsInLine.remove(tag);
                    // The user tag goes as well, matched by representation because a restored
                    // state holds separate copies of the tags.
                    for (Tag userTag : tags) {
                        if (userTag != null && userTag.getTagRepresentation().equals(tag.getTag().getTagRepresentation())) {
                            tags.remove(userTag);
                            break;
                        }
                    }
                    return false;
                }
            }
        }

        return true;
    }

}
