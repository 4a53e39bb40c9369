/*
 * Holds one colour choice with its colour string and three names. Each field has a plain getter
 * and setter. Nothing is checked, so color may be null or in another form, and any name may be
 * null.
 */
package zenridor.beauty.vo;

/**
 * 피부진단 선택 항목(색상). color is "#RRGGBB"; name_1..3 are its three category names.
 */
public class BfDTColorVO extends BfApiBaseVO {
    private String color;
    private String name_1;
    private String name_2;
    private String name_3;

    public String getColor() {
        return color;
    }

    public String getName_1() {
        return name_1;
    }

    public String getName_2() {
        return name_2;
    }

    public String getName_3() {
        return name_3;
    }

    public void setColor(String aColor) {
        color = aColor;
    }

    public void setName_1(String aName) {
        name_1 = aName;
    }

    public void setName_2(String aName) {
        name_2 = aName;
    }

    public void setName_3(String aName) {
        name_3 = aName;
    }
}
