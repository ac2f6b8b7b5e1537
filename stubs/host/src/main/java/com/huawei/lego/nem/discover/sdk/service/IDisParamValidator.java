// Stands in for the host server's interface of this name: checks discovery parameters of a device type.
package com.huawei.lego.nem.discover.sdk.service;

import com.huawei.lego.nem.discover.sdk.model.DiscParamVilidateResult;
import com.huawei.lego.nem.discover.sdk.model.DiscoveryPolicy;

/**
 * Discovery parameter check of one device type.
 */
public interface IDisParamValidator {
    /** The device type the validator is for. */
    String getValidatorKey();

    /** Checks the policy. */
    DiscParamVilidateResult validate(DiscoveryPolicy policy);
}
