/*
 * Stand-in for the host server's class Lun: a LUN of a storage array, kept in the database; its
 * parent managed object is the array's storage pool, whose parent is the array.
 */
package com.huawei.ism.array.sdk.model;

import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A LUN of a storage array (a storage resource whose id is the LUN id and identifier the WWN).
 */
@Entity
@Table(name = "ARRAY_LUN")
public class Lun extends StorageResource
{
    private static final long serialVersionUID = 1L;

    @Id
    private String uuid;

    private String devSn;

    private String lunId;

    private String name;

    private String wwn;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "PARENT_UUID")
    private ManagedObject parentMo;

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    @Override
    public String getDevSn()
    {
        return devSn;
    }

    @Override
    public void setDevSn(String devSn)
    {
        this.devSn = devSn;
    }

    public String getLunId()
    {
        return lunId;
    }

    public void setLunId(String lunId)
    {
        this.lunId = lunId;
    }

    /**
     * Resource id of the LUN on its array (its LUN id).
     *
     * @return LUN id
     */
    @Override
    public String getResourceId()
    {
        return lunId;
    }

    /**
     * Identifier of the LUN as hosts see it (its WWN).
     *
     * @return WWN
     */
    @Override
    public String getResourceIndentifier()
    {
        return wwn;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getWwn()
    {
        return wwn;
    }

    public void setWwn(String wwn)
    {
        this.wwn = wwn;
    }

    public ManagedObject getParentMo()
    {
        return parentMo;
    }

    public void setParentMo(ManagedObject parentMo)
    {
        this.parentMo = parentMo;
    }
}
