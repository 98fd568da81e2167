/*
 * Parcelable record of an image's id, path and selected flag. Equality compares ids only, so list
 * lookups such as contains or indexOf match beans by id whatever their path or flag. writeToParcel
 * and the Parcel constructor must keep the same field order: id, path, then the flag as one byte.
 */
package com.zj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 功能描述：图片bean类
 */
public class PhotoBean implements Parcelable{
    private String id;
    private String imgPath;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PhotoBean){
            PhotoBean pictureBean = (PhotoBean) obj;
            // Throws if the other bean's id is null; a bean whose own id is null equals no bean
            // with a non-null id.
            if (pictureBean.getId().equals(id)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgPath);
        // The flag goes as a single byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public PhotoBean() {
    }

    protected PhotoBean(Parcel in) {
        this.id = in.readString();
        this.imgPath = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhotoBean> CREATOR = new Parcelable.Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
