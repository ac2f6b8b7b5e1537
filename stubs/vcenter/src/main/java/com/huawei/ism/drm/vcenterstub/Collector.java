/*
 * vCenter stand-in (not a real vCenter): the property collector, container views and update filters.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.ArrayOfManagedObjectReference;
import com.huawei.vmware.vim25.DynamicProperty;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.ObjectContent;
import com.huawei.vmware.vim25.ObjectSpec;
import com.huawei.vmware.vim25.ObjectUpdate;
import com.huawei.vmware.vim25.ObjectUpdateKind;
import com.huawei.vmware.vim25.PropertyChange;
import com.huawei.vmware.vim25.PropertyChangeOp;
import com.huawei.vmware.vim25.PropertyFilterSpec;
import com.huawei.vmware.vim25.PropertyFilterUpdate;
import com.huawei.vmware.vim25.PropertySpec;
import com.huawei.vmware.vim25.RetrieveResult;
import com.huawei.vmware.vim25.SelectionSpec;
import com.huawei.vmware.vim25.TraversalSpec;
import com.huawei.vmware.vim25.UpdateSet;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Answers property retrieval by walking ObjectSpecs and TraversalSpecs over the inventory and reading
 * PropertySpec paths (nested paths through the data objects' getters); keeps container views and the
 * filters that waitForUpdatesEx reports changes of.
 */
final class Collector {
    private static final int PAGE = 100;

    private static final Map<String, String> SUPER = Map.of("ClusterComputeResource", "ComputeResource",
        "DistributedVirtualPortgroup", "Network", "VmwareDistributedVirtualSwitch", "DistributedVirtualSwitch",
        "VirtualApp", "ResourcePool");

    private static final Set<String> ENTITIES = Set.of("Folder", "Datacenter", "ComputeResource", "HostSystem",
        "ResourcePool", "VirtualMachine", "Datastore", "Network", "DistributedVirtualSwitch");

    private final Inventory inv;

    private final Map<String, List<ObjectContent>> pages = new HashMap<>();

