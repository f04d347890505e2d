package com.sydato.persistence;

import com.google.gson.annotations.SerializedName;
import com.sydato.models.ImageSet;

/**
 * A space: a branded collection of guides. Spaces the user has downloaded are kept by
 * {@link com.sydato.persistence.spaces.SpacesManager}.
 */
public class Space {

    @SerializedName("id")
    private Long id;

    @SerializedName("uid")
    private String uid;

    @SerializedName("name")
    private String name;

    @SerializedName("icon_image")
    private ImageSet iconImage;

    public Space(Long id, String uid, String name, ImageSet iconImage) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.iconImage = iconImage;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public ImageSet getIconImage() {
        return iconImage;
    }
}
