package com.example.feng.ioa7000.ui.activity.bayonet;

import java.util.List;

/**
 * One filter group as handed to FilterPopupWindow.FilterResult: its title and its options, in
 * the order FilterPopupWindow lists the groups.
 */
public class FilterAttributeNameVo {

    private String name;
    private List<FilterAttributeVo> saleVo;

    public FilterAttributeNameVo(String name, List<FilterAttributeVo> saleVo) {
        this.name = name;
        this.saleVo = saleVo;
    }

    public String getName() {
        return name;
    }

    public List<FilterAttributeVo> getSaleVo() {
        return saleVo;
    }
}
