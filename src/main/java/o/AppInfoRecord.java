package o;

/** The seven values of an app-info link the older web shop's page opens (its query parameters, in order). */
public class AppInfoRecord {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;
}
