package com.melrorix.dfs.ec.common.spinner;

/**
 * One entry of the country / language spinner: a flag image and the country's name.
 */
public class SpinnerImgTxtVO {
    private final int countryFlag;
    private final String countryName;

    public SpinnerImgTxtVO(int countryFlag, String countryName) {
        this.countryFlag = countryFlag;
        this.countryName = countryName;
    }

    public int getCountryFlag() {
        return countryFlag;
    }

    public String getCountryName() {
        return countryName;
    }
}
