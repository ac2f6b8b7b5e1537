/*
 * vCenter stand-in (not a real vCenter): the inventory, read from a JSON file and changed by the calls.
 */
package com.huawei.ism.drm.vcenterstub;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.huawei.vmware.vim25.AboutInfo;
import com.huawei.vmware.vim25.ArrayOfManagedObjectReference;
import com.huawei.vmware.vim25.HostConfigManager;
import com.huawei.vmware.vim25.HostUnresolvedVmfsVolume;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ScsiLun;
import com.huawei.vmware.vim25.ServiceContent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All managed objects by id, the users, the datastore files, and what hosts see only after a rescan.
 */
final class Inventory {
    static final String PKG = "com.huawei.vmware.vim25";

    /** Managed objects by id. */
    final Map<String, Mo> objects = new LinkedHashMap<>();

    /** User name -> password. */
    final Map<String, String> users = new HashMap<>();

    /** Datastore name -> file path in the datastore -> content. */
    final Map<String, Map<String, byte[]>> files = new HashMap<>();

    /** Host id -> LUNs mapped to the host but not yet seen (appear after rescanAllHba). */
    final Map<String, List<ScsiLun>> pendingLuns = new HashMap<>();

    /** Host id -> unresolved VMFS copies the host sees. */
    final Map<String, List<HostUnresolvedVmfsVolume>> unresolved = new HashMap<>();

    /** Host id -> unresolved VMFS copies on mapped LUNs not yet seen (appear after a rescan). */
    final Map<String, List<HostUnresolvedVmfsVolume>> pendingUnresolved = new HashMap<>();

    /** VMFS uuid -> files on volumes that are not datastores here (copies seen as unresolved volumes). */
    final Map<String, Map<String, byte[]>> volumeFiles = new HashMap<>();

    /** "remoteHost:remotePath" of an NFS share -> its files (shared by the datastores mounting it). */
    final Map<String, Map<String, byte[]>> shares = new HashMap<>();

    /** VM id -> guest user -> password. */
    final Map<String, Map<String, String>> guestUsers = new HashMap<>();

    /** VM id -> guest file path -> content. */
    final Map<String, Map<String, byte[]>> guestFiles = new HashMap<>();

    final ServiceContent content = new ServiceContent();

    /** Session key -> session of the logged-in users. */
    final Map<String, com.huawei.vmware.vim25.UserSession> sessions = new java.util.concurrent.ConcurrentHashMap<>();

    private final AtomicInteger seq = new AtomicInteger(1000);

    private int port;

    private static final ObjectMapper MAPPER = mapper();

