/*
 * Holds the address, user name and encrypted password of one vSphere endpoint, and the SOAP
 * session opened with them. The constructor only stores settings; connnect() must run before the
 * service objects exist. It installs a process-wide TLS socket factory and host-name verifier,
 * points the generated VIM port at the endpoint, sets timeouts, fetches the service content and
 * logs in. isConnected asks the server whether that session is still active. disconnect logs out
 * and clears the session fields, so a new connnect() is needed afterwards.
 */
package com.huawei.ism.drm.vsphere.adapter.connect;

import com.huawei.lego.comm.security.BcmX509TrustManager;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;
import com.huawei.lego.core.sdk.util.Ipv6AddressUtil;
import com.huawei.lego.core.sdk.util.LegoConfig;
import com.huawei.lego.core.sdk.util.WccEncryptor;
import com.huawei.vmware.vim25.InvalidLocaleFaultMsg;
import com.huawei.vmware.vim25.InvalidLoginFaultMsg;
import com.huawei.vmware.vim25.ManagedObjectReference;
import com.huawei.vmware.vim25.RuntimeFaultFaultMsg;
import com.huawei.vmware.vim25.ServiceContent;
import com.huawei.vmware.vim25.UserSession;
import com.huawei.vmware.vim25.VimPortType;
import com.huawei.vmware.vim25.VimService;

import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.TrustManager;
import javax.xml.ws.BindingProvider;

public class VmwareConnection {
    private static final Log logger = LogFactory.getInstance(VmwareConnection.class);

    private static final Integer DEFAULT_PORT = 443;

    /**
     * Connect timeout in milliseconds: 30 × 1000 = 30,000 ms.
     */
    private static final Integer DEFAULT_CONNECT_TIMEOUT = 30 * 1000;

    /**
     * The config value is in seconds and is converted to milliseconds: the default 30 × 60 = 1800
     * s becomes 1,800,000 ms. It is later cast to int for the JAX-WS request context.
     */
    private static final long DEFAULT_REQUEST_TIMEOUT =
            LegoConfig.getInstance().getNumber("vmware.connection.request.timeout", 30 * 60L) * 1000L;

    private final String ip;

    private final Integer port;

    private final String userName;

    /**
     * Stores only the WccEncryptor form of the password; decryptPwd turns it back into clear text
     * when login needs it.
     */
    private final String pwd;

    private VimService vimService;

    private VimPortType vimPort;

    private ServiceContent serviceContent;

    private ManagedObjectReference svcInstRef;

    private HostnameVerifier hv;

    private UserSession userSession;

    private String vcenterUuid;

    public VmwareConnection(String ip, Integer port, String userName, String pwd, String vCenterUuid) {
        this.ip = ip;
        this.userName = userName;
        this.pwd = encryptPwd(pwd);
        // A null port falls back to 443, the HTTPS default.
        this.port = null == port ? DEFAULT_PORT : port;
        this.vcenterUuid = vCenterUuid;
        this.hv = new HostnameVerifier() {
            @Override
            public boolean verify(String urlHostName, SSLSession session) {
                return true;
            }
        };
        // Root object reference of type and value "ServiceInstance". It is passed to
        // retrieveServiceContent here and to currentTime by the keep-alive task.
        this.svcInstRef = new ManagedObjectReference();
        this.svcInstRef.setType("ServiceInstance");
        this.svcInstRef.setValue("ServiceInstance");
    }

    /**
     * 
     * @Title: connnect
     * @Description: 连接vcenter
     */
    public void connnect() {
        SSLContext sc;
        try {
            sc = SSLContext.getInstance("TLS");
            SSLSessionContext sslsc = sc.getServerSessionContext();

            sslsc.setSessionTimeout(0);
            // A null key-manager array makes SSLContext use its default key managers. Peer
            // certificates are checked by a trust manager built for this endpoint's ip.
            sc.init(null, new TrustManager[] {new BcmX509TrustManager(ip)}, new SecureRandom());
        } catch (Exception e) {
            // sc is reset so that, if the rethrow helper returns instead of throwing, the null
            // check below still stops the method before a half-initialised context is used.
            sc = null;
            ExceptionUtil.rethrowException(e, "init ssl error.", -1L, new String[] {}, logger);
        }

        if (null == sc) {
            throw new LegoCheckedException(-1L, "init ssl error.");
        }

        // These defaults are static on HttpsURLConnection, so they apply to every HTTPS connection
        // the JVM opens later, not only this one. The most recent connnect() call sets them.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
        try {
            String ipTemp = ip;
            // An IPv6 literal is first passed through convertIpv6, and the result is used as the
            // host part of the URL.
            if (Ipv6AddressUtil.isIPv6Address(ip)) {
                ipTemp = Ipv6AddressUtil.convertIpv6(ip);
            }
            URL url = new URL("https://" + ipTemp + ":" + port + "/sdk" + "/vimService");

            // Makes the JAX-WS runtime, when it creates VimService, load classes through this
            // module's class loader.
            Thread.currentThread().setContextClassLoader(VmwareConnection.class.getClassLoader());

            this.vimService = new VimService();
            this.vimPort = vimService.getVimPort();
            Map<String, Object> ctxt = ((BindingProvider) this.vimPort).getRequestContext();

            ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toString());
            // Keeps the HTTP session cookie, so calls after login on this vimPort run inside the
            // logged-in session.
            ctxt.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);

