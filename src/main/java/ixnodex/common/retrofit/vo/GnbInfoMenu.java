package ixnodex.common.retrofit.vo;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one navigation menu item with a title, store id, sort order and link. The getters return
 * the raw values, so the title, store id and link may be null.
 */
public class GnbInfoMenu implements  Comparable<GnbInfoMenu>{

    @SerializedName("menuTitle")
    private String menuTitle;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("gnbSortorder")
    private int gnbSortOrder;

    @SerializedName("urlLink")
    private String urlLink;

    public int getGnbSortOrder() {
        return gnbSortOrder;
    }

    @Nullable
    public String getMenuTitle() {
        return menuTitle;
    }

    public String getStoreId() {
        return storeId;
    }

    @Nullable
    public String getUrlLink() {
        return urlLink;
    }

    /**
     * Orders menus by gnbSortOrder ascending, using < and > so that no subtraction can overflow.
     * For example, 2 against 7 returns -1, and equal orders return 0.
     */
    @Override
    public int compareTo(GnbInfoMenu menu) {
        int gnbSortOrder = getGnbSortOrder();
        int menuGnbSortOrder = menu.getGnbSortOrder();
        if( gnbSortOrder < menuGnbSortOrder ){
            return -1;
        }else if( gnbSortOrder > menuGnbSortOrder ){
            return 1;
        }

        return 0;
    }
}
