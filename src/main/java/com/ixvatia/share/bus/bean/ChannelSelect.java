/*
 * Holds a title plus two string lists, selected channels and channel options, and carries them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the three fields in the same order, and CREATOR sends all unparceling through that constructor.
 */
package com.ixvatia.share.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelSelect implements Parcelable {
  public List<String> selectedChannels;
  public List<String> channelOptions;
  public String channelTitle;

  public ChannelSelect() {}

  public List<String> getSelectedChannels() {
    return selectedChannels;
  }

  public List<String> getChannelOptions() {
    return channelOptions;
  }

  public String getChannelTitle() {
    return channelTitle;
  }

  public void setSelectedChannels(List<String> selectedChannels) {
    this.selectedChannels = selectedChannels;
  }

  public void setChannelOptions(List<String> channelOptions) {
    this.channelOptions = channelOptions;
  }

  public void setChannelTitle(String channelTitle) {
    this.channelTitle = channelTitle;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is selected list, options list, then title. The Parcel constructor reads them back
    // in this exact order, so a new field must be appended in both places. A null list is written
    // as a null marker and comes back as null.
    dest.writeStringList(this.selectedChannels);
    dest.writeStringList(this.channelOptions);
    dest.writeString(this.channelTitle);
  }

  /**
   * CREATOR calls this constructor. createStringArrayList builds a new ArrayList from the parcel
   * data, or returns null if null was written.
   */
  public ChannelSelect(Parcel in) {
    this.selectedChannels = in.createStringArrayList();
    this.channelOptions = in.createStringArrayList();
    this.channelTitle = in.readString();
  }

  public static final Creator<ChannelSelect> CREATOR =
      new Creator<ChannelSelect>() {
        @Override
        public ChannelSelect createFromParcel(Parcel source) {
          return new ChannelSelect(source);
        }

        @Override
        public ChannelSelect[] newArray(int size) {
          return new ChannelSelect[size];
        }
      };
}
