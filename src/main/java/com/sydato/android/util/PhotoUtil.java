package com.sydato.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The temporary ids of photo posts shown before their upload ends. They count down from -1, so
 * they never meet a server id.
 */
public class PhotoUtil {

    private static final List<Integer> PHOTO_POST_TEMP_IDS = new ArrayList<>();

    /** The lowest temporary id handed out so far, or 0 before the first. */
    public static synchronized int getLastPhotoPostTempIdFromList() {
        int last = 0;
        for (Integer id : PHOTO_POST_TEMP_IDS) {
            last = Math.min(last, id);
        }
        return last;
    }

    public static synchronized void setPhotoPostTempId(Integer id) {
        PHOTO_POST_TEMP_IDS.add(id);
    }
}
