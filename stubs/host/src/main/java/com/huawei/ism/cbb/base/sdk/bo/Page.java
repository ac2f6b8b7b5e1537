// Stands in for the host server's class of this name: one page of a query result.
package com.huawei.ism.cbb.base.sdk.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of rows with the total row count of the query.
 */
public class Page {
    private List<?> result = new ArrayList<>();

    private long totalCount;

    private int pageNo;

    private int pageSize;

    /** Empty page. */
    public Page() {
    }

    /** Page of rows. */
    public Page(List<?> result, long totalCount, int pageNo, int pageSize) {
        this.result = result;
        this.totalCount = totalCount;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public List<?> getResult() {
        return result;
    }

    public void setResult(List<?> result) {
        this.result = result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
