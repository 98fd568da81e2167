/*
 * Plain data holder for one selectable option: its display name and whether it is selected, which
 * defaults to false.
 */
package com.zj.bean;

/**
 * 类型选择项：名称和是否选中
 */
public class TypeBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
