/*
 * Exercises IVsphereService queries through the host's `call` command. The query inventory is
 * started and discovered once for all tests. call parses each reply as JSON and parses it a second
 * time when the reply is a JSON string holding JSON. values and names then pull one field out of
 * each element of an array. Invalid arguments are expected to produce replies that start with
 * BAD_PARAM, while some unknown IDs produce null, "false" or empty results instead; each test
 * records which case applies.
 */
package com.huawei.ism.drm.vsphere.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.ism.drm.vsphere.HostTestBase;
import com.huawei.ism.drm.vsphere.discovery.TestInventories;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The queries of IVsphereService through the host's "call" command, on a discovered vCenter stand-in with a
 * cluster (host-9, vm1) and a standalone host (host-10, vm2), two networks.
 */
public class VsphereQueriesTest extends HostTestBase {
    private static final String VC = TestInventories.VC_UUID;

    /**
     * IDs of the cluster and of the standalone host's compute resource, used as filters.
     */
    private static final String CLUSTER = VC + ":domain-c7";

    private static final String STANDALONE = VC + ":domain-s20";

    /**
     * Prefix of the host's reply when a call is refused for bad arguments.
     */
    private static final String BAD_PARAM = "ERROR 1073947393";

    /** Discovers the query inventory (operator 1 is granted the vCenter). */
    @BeforeClass
    public static void discoverQueryInventory() throws Exception {
        startVcenter("/query-inventory.json");
        discover();
    }

    private static JsonNode call(String args) throws Exception {
        JsonNode node = JsonArgs.mapper().readTree(exec("call IVsphereService " + args));
        // Example: the reply "\"[{...}]\"" first parses to a text node, and parsing its text again
        // gives the array.
        return node.isTextual() ? JsonArgs.mapper().readTree(node.asText()) : node;
    }

    private static List<String> values(JsonNode list, String field) {
        List<String> result = new ArrayList<>();
        // path returns a missing node for an absent field, and asText turns that into "", so a
        // missing field shows up as an empty string rather than an exception.
        list.forEach(item -> result.add(item.path(field).asText()));
        return result;
    }

    private static List<String> names(JsonNode page) {
        // Paged replies hold their items under "result".
        return values(page.path("result"), "name");
    }

    @Test
    public void vcentersOfSiteInUserScope() throws Exception {
        // Arguments are site, sort field, page 1, page size 10, ascending, and operator. Only
        // operator 1 has the vCenter, so operator 2 below gets no results, and so does an unknown
        // site.
        JsonNode page = call("pageQueryAllVsphereBySiteId " + SITE_ID + " name 1 10 true 1");
        assertEquals(1, page.path("totalCount").asInt());
        JsonNode vc = page.path("result").get(0);
        assertEquals(VC, vc.path("deviceSn").asText());
        // The two child resources are the cluster and the standalone host.
        assertEquals(2, vc.path("childResources").size());
        assertEquals(0, call("pageQueryAllVsphereBySiteId " + SITE_ID + " name 1 10 true 2").path("result").size());
        assertEquals(0, call("pageQueryAllVsphereBySiteId nosite name 1 10 true 1").path("result").size());
    }

    @Test
    public void virtualMachinesPagedAndFiltered() throws Exception {
        assertEquals(List.of("vm1", "vm2"), values(call("getVirtualMachinesByVsphere " + VC), "name"));
        // With page 2 and page size 1, sorted by name, totalCount still reports both VMs, and the
        // only item returned is the second one, vm2.
        JsonNode page2 = call("pageQueryVirtualMachinesByVsphere " + VC + " null name 2 1 true null null");
        assertEquals(2, page2.path("totalCount").asInt());
        assertEquals(List.of("vm2"), names(page2));
        assertEquals(List.of("vm1"), names(call("pageQueryVirtualMachinesByVsphere " + VC + " " + CLUSTER
            + " null 1 10 true null null")));
        assertEquals(List.of("vm2"), names(call("pageQueryVirtualMachinesByVsphere " + VC + " " + STANDALONE
            + " null 1 10 true null null")));
        // Filters by field and value. Filtering on status 4 matches both VMs.
        assertEquals(List.of("vm2"), names(call("pageQueryVirtualMachinesByVsphere " + VC + " null null 1 10 true name vm2")));
        assertEquals(List.of("vm1", "vm2"), names(call("pageQueryVirtualMachinesByVsphere " + VC
            + " null null 1 10 true status 4")));
        // An unknown compute resource ID is refused rather than returning an empty page.
        assertTrue(host.execute("call IVsphereService pageQueryVirtualMachinesByVsphere " + VC + " " + VC
            + ":domain-x null 1 10 true null null").startsWith(BAD_PARAM));
    }

