package ixnodex.common.retrofit.vo;

/**
 * Answer of the content-translation agreement lookup: the status block and the stored agreement.
 */
public class SelectContentCopyAgreeVO {

    private UpdateContentCopyAgreeVO.StatusVO statusVO;
    private String agreeFlag;
    private String tgtLangCd;

    public UpdateContentCopyAgreeVO.StatusVO getStatusVO() {
        return statusVO;
    }

    public String getAgreeFlag() {
        return agreeFlag;
    }

    public String getTgtLangCd() {
        return tgtLangCd;
    }
}
