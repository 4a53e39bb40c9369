package zenridor.beauty.vo;

import java.util.List;

/**
 * Holds header data for a detail view: eleven String fields plus a list of BfUserInfo users. Every
 * field is stored and read through a plain setter and getter, with no checks, conversion or
 * defaults, so any field never set stays null. It inherits the Gson-based toString from
 * BfApiBaseVO, so logging an instance prints all of these fields as JSON.
 */
public class BfDetailViewHeadVO extends BfBaseResultVO {
    private String bgImagePath;
    private String bgImageTitle;
    /**
     * This is a single String despite the plural name; splitting it into separate names, if
     * needed, is left to callers.
     */
    private String btnNames;
    private String diagBnnrUrl;
    private String diagImagePath;
    private String diagText1;
    private String diagText2;
    private String diagTitle;
    /**
     * The flag is stored as raw text and nothing here turns it into a boolean, so callers must
     * compare the string value themselves.
     */
    private String diagYN;
    private String galType;
    private String mainTitle;
    /**
     * The list is null until setUsers is called, and getUsers returns this same reference, so
     * changes made through the returned list also change this object.
     */
    private List<BfUserInfo> users;

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getBgImageTitle() {
        return bgImageTitle;
    }

    public String getBtnNames() {
        return btnNames;
    }

    public String getDiagBnnrUrl() {
        return diagBnnrUrl;
    }

    public String getDiagImagePath() {
        return diagImagePath;
    }

    public String getDiagText1() {
        return diagText1;
    }

    public String getDiagText2() {
        return diagText2;
    }

    public String getDiagTitle() {
        return diagTitle;
    }

    public String getDiagYN() {
        return diagYN;
    }

    public String getGalType() {
        return galType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public List<BfUserInfo> getUsers() {
        return users;
    }

    public void setBgImagePath(String aBgImagePath) {
        bgImagePath = aBgImagePath;
    }

    public void setBgImageTitle(String aBgImageTitle) {
        bgImageTitle = aBgImageTitle;
    }

    public void setBtnNames(String aBtnNames) {
        btnNames = aBtnNames;
    }

    public void setDiagBnnrUrl(String aDiagBnnrUrl) {
        diagBnnrUrl = aDiagBnnrUrl;
    }

    public void setDiagImagePath(String aDiagImagePath) {
        diagImagePath = aDiagImagePath;
    }

    public void setDiagText1(String aDiagText1) {
        diagText1 = aDiagText1;
    }

    public void setDiagText2(String aDiagText2) {
        diagText2 = aDiagText2;
    }

    public void setDiagTitle(String aDiagTitle) {
        diagTitle = aDiagTitle;
    }

    public void setDiagYN(String aDiagYN) {
        diagYN = aDiagYN;
    }

    public void setGalType(String aGalType) {
        galType = aGalType;
    }

    public void setMainTitle(String aMainTitle) {
        mainTitle = aMainTitle;
    }

    /**
     * The caller's list is stored without copying, so later changes the caller makes to it appear
     * here too.
     */
    public void setUsers(List<BfUserInfo> aUsers) {
        users = aUsers;
    }
}
