package com.selnevio.protocol.freegis2;

/**
 * Fill of a polygon: colour as "r/g/b" or a texture symbol, and a transparency 0-255.
 */
public class FillStyle {

    protected String color;
    protected int transparency;
    protected String texturePattern;

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int value) {
        this.transparency = value;
    }

    public String getTexturePattern() {
        return texturePattern;
    }

    public void setTexturePattern(String value) {
        this.texturePattern = value;
    }

}
