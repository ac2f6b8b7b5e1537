// Stands in for the host server's class of this name: protection policy template types.
package com.huawei.ism.drm.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Policy template types and the groups of them the plug-in tests.
 */
public final class PolicyTemplateType {
    /** Template types protected by SAN HyperVault. */
    public static final List<Integer> SAN_HYPER_VAULT_POLICYTEMPLATE =
        Collections.unmodifiableList(Arrays.asList(30, 31, 32));

    /** Template types of 4-data-centre replication. */
    public static final List<Integer> REP_4DC_POLICYTEMPLATE =
        Collections.unmodifiableList(Arrays.asList(35, 36, 38, 39));

    private PolicyTemplateType() {
    }

    /** Policy template type. */
    public enum POLICY_TEMPLATE_E {
        /** Array snapshot. */
        ARRAY_SNAPSHOT(2),
        /** Array SAN HyperVault. */
        ARRAY_SAN_HYPERVAULT(30),
        /** Array replication over four data centres. */
        ARRAY_REP_4DC(35);

        private final int value;

        POLICY_TEMPLATE_E(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
