/*
 * Builds a JAX-WS client service whose WSDL is generated at run time from VimPortType with the
 * Oracle databinding API rather than read from a shipped file. wsdlUrl writes the generated
 * documents into a temporary folder and caches the WSDL's URL in a static field, so later
 * constructions reuse it. open hands the generator an output file for each document it asks for
 * and records the stream so wsdlUrl can close it afterwards. getVimPort then returns proxies bound
 * to that service.
 */
package com.huawei.vmware.vim25;

import com.oracle.webservices.api.databinding.DatabindingFactory;
import com.oracle.webservices.api.databinding.WSDLResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Holder;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

/**
 * vim25 client service. No WSDL is shipped: it is generated once per JVM from {@link VimPortType}
 * into a temporary folder. The endpoint address is set by the caller through
 * {@code BindingProvider.ENDPOINT_ADDRESS_PROPERTY}.
 */
public class VimService extends Service {
    private static final String SERVICE_NS = "urn:vim25Service";

    private static final QName SERVICE = new QName(SERVICE_NS, "VimService");

    private static final QName PORT = new QName(SERVICE_NS, "VimPort");

    private static URL wsdlUrl;

    /**
     * Creates the service on the generated WSDL.
     */
    public VimService() {
        super(wsdlUrl(), SERVICE);
    }

    /**
     * Returns a new proxy of the vim25 port.
     */
    public VimPortType getVimPort() {
        return getPort(PORT, VimPortType.class);
    }

    /**
     * Synchronized so that concurrent first constructions produce a single WSDL. The cache is set
     * only after generation succeeds, so a failed attempt leaves it null and the next call tries
     * again.
     */
    private static synchronized URL wsdlUrl() {
        if (wsdlUrl != null) {
            return wsdlUrl;
        }
        List<OutputStream> streams = new ArrayList<>();
        try {
            File dir = Files.createTempDirectory("vim25-wsdl").toFile();
            // deleteOnExit removes paths in the reverse order of registration. The files are
            // registered later in open, so they are deleted before this folder, which is then
            // empty and can be removed.
            dir.deleteOnExit();
            // One-element array because the anonymous resolver can only capture effectively final
            // locals, yet it must report back which file holds the concrete WSDL.
            File[] wsdl = new File[1];
            DatabindingFactory.newInstance().createBuilder(VimPortType.class, null)
                .serviceName(SERVICE)
                .portName(PORT)
                .createWSDLGenerator()
                .inlineSchema(true)
                .generate(new WSDLResolver() {
                    @Override
                    public Result getWSDL(String name) {
                        wsdl[0] = new File(dir, name);
                        return open(wsdl[0], streams);
                    }

                    @Override
                    public Result getAbstractWSDL(Holder<String> name) {
                        return open(new File(dir, name.value), streams);
                    }

                    @Override
                    public Result getSchemaOutput(String namespace, Holder<String> name) {
                        // inlineSchema(true) puts the types into the WSDL itself, so no separate
                        // schema output is supplied.
                        return null;
                    }
                });
            // Closing flushes each file before Service reads the WSDL through the URL.
            for (OutputStream out : streams) {
                out.close();
            }
            wsdlUrl = wsdl[0].toURI().toURL();
            return wsdlUrl;
        } catch (IOException e) {
            throw new WebServiceException("vim25 WSDL generation failed", e);
        }
    }

    private static Result open(File file, List<OutputStream> streams) {
        try {
            file.deleteOnExit();
            OutputStream out = new FileOutputStream(file);
            streams.add(out);
            StreamResult result = new StreamResult(out);
            result.setSystemId(file.toURI().toString());
            return result;
        } catch (IOException e) {
            throw new WebServiceException("vim25 WSDL generation failed", e);
        }
    }
}