    @Test
    public void vcenterAndComputeResources() throws Exception {
        assertEquals("VirtualCenter", call("getVsphereCenter " + VC).path("apiType").asText());
        assertEquals(SITE_ID, call("getDrVsphereCenter " + VC).path("siteId").asText());
        assertEquals("Cluster1", call("getVsphereComputeResource " + CLUSTER).path("name").asText());
        JsonNode all = call("getAllComputeResByVcenterUuid " + VC);
        assertEquals(List.of("Cluster", "Host"), values(all, "type"));
        // Two resource pools map to two compute resources.
        JsonNode byPools = call("getCompResByResPools [\"" + VC + ":resgroup-8\",\"" + VC + ":resgroup-21\"]");
        assertEquals(2, byPools.size());
        // An unknown vCenter here gives JSON null, while an unknown vCenter in
        // getAllComputeResByVcenterUuid is refused with BAD_PARAM.
        assertTrue(call("getDrVsphereCenter nope").isNull());
        assertTrue(host.execute("call IVsphereService getVsphereCenter \"\"").startsWith(BAD_PARAM));
        assertTrue(host.execute("call IVsphereService getAllComputeResByVcenterUuid nope").startsWith(BAD_PARAM));
    }

    @Test
    public void hostsPagedAndNvmeChange() throws Exception {
        JsonNode page = call("getHostByVCenter " + VC + " 1 10 {\"orderBy\":\"name\",\"asc\":true}");
        assertEquals(List.of("192.0.2.9", "192.0.2.10"), values(page.path("result"), "ipAddress"));
        // Setting the NQN on host-10 makes the NVME filter find only that host. An unknown host
        // returns "false" instead of an error.
        assertEquals("true", exec("call IVsphereService modifVsphereHostSystem " + VC + ":host-10 nqn.2014-08.test:host10"));
        JsonNode nvme = call("getHostByVCenter " + VC + " 1 10 {\"filterName\":\"NVME\",\"filterValue\":\"nqn.2014-08.test:host10\"}");
        assertEquals(List.of("esx2.example.local"), names(nvme));
        assertEquals("false", exec("call IVsphereService modifVsphereHostSystem " + VC + ":host-99 nqn.2014-08.test:x"));
    }

    @Test
    public void networksForRecovery() throws Exception {
        assertEquals(List.of("Backup Network", "VM Network"), values(call("getRecoveryVirtualNetWorkByVsphere " + VC), "name"));
        // An empty host or cluster ID returns both networks of the vCenter, while the cluster sees
        // only the network that vm1 uses.
        assertEquals(2, call("getNetWorkByHostOrClusterId " + VC + " \"\"").size());
        JsonNode ofCluster = call("getNetWorkByHostOrClusterId " + VC + " " + CLUSTER);
        assertEquals(List.of("VM Network"), values(ofCluster, "remoteNetworkName"));
        assertTrue(ofCluster.get(0).path("usedVirtualMachines").asText().contains("vm1"));
        assertEquals(2, call("getNetWorkByHostOrClusterId " + VC + " " + STANDALONE).size());
        assertTrue(host.execute("call IVsphereService getNetWorkByHostOrClusterId \"\" null").startsWith(BAD_PARAM));
    }

    @Test
    public void protectGroupsOfVm() throws Exception {
        exec("pg create {\"name\":\"pg1\",\"vms\":[\"vm1\",\"vm2\"],\"template\":{\"type\":2}}");
        exec("pg create {\"name\":\"pg2\",\"vms\":[\"vm1\"],\"template\":{\"type\":2}}");
        JsonNode ofVm1 = call("getProtectGroupByVmUuid " + VC + ":vm-31");
        // Compared as a set because the order of the groups in the reply is not fixed.
        assertEquals(Set.of("pg1", "pg2"), new HashSet<>(values(ofVm1, "name")));
        assertEquals(List.of("pg1"), values(call("getProtectGroupByVmUuid " + VC + ":vm-32"), "name"));
        // An empty VM UUID gives an empty list rather than an error.
        assertEquals(0, call("getProtectGroupByVmUuid \"\"").size());
    }
}
