package zenridor.beauty.vo;

import java.util.List;

public class BfDTListVO extends BfBaseResultVO {
    private List<BfDTInfoVO> questionList;

    public List<BfDTInfoVO> getQuestionList() {
        return questionList;
    }

    /**
     * 질문 리스트가 없거나 비어 있으면 true를 반환한다.
     *
     * @return
     */
    public boolean isQuestionEmpty() {
        // A null list counts as empty, the same as a list with zero items.
        if (questionList == null)
            return true;

        return !(questionList.size() > 0);
    }

    /**
     * 질문 리스트가 있고 모든 질문이 4개 이상의 선택 항목을 가질 때만 true를 반환한다.
     *
     * @return
     */
    public boolean isQuestionSize() {
        // A null or empty list is never valid here.
        if (questionList == null)
            return false;
        if (questionList.size() <= 0)
            return false;

        // One question with a null or short choice list fails the whole list; choice sizes 4, 5, 3
        // give false.
        for (BfDTInfoVO dto : questionList) {
            List<BfDTColorVO> subItem = dto.getSelList();
            if (subItem == null)
                return false;

            // 선택 항목(색상)은 최소 4개가 필요하다
            if (subItem.size() < 4) {
                return false;
            }
        }
        return true;
    }

    public void setQuestionList(List<BfDTInfoVO> aQuestionList) {
        questionList = aQuestionList;
    }

}
