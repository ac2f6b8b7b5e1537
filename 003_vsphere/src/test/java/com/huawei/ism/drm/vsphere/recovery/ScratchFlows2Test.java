package com.huawei.ism.drm.vsphere.recovery;

import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import org.junit.Test;

public class ScratchFlows2Test extends HostTestBase {
    @Test
    public void scratch() throws Exception {
        if (System.getProperty("flows2.inv") != null) {
            startVcenter(System.getProperty("flows2.inv"));
        }
        System.out.println(discover());
        for (Object mo : CommonDAOLocator.getMoDao().getAllMo(ManagedObject.class)) {
            System.out.println("MO " + mo.getClass().getSimpleName() + " " + ((ManagedObject) mo).getUuid() + " " + ((ManagedObject) mo).getName());
        }
        String f = System.getProperty("flows2.cmds");
        if (f != null) {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(f))) {
                if (!line.trim().isEmpty()) {
                    System.out.println("CMD> " + line + "\n" + host.execute(line));
                }
            }
        }
        for (Object row : CommonDAOLocator.getBaseDao().getHibernateTemplate().find("select vds.id.vmUuid, vds.id.lunWwn from VmDataStore vds")) {
            System.out.println("VDS> " + java.util.Arrays.toString((Object[]) row));
        }
        for (Object row : CommonDAOLocator.getBaseDao().getHibernateTemplate().find("select wwn, devSn, lunId from Lun")) {
            System.out.println("LUN> " + java.util.Arrays.toString((Object[]) row));
        }
        for (Object mo : CommonDAOLocator.getMoDao().getAllMo(com.huawei.ism.drm.vsphere.sdk.model.VsphereVirtualMachine.class)) {
            System.out.println("VM> " + com.huawei.ism.drm.host.JsonArgs.write(mo).replace("\n", " "));
        }
        for (Object mo : CommonDAOLocator.getMoDao().getAllMo(com.huawei.ism.drm.vsphere.sdk.model.VsphereDataStore.class)) {
            System.out.println("DS> " + com.huawei.ism.drm.host.JsonArgs.write(mo).replace("\n", " "));
        }
    }
}
