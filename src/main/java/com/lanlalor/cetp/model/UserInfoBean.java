/*
 * Keeps the signed-in user's profile and session values in one shared in-memory instance, backed
 * by the "system_info" preferences file. Each getter returns its cached field while the field
 * holds a real value. While the field holds its empty marker ("" for strings, -1 for the two
 * longs), the getter reads the value from preferences under a fixed key and caches it. Each setter
 * updates the field and writes the value through to preferences at once, so the values survive a
 * restart. clear runs the setters with empty values.
 */
package com.lanlalor.cetp.model;

import com.teltetra.utils.SharedPreferenceUtils;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;

public class UserInfoBean{
    /**
     * Created on the first getInstance call and then returned to every caller for the rest of the
     * process, so all screens see the same cached values.
     */
    private static UserInfoBean userInfoBean;

    private String id = "";
    private String lastUser = "";
    private String nickName = "";
    private String sex = "";
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * -1 means "not loaded yet" for this field and for expiresIn. A stored value of -1 would be
     * read from preferences again on every call.
     */
    private long lastUpdateTime = -1;
    private long expiresIn = -1;
    private String headUrl = "";
    private String realName = "";
    private String password = "";
    private String pushKey = "";
    private String userType = "";
    private String orgType = "";
    private String phone = "";
    private String memo = "";


    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static UserInfoBean getInstance() {
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        return userInfoBean;
    }

    public String getId() {
        // An empty field triggers a read of the "ID" key and caches the result. If the stored
        // value is also empty, the read simply repeats on each call; the other string getters work
        // the same way.
        if (id.equals("")) {
            id = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "ID");
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "ID", id);
    }

    public String getLastUser() {
        // lastUser is not among the values clear resets, so the stored last user outlasts a clear
        // and is still returned afterwards.
        if (lastUser.equals("")) {
            lastUser = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "LAST_USER");
        }
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "LAST_USER", lastUser);
    }


    public String getNickName() {
        if (nickName.equals("")) {
            nickName = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "NICK_NAME");
        }
        return nickName;
    }

    public void setSex(String sex) {
        // A value flagged by StringUtil.isNull is replaced with "" before it is cached and stored.
        // This keeps the field a string that the equals check in getSex can use. setHeadUrl and
        // setRealName apply the same rule.
        if (StringUtil.isNull(sex)) {
            sex = "";
        }
        this.sex = sex;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "SEX", sex);
    }

    public String getSex() {
        if (sex.equals("")) {
            sex = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "SEX");
        }
        return sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "NICK_NAME", nickName);
    }


    public String getAccessToken() {
        if (accessToken.equals("")) {
            accessToken = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "ACCESS_TOKEN");
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "ACCESS_TOKEN", accessToken);
    }


    public String getRefreshToken() {
        if (refreshToken.equals("")) {
            refreshToken = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "REFRESH_TOKEN");
        }
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "REFRESH_TOKEN", refreshToken);
    }

    public long getLastUpdateTime() {
        // No setter exists for this value. It changes only through setExpiresIn, which stamps it
        // with the current time.
        if (lastUpdateTime == -1) {
            lastUpdateTime = SharedPreferenceUtils.getInstance().getLong(CETPApplication.getInstance(), "system_info", "ACCESS_UPDATE_TIME");
        }
        return lastUpdateTime;
    }

    public long getExpiresIn() {
        if (expiresIn == -1) {
            expiresIn = SharedPreferenceUtils.getInstance().getLong(CETPApplication.getInstance(), "system_info", "EXPIRES_IN");
        }
        return expiresIn;
    }


    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
        // Records when the expiry was set, in whole seconds. For example, a clock reading of
        // 1,234,567 ms gives 1234 here. This timestamp and expiresIn are then stored one after the
        // other, so preferences hold a matching pair.
        this.lastUpdateTime = System.currentTimeMillis() / 1000;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "EXPIRES_IN", expiresIn);
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "ACCESS_UPDATE_TIME", lastUpdateTime);
    }

    public String getHeadUrl() {
        if (headUrl.equals("")) {
            headUrl = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "HEAD_URL");
        }
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        if (StringUtil.isNull(headUrl)) {
            headUrl = "";
        }
        this.headUrl = headUrl;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "HEAD_URL", headUrl);
    }


    public String getRealName() {
        if (realName.equals("")) {
            realName = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "real_name");
        }
        return realName;
    }

    public void setRealName(String realName) {
        if (StringUtil.isNull(realName)) {
            realName = "";
        }
        this.realName = realName;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "real_name", realName);
    }

    /**
     * Never consults preferences. It returns only what setPassword placed in memory during this
     * process, and "" before any call.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Kept in memory only; the preferences key it was once stored under is blanked.
     */
    public void setPassword(String password) {
        this.password = password;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "password", "");
    }

    public String getPushKey() {
        if (pushKey.equals("")) {
            pushKey = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "push_key");
        }
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "push_key", pushKey);
    }

    public String getUserType() {
        if (userType.equals("")) {
            userType = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "user_type");
        }
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "user_type", userType);
    }

    public String getOrgType() {
        if (orgType.equals("")) {
            orgType = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "org_type");
        }
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "org_type", orgType);
    }

    public String getPhone() {
        if (phone.equals("")) {
            phone = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "phone");
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "phone", phone);
    }

    public String getMemo() {
        if (memo.equals("")) {
            memo = SharedPreferenceUtils.getInstance().getString(CETPApplication.getInstance(), "system_info", "memo");
        }
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
        SharedPreferenceUtils.getInstance().put(CETPApplication.getInstance(), "system_info", "memo", memo);
    }

    /**
     * Resets every cached value except lastUser and writes each empty value to preferences, so
     * later getters that reload find them empty too. setExpiresIn(0) caches 0, not -1, so
     * getExpiresIn does not reload it. That call also stamps lastUpdateTime with the current time,
     * so the time is refreshed rather than cleared.
     */
    public void clear() {
        setId("");
        setNickName("");
        setSex("");
        setAccessToken("");
        setRefreshToken("");
        setExpiresIn(0);
        setHeadUrl("");
        setRealName("");
        setPassword("");
        setPushKey("");
        setUserType("");
        setOrgType("");
        setPhone("");
        setMemo("");
    }

}
