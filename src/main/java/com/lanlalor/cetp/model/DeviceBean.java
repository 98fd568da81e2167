/*
 * Holds one device record as plain string fields with getters and setters, and lets it be passed
 * between Android components in a Parcel. writeToParcel and the Parcel constructor copy the
 * sixteen fields in one fixed order. CREATOR is the entry point Android uses to rebuild the object
 * from that data. The write and read sequences therefore form a single positional format that must
 * change together.
 */
package com.lanlalor.cetp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    /**
     * id : string
     * deviceTypeName : string
     * brand : string
     * model : string
     * recordNo : string
     * rentName : string
     * rentLinkman : string
     * rentLinkmanPhone : string
     * deviceTypeId : string
     * outputOrg ：输出机构
     * outputDateTime：输出时间
     * rentDepartId ： 租赁单位 id
     */

    private String id;
    private String deviceTypeName;
    private String brand;
    private String model;
    private String recordNo;
    private String rentName;
    private String rentLinkman;
    private String rentLinkmanPhone;
    private String deviceTypeId;
    /**
     * Starts as an empty string rather than null for objects built with the no-argument
     * constructor, as does tacticForm below. An object rebuilt from a Parcel takes whatever was
     * written instead, which can be null.
     */
    private String tacticId = "";
    private String tacticForm = "";
    private String equityOrg;
    private String outputOrg;
    private String outputDateTime;
    private String installOrg;
    private String rentDepartId;

    /**
     * Builds an empty bean for callers to fill through the setters. Every field starts null except
     * tacticId and tacticForm, which start empty.
     */
    public DeviceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getRentName() {
        return rentName;
    }

    public void setRentName(String rentName) {
        this.rentName = rentName;
    }

    public String getRentLinkman() {
        return rentLinkman;
    }

    public void setRentLinkman(String rentLinkman) {
        this.rentLinkman = rentLinkman;
    }

    public String getRentLinkmanPhone() {
        return rentLinkmanPhone;
    }

    public void setRentLinkmanPhone(String rentLinkmanPhone) {
        this.rentLinkmanPhone = rentLinkmanPhone;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public String getTacticForm() {
        return tacticForm;
    }

    public void setTacticForm(String tacticForm) {
        this.tacticForm = tacticForm;
    }

    public String getEquityOrg() {
        return equityOrg;
    }

    public void setEquityOrg(String equityOrg) {
        this.equityOrg = equityOrg;
    }

    public String getOutputOrg() {
        return outputOrg;
    }

    public void setOutputOrg(String outputOrg) {
        this.outputOrg = outputOrg;
    }

    public String getOutputDateTime() {
        return outputDateTime;
    }

    public void setOutputDateTime(String outputDateTime) {
        this.outputDateTime = outputDateTime;
    }

    public String getInstallOrg() {
        return installOrg;
    }

    public void setInstallOrg(String installOrg) {
        this.installOrg = installOrg;
    }

    public String getRentDepartId() {
        return rentDepartId;
    }

    public void setRentDepartId(String rentDepartId) {
        this.rentDepartId = rentDepartId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.deviceTypeName);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.recordNo);
        dest.writeString(this.rentName);
        dest.writeString(this.rentLinkman);
        dest.writeString(this.rentLinkmanPhone);
        dest.writeString(this.deviceTypeId);
        dest.writeString(this.tacticId);
        dest.writeString(this.tacticForm);
        dest.writeString(this.equityOrg);
        dest.writeString(this.outputOrg);
        dest.writeString(this.outputDateTime);
        dest.writeString(this.installOrg);
        dest.writeString(this.rentDepartId);
    }

    /**
     * Mirrors writeToParcel one call per field, in the same sequence. The defaults of tacticId and
     * tacticForm are overwritten here, so a null that was written comes back as null, not as an
     * empty string.
     */
    protected DeviceBean(Parcel in) {
        this.id = in.readString();
        this.deviceTypeName = in.readString();
        this.brand = in.readString();
        this.model = in.readString();
        this.recordNo = in.readString();
        this.rentName = in.readString();
        this.rentLinkman = in.readString();
        this.rentLinkmanPhone = in.readString();
        this.deviceTypeId = in.readString();
        this.tacticId = in.readString();
        this.tacticForm = in.readString();
        this.equityOrg = in.readString();
        this.outputOrg = in.readString();
        this.outputDateTime = in.readString();
        this.installOrg = in.readString();
        this.rentDepartId = in.readString();
    }

    /**
     * Android looks this field up by name when it unparcels a DeviceBean, so it must stay public,
     * static and named CREATOR. createFromParcel hands the Parcel to the protected constructor.
     * newArray only allocates an array of the requested size whose slots are all null.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects
     * that need flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
