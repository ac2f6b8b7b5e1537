/*
 * Stand-in for the host server's class DataStore: a virtualization datastore (base of the plug-in's datastore class).
 */
package com.huawei.ism.drm.virtualization.sdk.model;

import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A virtualization datastore (base of the plug-in's datastore class).
 */
@Entity
@Table(name = "VIRT_DATASTORE")
public class DataStore extends ManagedObject
{
    private static final long serialVersionUID = 1L;
}