    private final Map<String, Filter> filters = new LinkedHashMap<>();

    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<>());

    private int version;

    Collector(Inventory inv) {
        this.inv = inv;
    }

    /** A filter of a property collector and the values last reported for it. */
    private static final class Filter {
        final String collector;

        final PropertyFilterSpec spec;

        final Map<String, Map<String, Object>> reported = new HashMap<>();

        Filter(String collector, PropertyFilterSpec spec) {
            this.collector = collector;
            this.spec = spec;
        }
    }

    /** Whether an object of type {@code type} is a {@code wanted}. */
    static boolean isA(String type, String wanted) {
        for (String t = type; t != null; t = SUPER.get(t)) {
            if (t.equals(wanted) || "ManagedEntity".equals(wanted) && ENTITIES.contains(t)) {
                return true;
            }
        }
        return false;
    }

    /** First page of the objects and properties the specs select. */
    RetrieveResult retrieve(List<PropertyFilterSpec> specs, Integer maxObjects) {
        List<ObjectContent> all = new ArrayList<>();
        for (PropertyFilterSpec spec : specs) {
            all.addAll(contents(spec, true));
        }
        return page(all, maxObjects == null || maxObjects <= 0 ? PAGE : maxObjects);
    }

    /** Next page after a token; null when the token is unknown. */
    RetrieveResult next(String token) {
        // Each token works once, because it is removed from the map when used. A token that is not
        // pending gives null here, whereas a real vCenter answers ContinueRetrievePropertiesEx
        // with an InvalidArgument fault.
        List<ObjectContent> rest = pages.remove(token);
        return rest == null ? null : page(rest, PAGE);
    }

    private RetrieveResult page(List<ObjectContent> all, int size) {
        RetrieveResult rr = new RetrieveResult();
        rr.getObjects().addAll(all.subList(0, Math.min(size, all.size())));
        if (all.size() > size) {
            String token = inv.newId("token");
            pages.put(token, new ArrayList<>(all.subList(size, all.size())));
            rr.setToken(token);
        }
        return rr;
    }

    private List<ObjectContent> contents(PropertyFilterSpec spec, boolean mustExist) {
        Map<String, TraversalSpec> named = new HashMap<>();
        for (ObjectSpec os : spec.getObjectSet()) {
            collectNamed(os.getSelectSet(), named);
        }
        Map<String, Mo> found = new LinkedHashMap<>();
        Set<String> visited = new HashSet<>();
        for (ObjectSpec os : spec.getObjectSet()) {
            Mo mo = inv.find(os.getObj());
            if (mo == null) {
                if (mustExist) {
                    throw Faults.notFound(os.getObj());
                }
                continue;
            }
            if (!Boolean.TRUE.equals(os.isSkip())) {
                found.put(mo.id, mo);
            }
            walk(mo, os.getSelectSet(), named, found, visited);
        }
        List<ObjectContent> result = new ArrayList<>();
        for (Mo mo : found.values()) {
            ObjectContent oc = content(mo, spec.getPropSet());
            if (oc != null) {
                result.add(oc);
            }
        }
        return result;
    }

    private void collectNamed(List<SelectionSpec> set, Map<String, TraversalSpec> named) {
        for (SelectionSpec s : set) {
            if (s instanceof TraversalSpec && s.getName() != null && !named.containsKey(s.getName())) {
                named.put(s.getName(), (TraversalSpec) s);
                collectNamed(((TraversalSpec) s).getSelectSet(), named);
            }
        }
    }

    private void walk(Mo mo, List<SelectionSpec> set, Map<String, TraversalSpec> named, Map<String, Mo> found,
        Set<String> visited) {
        for (SelectionSpec s : set) {
            TraversalSpec ts = s instanceof TraversalSpec ? (TraversalSpec) s : named.get(s.getName());
            if (ts == null || !isA(mo.type, ts.getType()) || !visited.add(mo.id + "/" + ts.getName() + "/"
                + ts.getType() + "/" + ts.getPath())) {
                continue;
            }
            for (ManagedObjectReference r : refsOf(value(mo, ts.getPath()))) {
                Mo target = inv.find(r);
                if (target == null) {
                    continue;
                }
                if (!Boolean.TRUE.equals(ts.isSkip())) {
                    found.putIfAbsent(target.id, target);
                }
                walk(target, ts.getSelectSet(), named, found, visited);
            }
        }
    }

    private ObjectContent content(Mo mo, List<PropertySpec> propSet) {
        Set<String> paths = new LinkedHashSet<>();
        boolean matched = false;
        for (PropertySpec ps : propSet) {
            if (isA(mo.type, ps.getType())) {
                matched = true;
                if (Boolean.TRUE.equals(ps.isAll())) {
                    paths.addAll(mo.props.keySet());
                }
                paths.addAll(ps.getPathSet());
            }
        }
        if (!matched) {
            return null;
        }
        ObjectContent oc = new ObjectContent();
        oc.setObj(mo.ref());
        for (String path : paths) {
            Object v = value(mo, path);
            // Paths whose value is null are left out of the answer, and so are paths that name no
            // property, since value gives null for them. A real vCenter answers a path that names
            // no property with an InvalidProperty fault.
            if (v != null) {
                DynamicProperty dp = new DynamicProperty();
                dp.setName(path);
                dp.setVal(v);
                oc.getPropSet().add(dp);
            }
        }
        return oc;
    }

    /** Value of a property path of an object (lists as the binding's ArrayOf wrapper), or null. */
    Object value(Mo mo, String path) {
        if ("ContainerView".equals(mo.type) && "view".equals(path)) {
            return view(mo);
        }
        if (mo.props.containsKey(path)) {
            return mo.props.get(path);
        }
        int dot = path.lastIndexOf('.');
        while (dot > 0 && !mo.props.containsKey(path.substring(0, dot))) {
            dot = path.lastIndexOf('.', dot - 1);
        }
        if (dot <= 0) {
            // summary.runtime of hosts and VMs is their runtime
            return path.startsWith("summary.runtime") ? value(mo, path.substring("summary.".length())) : null;
        }
        Object v = mo.props.get(path.substring(0, dot));
        Type declared = null;
        for (String seg : path.substring(dot + 1).split("\\.")) {
            Method m = getter(v.getClass(), seg);
            if (m == null) {
                return null;
            }
            try {
                declared = m.getGenericReturnType();
                v = m.invoke(v);
            } catch (ReflectiveOperationException e) {
                return null;
            }
            if (v == null) {
                return null;
            }
        }
        return v instanceof List ? wrap((List<?>) v, declared) : v;
    }

    private static Method getter(Class<?> c, String name) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return c.getMethod(prefix + cap);
            } catch (NoSuchMethodException e) {
                continue;
            }
        }
        return null;
    }

    /** Wraps a list in the binding's ArrayOf class of its element type, or null when there is none. */
    private static Object wrap(List<?> list, Type declared) {
        if (!(declared instanceof ParameterizedType)) {
            return null;
        }
        Type el = ((ParameterizedType) declared).getActualTypeArguments()[0];
        String simple = ((Class<?>) el).getSimpleName();
        try {
            Object arr = Class.forName(Inventory.PKG + ".ArrayOf" + simple).getDeclaredConstructor().newInstance();
            @SuppressWarnings("unchecked")
            List<Object> target = (List<Object>) arr.getClass().getMethod("get" + simple).invoke(arr);
            target.addAll(list);
            return arr;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** References held by a value: one reference or an ArrayOfManagedObjectReference. */
    static List<ManagedObjectReference> refsOf(Object v) {
        if (v instanceof ManagedObjectReference) {
            return List.of((ManagedObjectReference) v);
        }
        if (v instanceof ArrayOfManagedObjectReference) {
            return new ArrayList<>(((ArrayOfManagedObjectReference) v).getManagedObjectReference());
        }
        return List.of();
    }

    /** Creates a container view. */
    ManagedObjectReference createView(ManagedObjectReference container, List<String> types, boolean recursive) {
        Mo view = inv.add("ContainerView", inv.newId("session[vcenterstub]view"));
        view.set("container", container);
        view.set("type", new ArrayList<>(types));
        view.set("recursive", recursive);
        return view.ref();
    }

    private ArrayOfManagedObjectReference view(Mo view) {
        List<String> types = view.get("type");
        Map<String, Mo> seen = new LinkedHashMap<>();
        collectView(inv.find(view.get("container")), Boolean.TRUE.equals(view.get("recursive")), seen);
        ArrayOfManagedObjectReference arr = new ArrayOfManagedObjectReference();
        for (Mo mo : seen.values()) {
            if (types.isEmpty() || types.stream().anyMatch(t -> isA(mo.type, t))) {
                arr.getManagedObjectReference().add(mo.ref());
            }
        }
        return arr;
    }

    private void collectView(Mo mo, boolean recursive, Map<String, Mo> seen) {
        if (mo == null) {
            return;
        }
        String[] childProps;
        if ("Folder".equals(mo.type)) {
            childProps = new String[] {"childEntity"};
        } else if ("Datacenter".equals(mo.type)) {
            childProps = new String[] {"vmFolder", "hostFolder", "datastoreFolder", "networkFolder"};
        } else if (isA(mo.type, "ComputeResource")) {
            childProps = new String[] {"host", "resourcePool"};
        } else if (isA(mo.type, "ResourcePool")) {
            childProps = new String[] {"resourcePool", "vm"};
        } else if ("HostSystem".equals(mo.type)) {
            childProps = new String[] {"vm"};
        } else {
            return;
        }
        for (String p : childProps) {
            for (ManagedObjectReference r : refsOf(mo.get(p))) {
                Mo child = inv.find(r);
                if (child != null && seen.putIfAbsent(child.id, child) == null && recursive) {
                    collectView(child, true, seen);
                }
            }
        }
    }

    /** Creates a filter on a property collector. */
    ManagedObjectReference createFilter(ManagedObjectReference collector, PropertyFilterSpec spec) {
        Mo f = inv.add("PropertyFilter", inv.newId("session[vcenterstub]filter"));
        filters.put(f.id, new Filter(collector.getValue(), spec));
        return f.ref();
    }

    /** Removes a filter. */
    void destroyFilter(ManagedObjectReference filter) {
        filters.remove(filter.getValue());
        inv.objects.remove(filter.getValue());
    }

    /** Removes a property collector and its filters. */
    void destroyCollector(ManagedObjectReference collector) {
        filters.values().removeIf(f -> f.collector.equals(collector.getValue()));
        inv.objects.remove(collector.getValue());
    }

    /** Marks a waiting waitForUpdatesEx of the collector to return. */
    void cancelWait(ManagedObjectReference collector) {
        cancelled.add(collector.getValue());
    }

    boolean takeCancel(ManagedObjectReference collector) {
        return cancelled.remove(collector.getValue());
    }

    /**
     * Changes since the version given for the filters of a collector; an empty version reports everything.
     * Null when nothing changed.
     */
    UpdateSet updates(ManagedObjectReference collector, String since) {
        UpdateSet set = new UpdateSet();
        for (Map.Entry<String, Filter> fe : filters.entrySet()) {
            Filter f = fe.getValue();
            if (!f.collector.equals(collector.getValue())) {
                continue;
            }
            // Any non-empty version is treated alike: changes are worked out against what this
            // filter last reported, not against the version the caller gave. A real vCenter
            // returns the changes made since that version.
            if (since == null || since.isEmpty()) {
                f.reported.clear();
            }
            PropertyFilterUpdate pfu = new PropertyFilterUpdate();
            pfu.setFilter(Inventory.ref("PropertyFilter", fe.getKey()));
            Set<String> present = new HashSet<>();
            for (ObjectContent oc : contents(f.spec, false)) {
                present.add(oc.getObj().getValue());
                Map<String, Object> before = f.reported.get(oc.getObj().getValue());
                Map<String, Object> now = new HashMap<>();
                ObjectUpdate ou = new ObjectUpdate();
                ou.setObj(oc.getObj());
                ou.setKind(before == null ? ObjectUpdateKind.ENTER : ObjectUpdateKind.MODIFY);
                for (DynamicProperty dp : oc.getPropSet()) {
                    now.put(dp.getName(), dp.getVal());
                    if (before == null || !same(before.get(dp.getName()), dp.getVal())) {
                        PropertyChange pc = new PropertyChange();
                        pc.setName(dp.getName());
                        pc.setOp(PropertyChangeOp.ASSIGN);
                        pc.setVal(dp.getVal());
                        ou.getChangeSet().add(pc);
                    }
                }
                f.reported.put(oc.getObj().getValue(), now);
                if (before == null || !ou.getChangeSet().isEmpty()) {
                    pfu.getObjectSet().add(ou);
                }
            }
            for (String gone : new ArrayList<>(f.reported.keySet())) {
                if (!present.contains(gone)) {
                    f.reported.remove(gone);
                    ObjectUpdate ou = new ObjectUpdate();
                    ou.setKind(ObjectUpdateKind.LEAVE);
                    // An object already gone from the inventory is reported under the type Task
                    // here, while a real vCenter keeps the object's own type in the reference of a
                    // LEAVE update.
                    ou.setObj(inv.objects.containsKey(gone) ? inv.objects.get(gone).ref() : Inventory.ref("Task", gone));
                    pfu.getObjectSet().add(ou);
                }
            }
            if (!pfu.getObjectSet().isEmpty()) {
                set.getFilterSet().add(pfu);
            }
        }
        if (set.getFilterSet().isEmpty()) {
            return null;
        }
        // One counter serves the filters of every collector, so the versions seen by one collector
        // can skip numbers.
        set.setVersion(String.valueOf(++version));
        return set;
    }

    private static boolean same(Object a, Object b) {
        if (a != null && b != null && a.getClass() == b.getClass() && a.getClass().getSimpleName().startsWith("ArrayOf")) {
            return Objects.equals(Faults.listOf(a), Faults.listOf(b));
        }
        return Objects.equals(a, b);
    }
}
