/*
 * Holds one gallery item, its color, thumbnail, content address and whether it is an image or a
 * video, and lets it pass between Android components as a Parcelable. Setters return the same
 * object so fields can be filled in a chain, and writeToParcel and the Parcel constructor must
 * read and write fields in matching order.
 */
package com.lantenix.nailsdesigns.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nail item model.
 */
public class NailModel implements Parcelable {

    /**
     * Nail color value.
     */
    protected NailColor color;

    /**
     * Nail thumbnail value.
     */
    protected String thumbnail;

    /**
     * Nail content value.
     */
    protected String contentUrl;

    /**
     * Nail content type value.
     */
    protected ContentType contentType;

    public NailModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: color, thumbnail, contentUrl,
     * contentType; reordering either side would cast a string slot to an enum.
     */
    protected NailModel(Parcel in) {
        color = (NailColor) in.readSerializable();
        thumbnail = in.readString();
        contentUrl = in.readString();
        contentType = (ContentType) in.readSerializable();
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns this so calls chain, for example new NailModel().setColor(c).setThumbnail(t).
     */
    public NailModel setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public NailModel setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public NailColor getColor() {
        return color;
    }

    public NailModel setColor(NailColor color) {
        this.color = color;
        return this;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public NailModel setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public static final Creator<NailModel> CREATOR = new Creator<NailModel>() {
        @Override
        public NailModel createFromParcel(Parcel in) {
            return new NailModel(in);
        }

        @Override
        public NailModel[] newArray(int size) {
            return new NailModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both enums go through writeSerializable, matching the readSerializable casts in the
        // Parcel constructor.
        dest.writeSerializable(color);
        dest.writeString(thumbnail);
        dest.writeString(contentUrl);
        dest.writeSerializable(contentType);
    }
}
