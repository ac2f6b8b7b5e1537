/*
 * Carries one filter name/value pair, a sort column and a sort direction as plain mutable fields.
 * IVsphereService.getHostByVCenter takes it in place of separate arguments.
 */
package com.huawei.ism.drm.vsphere.sdk.vo;

/**
 * Sorting and filtering of a page query: one filter (name and value) and one sort column.
 */
public class QueryViews {

    private String filterName;

    private String filterValue;

    private String orderBy;

    /**
     * This is false unless setAsc(true) is called.
     */
    private boolean asc;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
