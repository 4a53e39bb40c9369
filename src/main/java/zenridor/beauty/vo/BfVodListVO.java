/*
 * Adds a list of video entries to the base result type; the list is null until set.
 */
package zenridor.beauty.vo;

import java.util.List;

public class BfVodListVO extends BfBaseResultVO {
    private List<BfVodInfoVO> vodList;//동영상 파일 정보(VOD_INFO[])

    public List<BfVodInfoVO> getVodList() {
        return vodList;
    }

    public void setVodList(List<BfVodInfoVO> vodList) {
        this.vodList = vodList;
    }
}
