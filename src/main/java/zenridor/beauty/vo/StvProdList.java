/*
 * Adds two lists to the base result type, one of product entries and one of live-on time entries;
 * each is null until set.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * 상품 리스트..
 */
public class StvProdList  extends BfBaseResultVO {
    private List<StvProdInfo> PROD_LIST;
    /**
     * Its element type is the one StvTimeInfo.findStartSecond scans.
     */
    private List<StvTimeInfo> LIVEON_LIST;

    public List<StvTimeInfo> getLIVEON_LIST() {
        return LIVEON_LIST;
    }

    public List<StvProdInfo> getPROD_LIST() {
        return PROD_LIST;
    }

    public void setLIVEON_LIST(List<StvTimeInfo> LIVEON_LIST) {
        this.LIVEON_LIST = LIVEON_LIST;
    }

    public void setPROD_LIST(List<StvProdInfo> PROD_LIST) {
        this.PROD_LIST = PROD_LIST;
    }
}
