/*
 * Holds text, image URL and link strings for one share item as public fields, plus a list of image
 * URLs, and carries them as a Parcelable. Callers fill the object through setters or through
 * addImgUrls and prependImgUrl, which create the list on first use. Readers use the getters and
 * the hasCardImgUrl, hasSmallCardImgUrl and isImgUrlsEmpty checks. writeToParcel and the Parcel
 * constructor handle all fourteen fields in one fixed order that both sides must keep.
 */
package com.ixvatia.share.bus.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RenderParamBean implements Parcelable {


  /**
   * Unparceling goes through the Parcel constructor below. newArray returns an array of nulls for
   * the framework to fill.
   */
  public static final Creator<RenderParamBean> CREATOR = new Creator<RenderParamBean>() {
    @Override
    public RenderParamBean createFromParcel(Parcel source) {
      return new RenderParamBean(source);
    }

    @Override
    public RenderParamBean[] newArray(int size) {
      return new RenderParamBean[size];
    }
  };
  // 推广标签
  public String promDesc;
  public String name;
  public String content;
  // 图片列表
  public List<String> imgUrls;
  // 门店名称
  public String storeName;
  public String miniShareUrl;
  public String wapShareUrl;
  public String qrCodeImage;
  // 图片地址
  public String headLogoImg;
  public String footLogoImg;
  // 免责声明
  public String disclaimer;
  // 头像
  public String userImg;
  public String cardImgUrl;
  public String smallCardImgUrl;


  public String getUserImg() {
    return userImg;
  }

  public String getWapShareUrl() {
    return wapShareUrl;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so this returns false in either case.
   */
  public boolean hasCardImgUrl() {
    return !TextUtils.isEmpty(cardImgUrl);
  }

  /**
   * Treats a null list and an empty list alike, so callers need no separate null check before
   * reading imgUrls.
   */
  public boolean isImgUrlsEmpty() {
    return imgUrls == null || imgUrls.isEmpty();
  }


  public boolean hasSmallCardImgUrl() {
    return !TextUtils.isEmpty(smallCardImgUrl);
  }

  public void setCardImgUrl(String cardImgUrl) {
    this.cardImgUrl = cardImgUrl;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDisclaimer(String disclaimer) {
    this.disclaimer = disclaimer;
  }

  public void setFootLogoImg(String footLogoImg) {
    this.footLogoImg = footLogoImg;
  }

  public void setHeadLogoImg(String headLogoImg) {
    this.headLogoImg = headLogoImg;
  }

  /**
   * Stores the caller's list itself. Later addImgUrls or prependImgUrl calls change that same
   * list.
   */
  public void setImgUrls(List<String> imgUrls) {
    this.imgUrls = imgUrls;
  }

  /**
   * Creates the list lazily on the first call, then appends the given URLs in their order. Passing
   * a null list throws NullPointerException from addAll.
   */
  public void addImgUrls(List<String> imgUrls) {
    if (this.imgUrls == null) {
      this.imgUrls = new ArrayList<>();
    }
    this.imgUrls.addAll(imgUrls);
  }

  /**
   * Inserts at index 0 and shifts the rest. For example, ["a","b"] followed by prependImgUrl("c")
   * gives ["c","a","b"]. The list is created if it is still null.
   */
  public void prependImgUrl(String imgUrl) {
    if (this.imgUrls == null) {
      this.imgUrls = new ArrayList<>();
    }
    this.imgUrls.add(0, imgUrl);

  }

  public void setMiniShareUrl(String miniShareUrl) {
    this.miniShareUrl = miniShareUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPromDesc(String promDesc) {
    this.promDesc = promDesc;
  }

  public void setQrCodeImage(String qrCodeImage) {
    this.qrCodeImage = qrCodeImage;
  }

  public void setSmallCardImgUrl(String smallCardImgUrl) {
    this.smallCardImgUrl = smallCardImgUrl;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public void setUserImg(String userImg) {
    this.userImg = userImg;
  }

  public void setWapShareUrl(String wapShareUrl) {
    this.wapShareUrl = wapShareUrl;
  }

  public RenderParamBean() {
  }

  public String getCardImgUrl() {
    return cardImgUrl;
  }

  public String getContent() {
    return content;
  }

  public String getDisclaimer() {
    return disclaimer;
  }

  public String getFootLogoImg() {
    return footLogoImg;
  }

  public String getHeadLogoImg() {
    return headLogoImg;
  }

  public List<String> getImgUrls() {
    return imgUrls;
  }

  public String getMiniShareUrl() {
    return miniShareUrl;
  }


  public String getName() {
    return name;
  }

  public String getPromDesc() {
    return promDesc;
  }

  public String getQrCodeImage() {
    return qrCodeImage;
  }

  public String getSmallCardImgUrl() {
    return smallCardImgUrl;
  }

  public String getStoreName() {
    return storeName;
  }

  @Override
  public String toString() {
    // Prints every field. The list is printed through its own toString, and null fields appear as
    // the text null.
    return "RenderParamBean{" +
        "promDesc='" + promDesc + '\'' +
        ", name='" + name + '\'' +
        ", content='" + content + '\'' +
        ", imgUrls=" + imgUrls +
        ", storeName='" + storeName + '\'' +
        ", miniShareUrl='" + miniShareUrl + '\'' +
        ", wapShareUrl='" + wapShareUrl + '\'' +
        ", qrCodeImage='" + qrCodeImage + '\'' +
        ", headLogoImg='" + headLogoImg + '\'' +
        ", footLogoImg='" + footLogoImg + '\'' +
        ", disclaimer='" + disclaimer + '\'' +
        ", userImg='" + userImg + '\'' +
        ", cardImgUrl='" + cardImgUrl + '\'' +
        ", smallCardImgUrl='" + smallCardImgUrl + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order must match the reads in the Parcel constructor one for one. imgUrls is the
    // fourth value, so moving or adding a field means editing both methods.
    dest.writeString(this.promDesc);
    dest.writeString(this.name);
    dest.writeString(this.content);
    dest.writeStringList(this.imgUrls);
    dest.writeString(this.storeName);
    dest.writeString(this.miniShareUrl);
    dest.writeString(this.wapShareUrl);
    dest.writeString(this.qrCodeImage);
    dest.writeString(this.headLogoImg);
    dest.writeString(this.footLogoImg);
    dest.writeString(this.disclaimer);
    dest.writeString(this.userImg);
    dest.writeString(this.cardImgUrl);
    dest.writeString(this.smallCardImgUrl);
  }

  /**
   * Mirrors writeToParcel exactly. A mismatch in order would put values into the wrong fields
   * without any error.
   */
  public RenderParamBean(Parcel in) {
    this.promDesc = in.readString();
    this.name = in.readString();
    this.content = in.readString();
    // Returns null when a null list was written, so isImgUrlsEmpty stays correct after a round
    // trip.
    this.imgUrls = in.createStringArrayList();
    this.storeName = in.readString();
    this.miniShareUrl = in.readString();
    this.wapShareUrl = in.readString();
    this.qrCodeImage = in.readString();
    this.headLogoImg = in.readString();
    this.footLogoImg = in.readString();
    this.disclaimer = in.readString();
    this.userImg = in.readString();
    this.cardImgUrl = in.readString();
    this.smallCardImgUrl = in.readString();
  }

}