            // Each timeout is set under both the JDK-internal and the standalone JAX-WS property
            // names, so it applies whichever runtime is loaded.
            ctxt.put("com.sun.xml.internal.ws.connect.timeout", DEFAULT_CONNECT_TIMEOUT);
            ctxt.put("com.sun.xml.ws.connect.timeout", DEFAULT_CONNECT_TIMEOUT);

            ctxt.put("com.sun.xml.internal.ws.request.timeout", (int) DEFAULT_REQUEST_TIMEOUT);
            ctxt.put("com.sun.xml.ws.request.timeout", (int) DEFAULT_REQUEST_TIMEOUT);

            // Must come before login, because the service content supplies the session-manager
            // reference that login needs.
            this.serviceContent = this.vimPort.retrieveServiceContent(this.svcInstRef);

            // The password is decrypted only for this call. The null locale argument leaves locale
            // selection to the server.
            this.userSession =
                    this.vimPort.login(this.serviceContent.getSessionManager(), this.userName, decryptPwd(), null);
        } catch (InvalidLoginFaultMsg e) {
            // Bad credentials and a bad locale are rethrown with the same error code. Any other
            // failure gets a different code, with the ip as its parameter.
            ExceptionUtil.rethrowException(e,
                    "log vcenter (" + ip + ") error due to a bad user name or password.",
                    1073947691L,
                    new String[] {},
                    logger);
        } catch (InvalidLocaleFaultMsg e) {
            ExceptionUtil.rethrowException(e,
                    "log vcenter (" + ip + ") error due to a bad locale.",
                    1073947691L,
                    new String[] {},
                    logger);
        } catch (Exception e) {
            ExceptionUtil.rethrowException(e,
                    "log vcenter (" + ip + ") error.",
                    1073947398L,
                    new String[] {ip},
                    logger);
        }
    }

    /**
     * 
     * @Title: isConnected
     * @Description: 判断vcenter是否连接上
     * @return boolean
     */
    public boolean isConnected() {
        // Cheap local check first. With any of these fields missing there is no session, so no
        // remote call is made.
        if (this.vimPort == null || this.userSession == null || this.serviceContent == null) {
            logger.debug("userSession is null.", 90160758786988L);
            return false;
        }
        boolean isConnect = false;
        try {
            // Remote call that asks the session manager whether this key and user are still logged
            // in. Any failure is logged and the method reports false.
            isConnect = this.vimPort.sessionIsActive(this.serviceContent.getSessionManager(),
                    this.userSession.getKey(),
                    this.userSession.getUserName());
        } catch (RuntimeFaultFaultMsg e) {
            logger.error("get session is active error.",
                    e,
                    90160758786989L);
        } catch (Exception e) {
            logger.error("get session is active error." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
        }
        return isConnect;
    }

    /**
     * 
     * @Title: disconnect
     * @Description: 注销vcenter
     */
    public void disconnect() {
        // Never connected, or already disconnected: nothing to log out.
        if (null == this.vimPort) {
            return;
        }
        try {
            this.vimPort.logout(this.serviceContent.getSessionManager());
        } catch (Exception e) {
            logger.error("logout vcenter error." + ExceptionUtil.getErrorMessage(e),
                    90160758786989L);
            return;
        } finally {
            this.userSession = null;
            this.serviceContent = null;
            this.vimPort = null;
            this.vimService = null;
        }
    }

    /**
     * 
     * @title encryptPwd
     * @param passWord
     */
    private String encryptPwd(String passWord) {
        return WccEncryptor.encrypt(passWord);
    }

    /**
     * Returns the clear-text password. connnect uses it for login.
     */
    public String decryptPwd() {
        return WccEncryptor.decrypt(pwd);
    }

    public VimService getVimService() {
        return vimService;
    }

    public VimPortType getVimPort() {
        return vimPort;
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    public String getIp() {
        return ip;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getPort() {
        return port;
    }

    public ManagedObjectReference getSvcInstRef() {
        return svcInstRef;
    }

    public String getVcenterUuid() {
        return vcenterUuid;
    }

    public void setVcenterUuid(String vcenterUuid) {
        this.vcenterUuid = vcenterUuid;
    }

}
