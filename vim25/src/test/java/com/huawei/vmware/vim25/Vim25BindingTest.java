/*
 * Checks that vim25 objects come back unchanged after being written to XML and read again through
 * JAXB. One static context, built once in setUp, serves every test through the marshal and
 * unmarshal helpers, which create a new marshaller or unmarshaller on each call. Each test builds
 * an object with the mor and property helpers, marshals it under an element in the urn:vim25
 * namespace, checks the XML text, then unmarshals it and checks the fields it reads back.
 */
package com.huawei.vmware.vim25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JAXB round trips of vim25 types, with the classes that {@link VimPortType} registers.
 */
public class Vim25BindingTest {
    /**
     * Set only in setUp, which JUnit runs once before any test, so the tests depend on that order
     * and share this one context.
     */
    private static JAXBContext context;

    /**
     * Builds the context from the SEI's {@code @XmlSeeAlso} list plus the tested classes.
     */
    @BeforeClass
    public static void setUp() throws JAXBException {
        List<Class<?>> classes = new ArrayList<>();
        // getAnnotation returns null when the annotation is absent, so setUp needs VimPortType to
        // carry @XmlSeeAlso or it fails before any test runs.
        for (Class<?> seeAlso : VimPortType.class.getAnnotation(XmlSeeAlso.class).value()) {
            classes.add(seeAlso);
        }
        // The root types that the tests pass as declared types to marshal and unmarshal.
        classes.add(MountVmfsVolumeRequestType.class);
        classes.add(ObjectContent.class);
        classes.add(ObjectSpec.class);
        // newInstance also binds the classes these classes reference, so nested types such as the
        // property values are known to the context.
        context = JAXBContext.newInstance(classes.toArray(new Class<?>[0]));
    }

    /**
     * A request keeps its {@code _this} element with the type attribute, in propOrder.
     */
    @Test
    public void requestRoundTrip() throws JAXBException {
        MountVmfsVolumeRequestType req = new MountVmfsVolumeRequestType();
        req.setThis(mor("HostStorageSystem", "storageSystem-7"));
        req.setVmfsUuid("5f1e-uuid");
        String xml = marshal("MountVmfsVolume", MountVmfsVolumeRequestType.class, req);
        // The optional (\w+:) group lets the element carry any namespace prefix the marshaller
        // picks, and (?s) lets the dots match across line breaks; the type must appear as an
        // attribute and the value as text.
        assertTrue(xml, xml.matches("(?s).*<(\\w+:)?_this type=\"HostStorageSystem\">storageSystem-7</(\\w+:)?_this>.*"));
        // The index comparison checks propOrder: _this must be written before vmfsUuid.
        assertTrue(xml, xml.indexOf("_this") < xml.indexOf("vmfsUuid"));

        MountVmfsVolumeRequestType back = unmarshal(xml, MountVmfsVolumeRequestType.class);
        assertEquals("HostStorageSystem", back.getThis().getType());
        assertEquals("storageSystem-7", back.getThis().getValue());
        assertEquals("5f1e-uuid", back.getVmfsUuid());
    }

    /**
     * Property values come back with their own classes: an array of references and an enum.
     */
    @Test
    public void polymorphicPropertyValues() throws JAXBException {
        ArrayOfManagedObjectReference datastores = new ArrayOfManagedObjectReference();
        datastores.getManagedObjectReference().add(mor("Datastore", "datastore-11"));
        datastores.getManagedObjectReference().add(mor("Datastore", "datastore-12"));
        ObjectContent content = new ObjectContent();
        content.setObj(mor("VirtualMachine", "vm-3"));
        // The value is held as Object, so reading it back as ArrayOfManagedObjectReference works
        // only if the XML records its class.
        content.getPropSet().add(property("datastore", datastores));
        content.getPropSet().add(property("runtime.powerState", VirtualMachinePowerState.POWERED_ON));

        ObjectContent back = unmarshal(marshal("returnval", ObjectContent.class, content), ObjectContent.class);
        assertEquals("vm-3", back.getObj().getValue());
        ArrayOfManagedObjectReference value = (ArrayOfManagedObjectReference) back.getPropSet().get(0).getVal();
        assertEquals("datastore-12", value.getManagedObjectReference().get(1).getValue());
        assertEquals("Datastore", value.getManagedObjectReference().get(1).getType());
        // assertSame holds because an enum constant has only one instance, so a correct unmarshal
        // yields that same constant.
        assertSame(VirtualMachinePowerState.POWERED_ON, back.getPropSet().get(1).getVal());
    }

    /**
     * A null optional element is left out; a subclass in a list of its base class keeps its class.
     */
    @Test
    public void optionalAndSubclass() throws JAXBException {
        // Stored in selectSet by its base type; the cast in the last assertion fails unless the
        // subclass survives the round trip.
        TraversalSpec traversal = new TraversalSpec();
        traversal.setName("traverseEntities");
        traversal.setType("ContainerView");
        traversal.setPath("view");
        ObjectSpec spec = new ObjectSpec();
        spec.setObj(mor("ContainerView", "session[1]view-1"));
        spec.getSelectSet().add(traversal);
        // skip is never set, so it stays null and must not appear in the XML at all.
        String xml = marshal("objectSet", ObjectSpec.class, spec);
        assertFalse(xml, xml.contains("skip"));

        ObjectSpec back = unmarshal(xml, ObjectSpec.class);
        // isSkip returns a Boolean, and a missing element reads back as null, not false.
        assertNull(back.isSkip());
        assertEquals("view", ((TraversalSpec) back.getSelectSet().get(0)).getPath());
    }

    private static ManagedObjectReference mor(String type, String value) {
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType(type);
        mor.setValue(value);
        return mor;
    }

    private static DynamicProperty property(String name, Object val) {
        DynamicProperty property = new DynamicProperty();
        property.setName(name);
        property.setVal(val);
        return property;
    }

    /**
     * Wrapping the value in a JAXBElement with an explicit urn:vim25 name lets types without a
     * root element annotation be written; element gives only the local name.
     */
    private static <T> String marshal(String element, Class<T> type, T value) throws JAXBException {
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(new JAXBElement<>(new QName("urn:vim25", element), type, value), out);
        return out.toString();
    }

    /**
     * unmarshal with a declared type binds the root to that class whatever the root element is
     * called; getValue unwraps the JAXBElement.
     */
    private static <T> T unmarshal(String xml, Class<T> type) throws JAXBException {
        return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
    }
}
