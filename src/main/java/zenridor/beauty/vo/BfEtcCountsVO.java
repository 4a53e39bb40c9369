package zenridor.beauty.vo;

/**
 * Adds two int counts to the fields of BfBaseResultVO; a count that is never set reads as 0, not
 * null.
 */
public class BfEtcCountsVO extends BfBaseResultVO {
    private int goodCnt;
    private int replyCnt;

    public int getGoodCnt() {
        return goodCnt;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setGoodCnt(int aGoodCnt) {
        goodCnt = aGoodCnt;
    }

    public void setReplyCnt(int aReplyCnt) {
        replyCnt = aReplyCnt;
    }

}
