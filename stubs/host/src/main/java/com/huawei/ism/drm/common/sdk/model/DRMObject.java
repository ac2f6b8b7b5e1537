// Stands in for the host server's class of this name: the base of DR business objects identified by a uuid.
package com.huawei.ism.drm.common.sdk.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * DR object with a uuid (its key when a subclass is stored).
 */
@MappedSuperclass
public class DRMObject implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
