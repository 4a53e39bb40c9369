/*
 * Parcelable record of one product, holding string fields plus a selected flag. writeToParcel and
 * the Parcel constructor handle the fields in the same order, so the two must change together.
 * setSize and setColor clean up their input: when the value splits into exactly two parts and the
 * second part matches a decoded keyword, only the first part is kept.
 */
package com.ixnodex.tplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtil;
import app.util.ContentItem;
import app.util.KeyValue2;

public class TPGoodInfo implements Parcelable {
    public static final Parcelable.Creator<TPGoodInfo> CREATOR
            = new Parcelable.Creator<TPGoodInfo>() {

        public TPGoodInfo createFromParcel(Parcel in) {
            return new TPGoodInfo(in);
        }

        public TPGoodInfo[] newArray(int size) {
            return new TPGoodInfo[size];
        }
    };

    /**
     * Price is kept as the string it was given and is never parsed.
     */
    private String goodsCode;   // goods code
    private String goodsName;   // goods name
    private String goodsPrice;  // goods price
    private String imageUrl;    // image url
    private String size;        // size

    private String color;       // color
    private String category;    // category
    private String brandName;   // brand
    private String linkUrl;     // goods page

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Defaults to false and is carried through parceling as a single byte.
     */
    private boolean checked;    // selected

    public TPGoodInfo() {
    }

    /**
     * Assigns size and color directly, skipping the splitting in setSize and setColor; category,
     * brandName and linkUrl stay null.
     */
    public TPGoodInfo(String code, String name, String imageUrl, String price, String size, String color) {
        this.goodsCode = code;
        this.goodsName = name;
        this.imageUrl = imageUrl;
        this.goodsPrice = price;
        this.size = size;
        this.color = color;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later field.
     */
    public TPGoodInfo(Parcel in) {
        goodsCode = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
        imageUrl = in.readString();
        size = in.readString();
        color = in.readString();
        category = in.readString();
        brandName = in.readString();
        linkUrl = in.readString();

        checked = in.readByte() != 0;     // checked == true if byte != 0
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSize(String size) {
        // split treats the separator as a regex and drops trailing empty parts, so a value ending
        // in the separator gives one part and is stored whole.
        String[] parsedSize = size.split(ContentItem.decodeXor(""));

        // One part or three or more parts keep the input unchanged.
        if (parsedSize.length == 2) {

            String sizeType = parsedSize[1];

            if (AppUtil.isEmpty(sizeType)) {

                this.size = size;

            } else if (!sizeType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {

                // A second part that differs from the keyword, ignoring case, keeps the full
                // input.
                this.size = size;

            } else {

                // The second part matched the keyword, so only the first part is stored. If the
                // first part is empty, size keeps its previous value, which is null on a fresh
                // object.
                String sizeValue = parsedSize[0];

                if (!AppUtil.isEmpty(sizeValue)) {

                    this.size = sizeValue;
                }
            }

        } else {

            this.size = size;
        }
    }

    public void setColor(String color) {
        // Same rules as setSize: only a two-part value whose second part matches the keyword is
        // cut down to its first part.
        String[] parsedColor = color.split(ContentItem.decodeXor(""));

        if (parsedColor.length == 2) {

            String colorType = parsedColor[1];

            if (AppUtil.isEmpty(colorType)) {

                this.color = color;

            } else if (!colorType.equalsIgnoreCase(KeyValue2.decodeXor(""))) {

                this.color = color;

            } else {

                String colorValue = parsedColor[0];

                if (!AppUtil.isEmpty(colorValue)) {

                    this.color = colorValue;
                }
            }

        } else {

            this.color = color;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getGoodsPrice() {
        return this.goodsPrice;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getSize() {
        return this.size;
    }

    public String getColor() {
        return this.color;
    }

    public String getCategory() {
        return this.category;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
        dest.writeString(imageUrl);
        dest.writeString(size);
        dest.writeString(color);
        dest.writeString(category);
        dest.writeString(brandName);
        dest.writeString(linkUrl);

        dest.writeByte((byte) (checked ? 1 : 0));     // if checked == true, byte == 1
    }
}
