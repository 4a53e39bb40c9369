package zenridor.beauty.vo;

import java.util.List;

/**
 * Holds one question's item name and its BfDTColorVO options; BfDTListVO.isQuestionSize rejects
 * any question whose list is null or has fewer than four entries.
 */
public class BfDTInfoVO extends BfApiBaseVO {
    private String itemName;
    private List<BfDTColorVO> selList;

    public String getItemName() {
        return itemName;
    }

    public List<BfDTColorVO> getSelList() {
        return selList;
    }

    public void setItemName(String aItemName) {
        itemName = aItemName;
    }

    public void setSelList(List<BfDTColorVO> aSelList) {
        selList = aSelList;
    }
}
