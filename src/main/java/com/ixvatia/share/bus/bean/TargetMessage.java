/*
 * Holds the parts of an outgoing message as public fields: title, text, link, a single image URL,
 * an openId, and a separate list of image URLs. It is passed between Android components as a
 * Parcelable. addImageUrl grows the list lazily, and isImageUrlsEmpty lets readers skip null
 * checks. writeToParcel and the Parcel constructor use the same six-field order.
 */
package com.ixvatia.share.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TargetMessage implements Parcelable {
  public String title;
  public String text;
  public String link;
  public String imageUrl;
  public String openId;
  public List<String> imageUrls;

  public TargetMessage() {}

  public void setTitle(String title) {
    this.title = title;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public List<String> getImageUrls() {
    return imageUrls;
  }

  public String getLink() {
    return link;
  }

  public String getOpenId() {
    return openId;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Returns true for both a null list and an empty list.
   */
  public boolean isImageUrlsEmpty() {
    return imageUrls == null || imageUrls.isEmpty();
  }

  public void setImageUrls(List<String> imageUrls) {
    this.imageUrls = imageUrls;
  }

  /**
   * Appends to the end of the list and creates the list on the first call. The single imageUrl
   * field is left untouched, because the two are stored independently.
   */
  public void addImageUrl(String imageUrl) {
    if (this.imageUrls == null) {
      this.imageUrls = new ArrayList<>();
    }
    this.imageUrls.add(imageUrl);
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.text);
    dest.writeString(this.link);
    dest.writeString(this.imageUrl);
    dest.writeString(this.openId);
    dest.writeStringList(this.imageUrls);
  }

  public TargetMessage(Parcel in) {
    this.title = in.readString();
    this.text = in.readString();
    this.link = in.readString();
    this.imageUrl = in.readString();
    this.openId = in.readString();
    // createStringArrayList gives null back for a null list and a new ArrayList otherwise.
    this.imageUrls = in.createStringArrayList();
  }

  public static final Creator<TargetMessage> CREATOR =
      new Creator<TargetMessage>() {
        @Override
        public TargetMessage createFromParcel(Parcel source) {
          return new TargetMessage(source);
        }

        @Override
        public TargetMessage[] newArray(int size) {
          return new TargetMessage[size];
        }
      };
}
