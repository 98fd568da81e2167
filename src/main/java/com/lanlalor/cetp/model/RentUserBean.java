/*
 * Models a department with an id, a name and the list of its users, and makes both the department
 * and each user entry Parcelable. The outer writeToParcel sends the two strings followed by the
 * user list. The Parcel constructor reads them back in that order, rebuilding each UserListBean
 * through its own CREATOR with the class loader it is given. UserListBean also supports
 * field-by-field copies through clone.
 */
package com.lanlalor.cetp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RentUserBean implements Parcelable {


    /**
     * id : string
     * departname : string
     * userList : [{"id":"string","realName":"string","mobilePhone":"string"}]
     */

    private String id;
    private String departname;
    /**
     * Held by reference. getUserList returns this very list and setUserList stores the caller's
     * list as is, so later changes made through either side show up in this object.
     */
    private List<UserListBean> userList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
         this.id = id;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static 	class UserListBean implements Cloneable, Parcelable {
        /**
         * id : string
         * realName : string
         * mobilePhone : string
         */

        private String id;
        private String realName;
        private String mobilePhone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        @Override
        public Object clone() {
            UserListBean st = null;
            try {
                st = (UserListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return st;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.realName);
            dest.writeString(this.mobilePhone);
        }

        public UserListBean() {
        }

        protected UserListBean(Parcel in) {
            this.id = in.readString();
            this.realName = in.readString();
            this.mobilePhone = in.readString();
        }

        public static final Parcelable.Creator<UserListBean> CREATOR = new Parcelable.Creator<UserListBean>() {
            @Override
            public UserListBean createFromParcel(Parcel source) {
                return new UserListBean(source);
            }

            @Override
            public UserListBean[] newArray(int size) {
                return new UserListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.departname);
        dest.writeList(this.userList);
    }

    public RentUserBean() {
    }

    /**
     * Reads in writeToParcel's order. A fresh ArrayList is created first because readList appends
     * into the list it receives rather than creating one. UserListBean's class loader lets Android
     * locate the element class named in the parcel and rebuild each entry through its CREATOR.
     */
    protected RentUserBean(Parcel in) {
        this.id = in.readString();
        this.departname = in.readString();
        this.userList  = new ArrayList<>() ;
        in.readList(this.userList,UserListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RentUserBean> CREATOR = new Parcelable.Creator<RentUserBean>() {
        @Override
        public RentUserBean createFromParcel(Parcel source) {
            return new RentUserBean(source);
        }

        @Override
        public RentUserBean[] newArray(int size) {
            return new RentUserBean[size];
        }
    };
}
