/*
 * Holds one request and its reply through setters and getters. clone returns a field-by-field
 * copy, so contextObj and fileMap are shared with the original, not duplicated.
 */
package com.teltetra.exchange;

import java.io.File;
import java.util.HashMap;

/**
 * 一次请求的数据：请求地址、内容、文件，以及返回的内容和状态（-1 为失败）
 */
public class ExchangeBean implements Cloneable {
    /**
     * Only a setter exists in this class; nothing here reads the value back.
     */
    private Object contextObj;
    private String action;
    private String url;
    private String postContent;
    private HashMap<String, File> fileMap;
    private String callBackContent;
    /**
     * An int, so 0 until setStatus is called.
     */
    private int status;

    public void setContextObj(Object contextObj) {
        this.contextObj = contextObj;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public HashMap<String, File> getFileMap() {
        return fileMap;
    }

    public void setFileMap(HashMap<String, File> fileMap) {
        this.fileMap = fileMap;
    }

    public String getCallBackContent() {
        return callBackContent;
    }

    public void setCallBackContent(String callBackContent) {
        this.callBackContent = callBackContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; AssertionError turns the checked
            // exception into an error if it ever happened.
            throw new AssertionError(e);
        }
    }
}
