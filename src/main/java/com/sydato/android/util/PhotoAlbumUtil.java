package com.sydato.android.util;

import android.content.Context;
import android.net.Uri;

import com.sydato.persistence.guide.GuideMenuItem;
import com.sydato.persistence.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo albums of the current guide: its menu items that open the photos module,
 * gb://guide/&lt;guideId&gt;/photos/&lt;albumId&gt;.
 */
public class PhotoAlbumUtil {

    public static final String PHOTOS_MODULE = "photos";

    public static List<GuideMenuItem> getGuideAlbums(Context context) {
        List<GuideMenuItem> albums = new ArrayList<>();
        if (GlobalsUtil.GUIDE == null) {
            return albums;
        }
        for (GuideMenuItem item : GlobalsUtil.GUIDE.getDatabase(context).getSession().getGuideMenuItemDao().loadAll()) {
            List<String> segments = item.getUrl() == null ? null : Uri.parse(item.getUrl()).getPathSegments();
            if (segments != null && segments.size() > 2 && PHOTOS_MODULE.equals(segments.get(1))) {
                albums.add(item);
            }
        }
        return albums;
    }

    /** The id of the album with the name, or -1. */
    public static long getPhotoAlbumId(Context context, String name) {
        for (GuideMenuItem album : getGuideAlbums(context)) {
            if (album.getName() != null && album.getName().equals(name)) {
                return Long.parseLong(Uri.parse(album.getUrl()).getPathSegments().get(2));
            }
        }
        return -1;
    }

    /** The name of the album with the id, or null. */
    public static String getPhotoAlbumName(Context context, long id) {
        for (GuideMenuItem album : getGuideAlbums(context)) {
            if (String.valueOf(id).equals(Uri.parse(album.getUrl()).getPathSegments().get(2))) {
                return album.getName();
            }
        }
        return null;
    }
}