    /** Reads an inventory from JSON. */
    static Inventory load(InputStream in) throws IOException {
        Inventory inv = new Inventory();
        JsonNode root = MAPPER.readTree(in);
        for (JsonNode u : root.path("users")) {
            inv.users.put(u.path("userName").asText(), u.path("password").asText());
        }
        root.path("volumeFiles").fields().forEachRemaining(e -> inv.volumeFiles.put(e.getKey(), fileMap(e.getValue())));
        root.path("nasShares").fields().forEachRemaining(e -> inv.shares.put(e.getKey(), fileMap(e.getValue())));
        for (JsonNode o : root.path("objects")) {
            Mo mo = new Mo(o.path("type").asText(), o.path("id").asText());
            inv.objects.put(mo.id, mo);
            Iterator<Map.Entry<String, JsonNode>> it = o.path("props").fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                mo.props.put(e.getKey(), inv.readTop(e.getValue()));
            }
            Map<String, byte[]> fileMap = fileMap(o.path("files"));
            Map<String, String> guestUsers = new HashMap<>();
            o.path("guestUsers").fields().forEachRemaining(e -> guestUsers.put(e.getKey(), e.getValue().asText()));
            inv.guestUsers.put(mo.id, guestUsers);
            if ("Datastore".equals(mo.type) && o.has("share")) {
                fileMap.putAll(inv.shares.computeIfAbsent(o.path("share").asText(), k -> new HashMap<>()));
                inv.shares.put(o.path("share").asText(), fileMap);
                inv.files.put(String.valueOf(mo.props.get("name")), fileMap);
            } else if ("Datastore".equals(mo.type)) {
                inv.files.put(String.valueOf(mo.props.get("name")), fileMap);
            } else if ("VirtualMachine".equals(mo.type)) {
                inv.guestFiles.put(mo.id, fileMap);
            }
            inv.pendingLuns.put(mo.id, inv.list(o.path("pendingLuns"), ScsiLun.class));
            inv.unresolved.put(mo.id, inv.list(o.path("unresolved"), HostUnresolvedVmfsVolume.class));
            inv.pendingUnresolved.put(mo.id, inv.list(o.path("pendingUnresolved"), HostUnresolvedVmfsVolume.class));
        }
        for (Mo mo : inv.objects.values()) {
            for (Map.Entry<String, Object> e : mo.props.entrySet()) {
                e.setValue(inv.resolveRefs(e.getValue()));
            }
        }
        inv.content.setAbout(MAPPER.treeToValue(root.path("about"), AboutInfo.class));
        inv.content.setRootFolder(inv.objects.get(root.path("rootFolder").asText()).ref());
        inv.link();
        return inv;
    }

    /** Adds the manager objects and the links vCenter keeps between objects. */
    private void link() {
        // Only the managers set in this method appear in the service content; the others vCenter
        // reports, such as the task, event and authorization managers, stay null here.
        content.setPropertyCollector(add("PropertyCollector", "propertyCollector").ref());
        content.setViewManager(add("ViewManager", "ViewManager").ref());
        content.setSessionManager(add("SessionManager", "SessionManager").ref());
        content.setSearchIndex(add("SearchIndex", "SearchIndex").ref());
        content.setFileManager(add("FileManager", "FileManager").ref());
        content.setVirtualDiskManager(add("VirtualDiskManager", "virtualDiskManager").ref());
        content.setCustomizationSpecManager(add("CustomizationSpecManager", "CustomizationSpecManager").ref());
        Mo guestOps = add("GuestOperationsManager", "guestOperationsManager");
        guestOps.set("fileManager", add("GuestFileManager", "guestOperationsFileManager").ref());
        guestOps.set("processManager", add("GuestProcessManager", "guestOperationsProcessManager").ref());
        content.setGuestOperationsManager(guestOps.ref());
        if (objects.containsKey("VpxSettings")) {
            content.setSetting(ref("OptionManager", "VpxSettings"));
        }
        for (Mo mo : new ArrayList<>(objects.values())) {
            if ("HostSystem".equals(mo.type)) {
                HostConfigManager hcm = new HostConfigManager();
                hcm.setStorageSystem(add("HostStorageSystem", "storageSystem-" + mo.id).ref());
                hcm.setDatastoreSystem(add("HostDatastoreSystem", "datastoreSystem-" + mo.id).ref());
                mo.set("configManager", hcm);
            }
            if ("Datastore".equals(mo.type) && mo.get("browser") == null) {
                mo.set("browser", add("HostDatastoreBrowser", "datastoreBrowser-" + mo.id).ref());
            }
            if (mo.type.endsWith("ComputeResource") && mo.get("environmentBrowser") == null) {
                mo.set("environmentBrowser", add("EnvironmentBrowser", "envbrowser-" + mo.id).ref());
            }
        }
    }

    /** Top-level value: "Type:id" strings become references after loading, arrays of them an ArrayOf. */
    private Object readTop(JsonNode node) throws IOException {
        if (node.isObject() && node.has("_enum")) {
            try {
                return enumValue(Class.forName(PKG + "." + node.path("_enum").asText()), node.path("value").asText());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        if (node.isArray()) {
            ArrayOfManagedObjectReference arr = new ArrayOfManagedObjectReference();
            for (JsonNode n : node) {
                arr.getManagedObjectReference().add(parseRef(n.asText()));
            }
            return arr;
        }
        return MAPPER.treeToValue(node, Object.class);
    }

    private static Map<String, byte[]> fileMap(JsonNode node) {
        Map<String, byte[]> map = new HashMap<>();
        node.fields().forEachRemaining(e -> map.put(e.getKey(), e.getValue().asText().getBytes(StandardCharsets.UTF_8)));
        return map;
    }

    private Object resolveRefs(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            int colon = s.indexOf(':');
            Mo target = colon > 0 ? objects.get(s.substring(colon + 1)) : null;
            if (target != null && target.type.equals(s.substring(0, colon))) {
                return target.ref();
            }
        }
        return value;
    }

    private <T> List<T> list(JsonNode node, Class<T> type) throws IOException {
        List<T> result = new ArrayList<>();
        for (JsonNode n : node) {
            result.add(MAPPER.treeToValue(n, type));
        }
        return result;
    }

    /** Reads a JSON tree as a vim25 value of the given class. */
    static <T> T read(JsonNode node, Class<T> type) throws IOException {
        return MAPPER.treeToValue(node, type);
    }

    void setPort(int port) {
        this.port = port;
    }

    int getPort() {
        return port;
    }

    /** New id with a prefix, e.g. "task-1001". */
    String newId(String prefix) {
        return prefix + "-" + seq.incrementAndGet();
    }

    /** Adds an object with the given id. */
    Mo add(String type, String id) {
        Mo mo = new Mo(type, id);
        objects.put(id, mo);
        return mo;
    }

    /** The object a reference names, or null. */
    Mo find(ManagedObjectReference ref) {
        Mo mo = ref == null ? null : objects.get(ref.getValue());
        return mo != null && Collector.isA(mo.type, ref.getType()) ? mo : null;
    }

    /** All objects of a type. */
    List<Mo> ofType(String type) {
        List<Mo> result = new ArrayList<>();
        for (Mo mo : objects.values()) {
            if (mo.type.equals(type)) {
                result.add(mo);
            }
        }
        return result;
    }

    /** The object with the given name and type, or null. */
    Mo byName(String type, String name) {
        for (Mo mo : ofType(type)) {
            if (name.equals(mo.get("name"))) {
                return mo;
            }
        }
        return null;
    }

    /** Files of a datastore (created empty if none). */
    Map<String, byte[]> dsFiles(String dsName) {
        return files.computeIfAbsent(dsName, k -> new HashMap<>());
    }

    /** Live list of a reference-list property, created when absent. */
    static List<ManagedObjectReference> refs(Mo mo, String prop) {
        ArrayOfManagedObjectReference arr = mo.get(prop);
        if (arr == null) {
            arr = new ArrayOfManagedObjectReference();
            mo.set(prop, arr);
        }
        return arr.getManagedObjectReference();
    }

    /** Removes a reference from a reference-list property. */
    static void unlink(Mo mo, String prop, ManagedObjectReference ref) {
        if (mo != null) {
            refs(mo, prop).removeIf(r -> same(r, ref));
        }
    }

    /** Adds a reference to a reference-list property once. */
    static void link(Mo mo, String prop, ManagedObjectReference ref) {
        if (mo != null && refs(mo, prop).stream().noneMatch(r -> same(r, ref))) {
            refs(mo, prop).add(ref);
        }
    }

    static boolean same(ManagedObjectReference a, ManagedObjectReference b) {
        return a != null && b != null && a.getValue().equals(b.getValue()) && a.getType().equals(b.getType());
    }

    static ManagedObjectReference ref(String type, String id) {
        ManagedObjectReference r = new ManagedObjectReference();
        r.setType(type);
        r.setValue(id);
        return r;
    }

    static ManagedObjectReference parseRef(String s) {
        int colon = s.indexOf(':');
        return ref(s.substring(0, colon), s.substring(colon + 1));
    }

    /** Enum constant by its XML value (the binding's fromValue), else by name. */
    static Object enumValue(Class<?> type, String value) {
        try {
            return type.getMethod("fromValue", String.class).invoke(null, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            for (Object c : type.getEnumConstants()) {
                if (((Enum<?>) c).name().equals(value)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(type.getSimpleName() + ": " + value);
        }
    }

    private static ObjectMapper mapper() {
        ObjectMapper m = new ObjectMapper();
        m.configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
        ObjectMapper.DefaultTypeResolverBuilder typer = new ObjectMapper.DefaultTypeResolverBuilder(
            ObjectMapper.DefaultTyping.NON_FINAL, LaissezFaireSubTypeValidator.instance) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean useForType(JavaType t) {
                Class<?> c = t.getRawClass();
                return c == Object.class || c.getName().startsWith(PKG + ".") && !c.isEnum()
                    && c != ManagedObjectReference.class;
            }
        };
        m.setDefaultTyping(typer.init(JsonTypeInfo.Id.CUSTOM, new NameResolver())
            .inclusion(JsonTypeInfo.As.PROPERTY).typeProperty("_type"));
        SimpleModule mod = new SimpleModule();
        mod.addDeserializer(ManagedObjectReference.class, new JsonDeserializer<ManagedObjectReference>() {
            @Override
            public ManagedObjectReference deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
                JsonNode n = p.readValueAsTree();
                return n.isTextual() ? parseRef(n.asText()) : ref(n.path("type").asText(), n.path("value").asText());
            }
        });
        mod.setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public JsonDeserializer<?> modifyEnumDeserializer(DeserializationConfig config, JavaType type,
                BeanDescription desc, JsonDeserializer<?> deserializer) {
                return new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
                        return enumValue(type.getRawClass(), p.getText());
                    }
                };
            }
        });
        m.registerModule(mod);
        return m;
    }

    /** "_type" names a class of the binding by its simple name. */
    private static final class NameResolver extends TypeIdResolverBase {
        @Override
        public String idFromValue(Object value) {
            return value.getClass().getSimpleName();
        }

        @Override
        public String idFromValueAndType(Object value, Class<?> type) {
            return type.getSimpleName();
        }

        @Override
        public JsonTypeInfo.Id getMechanism() {
            return JsonTypeInfo.Id.CUSTOM;
        }

        @Override
        public JavaType typeFromId(DatabindContext ctx, String id) throws IOException {
            try {
                return ctx.constructType(Class.forName(PKG + "." + id));
            } catch (ClassNotFoundException e) {
                throw new IOException("unknown _type " + id, e);
            }
        }
    }
}
