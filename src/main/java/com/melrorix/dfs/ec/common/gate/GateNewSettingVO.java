/*
 * Holds one settings row: an image resource id, a name, a checked flag, and an optional numeric
 * typeValue and string type. Each constructor fills a different subset of fields. Fields not
 * passed keep Java defaults, 0 or null, and isChecked is false unless passed in.
 */
package com.melrorix.dfs.ec.common.gate;

public class GateNewSettingVO {
    int img;
    String name;
    boolean isChecked;
    int typeValue;
    String type;


    /**
     * typeValue stays 0 and type stays null.
     */
    public GateNewSettingVO(int img, String name, boolean isChecked) {
        this.img = img;
        this.name = name;
        this.isChecked = isChecked;
    }
    /**
     * The fourth argument is stored as type; typeValue stays 0.
     */
    public GateNewSettingVO(int img, String name, boolean isChecked,String stringValue) {
        this.img = img;
        this.name = name;
        this.isChecked = isChecked;
        this.type = stringValue;
    }
    /**
     * The row starts unchecked, with both the numeric and the string type set.
     */
    public GateNewSettingVO(int img, String name, int typeValue,String stringValue) {
        this.img = img;
        this.name = name;
        isChecked = false;
        this.typeValue = typeValue;
        this.type = stringValue;
    }
    public GateNewSettingVO(int img, String name, int typeValue) {
        this.img = img;
        this.name = name;
        isChecked = false;
        this.typeValue = typeValue;
    }

    public GateNewSettingVO(int img, String name) {
        this.img = img;
        this.name = name;
        isChecked = false;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * type is left out of this text, so two objects that differ only in type print the same.
     */
    @Override public String toString() {
        return "GateNewSettingVO{" +
                "img=" + img +
                ", name='" + name + '\'' +
                ", checked=" + isChecked +
                ", typeValue=" + typeValue +
                '}';
    }
}
