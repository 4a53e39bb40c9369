package com.melrorix.dfs.ec.common.recyclerview.vo;

/**
 * One entry of the event / today's-benefit layer, as the page sends it ("images" array): two title lines, two sub
 * titles, a colour, a date, up to three labels and an image.
 */
public class EventLayerVO {
    private String title1;
    private String title2;
    private String subTitle1;
    private String subTitle2;
    private String color;
    private String date;
    private String label1;
    private String label2;
    private String label3;
    private String imgUrl;
    private String link;
    private String textColor;

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getColor() {
        return color;
    }

    public String getDate() {
        return date;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTextColor() {
        return textColor;
    }
}
