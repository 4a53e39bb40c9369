/*
 * String return codes from response bodies: Y/N flags, two-digit status codes "00" to "03", and a
 * single-digit success code "0".
 */
package ixnodex.osd.common.network.request;

/*
 * 주요 return code 값 정의
 * for Response Body
 *
 */
public final class IReturn_Code {



    public final static String N = "N";
    public final static String Y = "Y";

    public final static String CODESUCCESS="00";
    public final static String CODENOTUSED="01";
    public final static String CODEALREADY="02";
    public final static String CODEUSED="03";

    public final static String RETURN_CODE_SUCCESS = "0";


}
