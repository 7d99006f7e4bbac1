package com.example.feng.ioa7000.ui.activity.bayonet;

/**
 * One option of a filter group as handed to FilterPopupWindow.FilterResult: the search code of
 * the option (State.getSearchType(), e.g. "Normal", "man", "30", "-1") and whether it was chosen.
 */
public class FilterAttributeVo {

    private String goodsAndValId;
    private boolean checked;

    public FilterAttributeVo(String goodsAndValId, boolean checked) {
        this.goodsAndValId = goodsAndValId;
        this.checked = checked;
    }

    public String getGoodsAndValId() {
        return goodsAndValId;
    }

    public boolean isChecked() {
        return checked;
    }
}
