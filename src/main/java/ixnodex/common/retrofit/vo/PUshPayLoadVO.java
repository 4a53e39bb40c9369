/*
 * Carries the identifiers of a push message: a uuid and two sequence strings. The fields are
 * package-private, so code in the same package can read them without getters. The no-argument
 * constructor leaves all three null for filling through setters. The three-argument constructor
 * sets them in uuid, pushSeq, pushMobileSeq order.
 */
package ixnodex.common.retrofit.vo;

/**
 * <h2>PUshPayLoadVO</h2>
 * <pre>
 * PUSH 페이로드 VO
 * </pre>
 */

public class PUshPayLoadVO {
    String uuid;
    String  pushSeq;
    String  pushMobileSeq;

    public PUshPayLoadVO() {
    }

    public String getPushMobileSeq() {
        return pushMobileSeq;
    }

    public String getPushSeq() {
        return pushSeq;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPushMobileSeq(String pushMobileSeq) {
        this.pushMobileSeq = pushMobileSeq;
    }

    public void setPushSeq(String pushSeq) {
        this.pushSeq = pushSeq;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints the raw fields, so an unset value appears as 'null'.
     */
    @Override
    public String toString() {
        return "PUshPayLoadVO{" +
                "uuid='" + uuid + '\'' +
                ", pushSeq='" + pushSeq + '\'' +
                ", pushMobileSeq='" + pushMobileSeq + '\'' +
                '}';
    }

    public PUshPayLoadVO(String uuid, String pushSeq, String pushMobileSeq) {
        this.uuid = uuid;
        this.pushSeq = pushSeq;
        this.pushMobileSeq = pushMobileSeq;
    }
}
