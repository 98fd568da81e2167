/*
 * A mutable bean that is filled from a server reply and read by the activities' observers through
 * isSuccess, getMsg and getAttributes. No field uses the type parameter T, so every payload stays
 * a String whatever T is. code and datas have setters but no getters in this class.
 */
package com.lanlalor.cetp.model;

/**
 * 接口返回：{success, msg, obj, attributes}。obj 与 attributes 以 JSON 文本保存，
 * 由 DataUtils 解析。code/datas 为 DataUtils.parseReturnData 读取的旧格式。
 */
public class ResultBean<T> {

    private boolean success;
    private String msg;
    private String obj;
    private String attributes;
    private String code;
    private String datas;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
