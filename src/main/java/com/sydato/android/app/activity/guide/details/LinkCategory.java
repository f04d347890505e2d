package com.sydato.android.app.activity.guide.details;

import com.sydato.persistence.GuideBundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of a details item's links. The item keeps them as a JSON array of
 * {"name", "links": [{"title", "url", "video_url", "icon"}]}, icons being paths in the guide's
 * bundle.
 */
public class LinkCategory {

    private final String name;
    private final List<Link> links;

    public LinkCategory(String name, List<Link> links) {
        this.name = name;
        this.links = links;
    }

    public String getName() {
        return name;
    }

    public List<Link> getLinks() {
        return links;
    }

    /**
     * Throws JSONException for a category or link that is not of that form.
     */
    public static List<LinkCategory> parseList(JSONArray json, GuideBundle bundle, DetailsContext detailsContext) throws JSONException {
        List<LinkCategory> categories = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject category = json.getJSONObject(i);
            JSONArray linksJson = category.getJSONArray("links");
            List<Link> links = new ArrayList<>();
            for (int j = 0; j < linksJson.length(); j++) {
                JSONObject link = linksJson.getJSONObject(j);
                String icon = link.optString("icon", null);
                links.add(new Link(link.optString("title", null), link.optString("url", null),
                        link.optString("video_url", null), icon == null ? null : bundle.getFile(icon)));
            }
            categories.add(new LinkCategory(category.optString("name", null), links));
        }
        return categories;
    }
}
