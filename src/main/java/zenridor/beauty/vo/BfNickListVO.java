/*
 * Result wrapper carrying a list of nickname entries; the list stays null until set.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * 사용자 목록 VO
 */
public class BfNickListVO extends BfBaseResultVO {

    private List<BfNickInfoVO> nicknameList;			// 사용자 목록

    public List<BfNickInfoVO> getNicknameList() {
        return nicknameList;
    }

    public void setNicknameList( List<BfNickInfoVO> nicknameList ) {
        this.nicknameList = nicknameList;
    }
}
