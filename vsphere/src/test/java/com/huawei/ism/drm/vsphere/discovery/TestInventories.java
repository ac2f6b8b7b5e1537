package com.huawei.ism.drm.vsphere.discovery;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Variants of the default test inventory, made in the test: the inventory tree is read, changed and handed
 * to the vCenter stand-in as a stream.
 */
public final class TestInventories {
    /** Instance uuid of the test inventory's vCenter (the stored VsphereCenter's uuid). */
    public static final String VC_UUID = "5a1f0c2e-0000-4000-8000-00000000c001";

    /**
     * One shared mapper both reads the tree and writes it back as bytes.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private TestInventories() {
    }

    /** The default test inventory as a tree. */
    public static ObjectNode load() throws IOException {
        try (InputStream in = TestInventories.class.getResourceAsStream("/test-inventory.json")) {
            // The cast assumes the top level of the resource is a JSON object.
            return (ObjectNode) MAPPER.readTree(in);
        }
    }

    /** The object with the id. */
    public static ObjectNode object(ObjectNode inventory, String id) {
        // path() gives a missing node rather than null, so an inventory without "objects" finds
        // nothing and ends in the exception below.
        for (JsonNode mo : inventory.path("objects")) {
            if (id.equals(mo.path("id").asText())) {
                return (ObjectNode) mo;
            }
        }
        // An unknown id throws, with the id as the message.
        throw new IllegalArgumentException(id);
    }

    /** The tree as a stream for VcenterStandIn.start. */
    public static InputStream stream(ObjectNode inventory) throws IOException {
        // The tree is serialized to bytes now, so changes made to it later do not reach this
        // stream.
        return new ByteArrayInputStream(MAPPER.writeValueAsBytes(inventory));
    }
}
