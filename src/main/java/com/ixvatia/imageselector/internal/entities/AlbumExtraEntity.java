/*
 * A Parcelable record for one media item: its id, media type, folder name, path and taken
 * timestamp, each with a getter and setter. A Parcel is read back by position, so writeToParcel
 * and the Parcel constructor must use the same field order: id, mediaType, gatherName, path,
 * dateTaken. CREATOR rebuilds instances from that stream.
 */
package com.ixvatia.imageselector.internal.entities;

import android.os.Parcel;
import android.os.Parcelable;

//返回的图集/媒体详情对象
public class AlbumExtraEntity implements Parcelable {

    private int id;//媒体id
    private int mediaType;//媒体类型
    private String gatherName;//一级目录/文件夹下name
    private String path;//路径
    private long dateTaken;//时间戳

    public AlbumExtraEntity() {
    }

    @Override
    public int describeContents() {
        // A value of 0 means no file descriptors are written among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.mediaType);
        // writeString accepts null and readString returns it as null, so an absent name or path
        // survives the round trip.
        dest.writeString(this.gatherName);
        dest.writeString(this.path);
        dest.writeLong(this.dateTaken);
    }

    /**
     * The argument order here is id, dateTaken, type, which differs from the field and parcel
     * order, so callers must pass the timestamp second.
     */
    public AlbumExtraEntity(int id, long dateTaken, int type, String gatherName, String path) {
        this.id = id;
        this.dateTaken = dateTaken;
        this.mediaType = type;
        this.gatherName = gatherName;
        this.path = path;
    }

    public AlbumExtraEntity(Parcel in) {
        this.id = in.readInt();
        this.mediaType = in.readInt();
        this.gatherName = in.readString();
        this.path = in.readString();
        this.dateTaken = in.readLong();
    }

    public static final Parcelable.Creator<AlbumExtraEntity> CREATOR = new Parcelable.Creator<AlbumExtraEntity>() {
        @Override
        public AlbumExtraEntity createFromParcel(Parcel source) {
            return new AlbumExtraEntity(source);
        }

        @Override
        public AlbumExtraEntity[] newArray(int size) {
            return new AlbumExtraEntity[size];
        }
    };

    public long getDateTaken() {
        return dateTaken;
    }

    public String getGatherName() {
        return gatherName;
    }

    public int getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setGatherName(String gatherName) {
        this.gatherName = gatherName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
