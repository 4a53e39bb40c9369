/*
 * Holds two nullable Integer ids, one for a text image and one for a guide image, which are set by
 * the constructor and can be read or replaced later through getters and setters.
 */
package com.melrorix.dfs.ec.common.data;

public class ModelGuideItem {
    private Integer idTextImage;
    private Integer idGuideImage;
    public ModelGuideItem(Integer idTextImage, Integer idGuideImage) {
        this.idTextImage = idTextImage;
        this.idGuideImage = idGuideImage;
    }
    public Integer getIdGuideImage() {
        return idGuideImage;
    }

    public Integer getIdTextImage() {
        return idTextImage;
    }

    public void setIdGuideImage(Integer idGuideImage) {
        this.idGuideImage = idGuideImage;
    }

    public void setIdTextImage(Integer idTextImage) {
        this.idTextImage = idTextImage;
    }
}
