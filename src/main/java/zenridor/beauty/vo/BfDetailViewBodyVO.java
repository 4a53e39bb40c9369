package zenridor.beauty.vo;

import java.util.List;

/**
 * Wraps a result's list of BfDetailViewInfoVO objects, which stays null until setObjList is
 * called.
 */
public class BfDetailViewBodyVO extends BfBaseResultVO {
    private List<BfDetailViewInfoVO> objList;

    public List<BfDetailViewInfoVO> getObjList() {
        return objList;
    }

    public void setObjList(List<BfDetailViewInfoVO> aObjList) {
        objList = aObjList;
    }
}
