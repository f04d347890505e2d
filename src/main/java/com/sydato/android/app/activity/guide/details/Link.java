package com.sydato.android.app.activity.guide.details;

import java.io.File;

/**
 * A link of a details item: its title, the page it opens, the video it plays (null for none), and
 * its icon from the guide's bundle (null for none).
 */
public class Link {

    private final String title;
    private final String url;
    private final String videoUrl;
    private final File icon;

    public Link(String title, String url, String videoUrl, File icon) {
        this.title = title;
        this.url = url;
        this.videoUrl = videoUrl;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public File getIcon() {
        return icon;
    }

    public boolean hasVideoUrl() {
        return videoUrl != null && !videoUrl.isEmpty();
    }
}
