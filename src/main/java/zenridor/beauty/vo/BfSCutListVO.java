/*
 * Wraps the recommended-category list with accessors that tolerate an unset list.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * 추천 카테고리 목록 VO
 */
public class BfSCutListVO extends BfBaseResultVO {

    private List<BfSCutInfoVO> scutList = null;			// 추천 카테고리

    /**
     * Returns 0 while the list is unset.
     */
    public int getListCount(){
        if( scutList == null ){
            return 0;
        }
        return scutList.size();
    }
    /**
     * Returns null when the list is unset or position ≥ size; for example, size 3 and position 3
     * give null. A negative position is not checked and reaches List.get, which throws.
     */
    public BfSCutInfoVO getListItem( int position ){
        if( scutList == null ){
            return null;
        }
        if( scutList.size() <= position ){
            return null;
        }
        return scutList.get(position);
    }
    public List<BfSCutInfoVO> getScutList() {
        return scutList;
    }

    public void setScutList( List<BfSCutInfoVO> scutList ) {
        this.scutList = scutList;
    }
}
