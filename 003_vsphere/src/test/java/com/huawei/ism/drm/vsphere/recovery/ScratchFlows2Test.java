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
    }
}
