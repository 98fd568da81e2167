/*
 * Carries one project record, made up of address, region, contact names and phones, creator,
 * creation date and a numeric schedule value. It implements Parcelable so the record can be passed
 * between Android components. writeToParcel and the Parcel constructor share one positional layout
 * of ten strings and one int. CREATOR rebuilds instances through that constructor, so every field
 * added to the bean needs a matching write and read at the same position.
 */
package com.lanlalor.cetp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectInfoBean implements Parcelable {

    /**
     * address : string
     * regionId : string
     * safetyLinkman : string
     * projectLinkmanPhone : string
     * safetyUserId : string
     * proSchedule : 0
     * projectName : string
     * createName : string
     * projectLinkman : string
     * createDate : string
     * safetyLinkmanPhone : string
     */

    private String address;
    private String regionId;
    private String safetyLinkman;
    private String projectLinkmanPhone;
    private String safetyUserId;
    /**
     * The only non-string field. It defaults to 0 when nothing sets it and travels in the parcel
     * as an int, not a string.
     */
    private int proSchedule;
    private String projectName;
    private String createName;
    private String projectLinkman;
    private String createDate;
    private String safetyLinkmanPhone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSafetyLinkman() {
        return safetyLinkman;
    }

    public void setSafetyLinkman(String safetyLinkman) {
        this.safetyLinkman = safetyLinkman;
    }

    public String getProjectLinkmanPhone() {
        return projectLinkmanPhone;
    }

    public void setProjectLinkmanPhone(String projectLinkmanPhone) {
        this.projectLinkmanPhone = projectLinkmanPhone;
    }

    public String getSafetyUserId() {
        return safetyUserId;
    }

    public void setSafetyUserId(String safetyUserId) {
        this.safetyUserId = safetyUserId;
    }

    public int getProSchedule() {
        return proSchedule;
    }

    public void setProSchedule(int proSchedule) {
        this.proSchedule = proSchedule;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getProjectLinkman() {
        return projectLinkman;
    }

    public void setProjectLinkman(String projectLinkman) {
        this.projectLinkman = projectLinkman;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSafetyLinkmanPhone() {
        return safetyLinkmanPhone;
    }

    public void setSafetyLinkmanPhone(String safetyLinkmanPhone) {
        this.safetyLinkmanPhone = safetyLinkmanPhone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.regionId);
        dest.writeString(this.safetyLinkman);
        dest.writeString(this.projectLinkmanPhone);
        dest.writeString(this.safetyUserId);
        dest.writeInt(this.proSchedule);
        dest.writeString(this.projectName);
        dest.writeString(this.createName);
        dest.writeString(this.projectLinkman);
        dest.writeString(this.createDate);
        dest.writeString(this.safetyLinkmanPhone);
    }

    /**
     * Creates an empty record for callers to fill through the setters. All strings start null and
     * proSchedule starts at 0.
     */
    public ProjectInfoBean() {
    }

    /**
     * Reads back in the writeToParcel order, five strings, then the int, then five more strings.
     * The two methods together define the parcel format.
     */
    protected ProjectInfoBean(Parcel in) {
        this.address = in.readString();
        this.regionId = in.readString();
        this.safetyLinkman = in.readString();
        this.projectLinkmanPhone = in.readString();
        this.safetyUserId = in.readString();
        this.proSchedule = in.readInt();
        this.projectName = in.readString();
        this.createName = in.readString();
        this.projectLinkman = in.readString();
        this.createDate = in.readString();
        this.safetyLinkmanPhone = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling ProjectInfoBean. createFromParcel defers
     * to the protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ProjectInfoBean> CREATOR = new Parcelable.Creator<ProjectInfoBean>() {
        @Override
        public ProjectInfoBean createFromParcel(Parcel source) {
            return new ProjectInfoBean(source);
        }

        @Override
        public ProjectInfoBean[] newArray(int size) {
            return new ProjectInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
