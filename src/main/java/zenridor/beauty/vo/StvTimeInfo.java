/*
 * Holds a product code with start and end seconds, plus a lookup that finds a product's earliest
 * start.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * 라이브온 시간정보.
 */
public class StvTimeInfo extends BfApiBaseVO {
    /*PROD_ID상품코드
    START_SEC 시작시간(초)
    END_SEC 끝시간(초)
     */
    private long START_SEC;
    private long END_SEC;
    private String PROD_ID;


    /**
     * 상품코드가 같은 항목 중 가장 이른 시작시간(초), 없으면 -1
     */
    public static int findStartSecond(String skuNo, List<StvTimeInfo> timeInfoList){
        int startSec = -1;
        for(StvTimeInfo itemTi : timeInfoList){
            if(skuNo.equals(itemTi.getPROD_ID())){
                // Trace for skuNo P1 over (P1,30), (P2,5), (P1,12): startSec goes -1, then 30,
                // then 12, and 12 is returned. A null skuNo throws, a null PROD_ID never matches,
                // and the long is cast to int.
                if(startSec > itemTi.getSTART_SEC() || startSec < 0){
                    startSec = (int)itemTi.getSTART_SEC();
                }
            }
        }

        if(startSec < 0){
            return -1;
        }else{
            return startSec;
        }
    }

    public long getEND_SEC() {
        return END_SEC;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public long getSTART_SEC() {
        return START_SEC;
    }

    public void setEND_SEC(long END_SEC) {
        this.END_SEC = END_SEC;
    }

    public void setPROD_ID(String PROD_ID) {
        this.PROD_ID = PROD_ID;
    }

    public void setSTART_SEC(long START_SEC) {
        this.START_SEC = START_SEC;
    }
}
