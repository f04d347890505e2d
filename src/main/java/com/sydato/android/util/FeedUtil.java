package com.sydato.android.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.sydato.analytics.AnalyticsTrackerUtil;
import com.sydato.analytics.TrackerEventBuilder;
import com.sydato.android.R;
import com.sydato.models.NaturalKey;
import com.sydato.models.feed.Tag;

import java.util.List;

/**
 * Rules and messages of feed posts.
 */
public class FeedUtil {

    public static final int MAX_POST_LENGTH = 255;

    public static void trackCreatedPost(Integer postId) {
        AnalyticsTrackerUtil.trackEvent(new TrackerEventBuilder().setEvent("PostCreated").addProperty("post_id", postId).build());
    }

    public static void displayBlockedUserMessage(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.FEED_BLOCKED_USER)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The text as posted: the name of each tagged user stands as the tag's representation (its
     * first occurrence not yet replaced).
     */
    public static String replaceTextWithTags(String text, List<Tag> tags) {
        if (text == null) {
            return "";
        }
        if (tags == null) {
            return text;
        }
        StringBuilder result = new StringBuilder(text);
        for (Tag tag : tags) {
            if (tag == null || tag.getContentType() != NaturalKey.ContentType.USER || tag.getBackupTitle() == null) {
                continue;
            }
            int at = result.indexOf(tag.getBackupTitle(), 0);
            if (at >= 0) {
                result.replace(at, at + tag.getBackupTitle().length(), tag.getTagRepresentation());
            }
        }
        return result.toString();
    }

    /** Something to post, within the length a post may have. */
    public static boolean isValidInputText(String text) {
        return text != null && !text.trim().isEmpty() && text.length() <= MAX_POST_LENGTH;
    }
}
