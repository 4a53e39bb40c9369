package com.melrorix.dfs.ec.common.gate;

import java.util.List;

/**
 * Answer of the gate banner APIs (RetrofitUtil.getGatePage / getSmallGatePage): the banners in "list".
 */
public class GatePageAdminResultVO {
    private String result;
    private List<GatePageAdminViewVO> list;

    public String getResult() {
        return result;
    }

    public List<GatePageAdminViewVO> getList() {
        return list;
    }
}
