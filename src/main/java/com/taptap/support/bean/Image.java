/*
 * Carries one image's URLs, size, colour and text, filled in by Gson through the annotated fields,
 * by fromJson from an org.json object, or from a Parcel. Parcel transport depends on writeToParcel
 * and the Parcel constructor keeping the same field order. The equals and hashCode methods cover
 * the same eleven fields, so equal images hash alike.
 */
package com.taptap.support.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taptap.support.bean.app.AppInfo;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class Image implements Parcelable, Serializable, ImageUrls {

    /**
     * Rebuilds an Image through the Parcel constructor, which reads fields back in the order
     * writeToParcel wrote them.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("medium_url")
    public String mediumUrl;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("width")
    public int width;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("height")
    public int height;

    /**
     * Has no Gson annotation and is never set by fromJson, yet it is parcelled and counted in
     * equals and hashCode.
     */
    public String extra;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("original_url")
    public String originalUrl;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("original_format")
    public String originalFormat;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("gif_url")
    public String gifUrl;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alt")
    public String alt;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("original_size")
    public int originalSize;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("color")
    public String color;

    /**
     * A null object gives null. Missing numeric keys become 0 through optInt. Missing keys read
     * through json.optString become an empty string rather than null. Since TextUtils.equals
     * treats null and "" as different, a JSON-built image can fail to equal a Gson-built one with
     * the same data.
     */
    public static Image fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Image image = new Image();
        image.url = AppInfo.optString(json, "url");
        image.mediumUrl = AppInfo.optString(json, "medium_url");
        image.width = json.optInt("width");
        image.height = json.optInt("height");
        image.originalSize = json.optInt("original_size");
        image.color = json.optString("color");
        image.originalUrl = json.optString("original_url");
        image.originalFormat = json.optString("original_format");
        image.gifUrl = json.optString("gif_url");
        image.alt = json.optString("alt");
        return image;
    }

    public Image() {

    }

    @Override
    public String getMediumUrl() {
        return mediumUrl;
    }

    /**
     * Compares all eleven fields. Strings go through TextUtils.equals, where two nulls count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;

        Image image = (Image) o;

        if (width != image.width) return false;
        if (originalSize != image.originalSize) return false;
        if (height != image.height) return false;
        if (!TextUtils.equals(this.url, image.url)) return false;
        if (!TextUtils.equals(this.mediumUrl, image.mediumUrl)) return false;
        if (!TextUtils.equals(this.extra, image.extra)) return false;
        if (!TextUtils.equals(this.originalUrl, image.originalUrl)) return false;
        if (!TextUtils.equals(this.color, image.color)) return false;
        if (!TextUtils.equals(this.originalFormat, image.originalFormat)) return false;
        if (!TextUtils.equals(this.gifUrl, image.gifUrl)) return false;
        return TextUtils.equals(alt, image.alt);

    }

    /**
     * Hashes exactly the fields equals compares, so two equal images get the same hash. The ints
     * are boxed into the array.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{width, height, originalSize, url, mediumUrl, extra,
                originalUrl, color, originalFormat, gifUrl, alt});
    }

    /**
     * Shows only the three main URLs; the size, colour and text fields are left out.
     */
    @Override
    public String toString() {
        return "Image{" +
                "url='" + url + '\'' +
                ", mediumUrl='" + mediumUrl + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                '}';
    }

    /**
     * Every other field keeps its default: 0 for the ints and null for the strings.
     */
    public Image(String url) {
        this.url = url;
    }

    /**
     * The read order must mirror writeToParcel exactly. Swapping two string reads silently swaps
     * their values, and a mismatched int or string shifts every later field.
     */
    protected Image(Parcel in) {
        url = in.readString();
        mediumUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        extra = in.readString();
        originalUrl = in.readString();
        originalFormat = in.readString();
        gifUrl = in.readString();
        alt = in.readString();
        originalSize = in.readInt();
        color = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns 0 because the parcelled data holds only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is url, mediumUrl, width, height, extra, originalUrl, originalFormat, gifUrl,
     * alt, originalSize, color. Any change must be made in the Parcel constructor as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(mediumUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(extra);
        dest.writeString(originalUrl);
        dest.writeString(this.originalFormat);
        dest.writeString(gifUrl);
        dest.writeString(alt);
        dest.writeInt(originalSize);
        dest.writeString(color);
    }
}
