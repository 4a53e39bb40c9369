/*
 * Holds one recommended-category shortcut that shows as an image icon or as a short text icon with
 * optional colours. isImageType chooses the mode, and getText2Char shortens the text.
 */
package zenridor.beauty.vo;

/**
 * 추천 카테고리 정보 VO
 */
public class BfSCutInfoVO extends BfApiBaseVO {

    private String linkUrl;			// 이동링크주소
    private String iconType;		// 아이콘타입(IMAGE,TEXT)
    private String imageFilePath;	// 이미지경로
    private String textIconText;	// 아이콘타입이 TEXT 값

    // 텍스트 배경색상값 -> #808080  	// NULL 또는 값이 없을경우 화면디자인에 명시된 색상값으로...
    // 폰트 색상값 -> #FFFFFF
    private String textBgColor;
    private String textFontColor;
    //~ gettter/setter


    public boolean isImageType(){
        // Case-sensitive: only exactly "IMAGE" qualifies. It also needs a non-empty path, so
        // "IMAGE" with a null path returns false and the text form applies.
        if( !"IMAGE".equals(iconType) ){
            return false;
        }
        return imageFilePath != null && !imageFilePath.isEmpty();
    }

    public String getIconType() {
        return iconType;
    }
    public void setIconType( String iconType ) {
        this.iconType = iconType;
    }
    public String getImageFilePath() {
        return imageFilePath;
    }
    public void setImageFilePath( String imageFilePath ) {
        this.imageFilePath = imageFilePath;
    }
    /**
     * Keeps at most the first two UTF-16 chars. For example, "Lipstick" gives "Li", "A" stays "A",
     * and null gives "".
     */
    public String getText2Char(){
        if( textIconText == null ){
            return "";
        }

        // 3char 이상은 2자리 출력
        if( textIconText.length() > 2 ){
            return textIconText.substring(0, 2);
        }

        return textIconText;
    }
    public String getTextIconText() {
        return textIconText;
    }
    public void setTextIconText( String textIconText ) {
        this.textIconText = textIconText;
    }

    public String getTextBgColor() {
        return textBgColor;
    }
    public void setTextBgColor( String textBgColor) {
        this.textBgColor = textBgColor;
    }
    public String getTextFontColor() {
        return textFontColor;
    }
    public void setTextFontColor( String textFontColor ) {
        this.textFontColor = textFontColor;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public void setLinkUrl( String linkUrl ) {
        this.linkUrl = linkUrl;
    }
}
