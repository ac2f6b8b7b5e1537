// Stands in for the host server's class of this name: the result of a discovery parameter check.
package com.huawei.lego.nem.discover.sdk.model;

/**
 * Check result: passed or not, with an error code.
 */
public class DiscParamVilidateResult {
    private boolean result;

    private long errorCode;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }
}
