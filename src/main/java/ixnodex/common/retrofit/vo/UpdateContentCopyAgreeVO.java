/*
 * Holds the status block of the content-translation agreement update. Its StatusVO is reused by
 * the lookup answer. Fields have getters only and stay null until filled.
 */
package ixnodex.common.retrofit.vo;

/**
 * Answer of the content-translation agreement update: its status block.
 */
public class UpdateContentCopyAgreeVO {

    private StatusVO statusVO;

    public StatusVO getStatusVO() {
        return statusVO;
    }

    public static class StatusVO {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
