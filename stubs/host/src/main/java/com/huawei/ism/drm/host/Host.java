/*
 * Host stand-in's start (no host class of this name): the host's part of starting the plug-in, usable
 * in-process by tests; HostMain reads the typed commands for it.
 */
package com.huawei.ism.drm.host;

import com.huawei.ism.cbb.base.util.HostBaseServices;
import com.huawei.ism.drm.constant.DrmEnumDefine.RECOVERY_PLAN_EXECUTE_TYPE_E;
import com.huawei.ism.drm.drp.sdk.model.RecoveryProcessDefinition;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryPlanService;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryProcessService;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryResourceService;
import com.huawei.ism.drm.host.command.HostCommand;
import com.huawei.ism.drm.protection.group.service.ProtectGroupRefreshDelegate;
import com.huawei.ism.drm.protection.group.service.ProtectGroupServiceImpl;
import com.huawei.ism.drm.protection.group.sdk.service.IProtectGroupService;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProvider;
import com.huawei.ism.drm.protection.provider.sdk.service.IProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.provider.service.ProtectObjectProviderDelegate;
import com.huawei.ism.drm.protection.template.sdk.service.IPolicyTemplateManager;
import com.huawei.ism.drm.protection.template.service.PolicyTemplateManager;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryEngine;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryPlanRegistry;
import com.huawei.ism.drm.recovery.framework.engine.RecoveryProcessStore;
import com.huawei.ism.drm.recovery.framework.provider.BaseRecoveryProcessProvider;
import com.huawei.ism.drm.storage.manager.array.StorageArray;
import com.huawei.ism.drm.storage.sdk.service.IStorageResourceService;
import com.huawei.ism.drm.storage.sdk.service.IStorageService;
import com.huawei.ism.drm.virtualization.sdk.service.IProtectGroupRefreshDelegate;
import com.huawei.lego.comm.internal.jms.IMessageCenter;
import com.huawei.lego.core.sdk.base.annotation.Service;
import com.huawei.lego.core.sdk.base.annotation.ServiceBoundInfo;
import com.huawei.lego.core.sdk.base.structure.AbsApplication;
import com.huawei.lego.core.sdk.common.ServiceLocator;
import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.filter.AssignableTypeFilter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The started host: database and host services, the plug-in's beans loaded and bound, the recovery
 * engine with the plug-in's flow definitions, and the typed commands.
 */
public final class Host {
    /** The host's own bean file (targets of the plug-in's bound beans). */
    public static final String HOST_BEANS = "classpath:host-beans.xml";

    /** The plug-in's bean file. */
    public static final String PLUGIN_BEANS = "classpath*:vsphere-beans.xml";

    /** The plug-in's recovery flow definitions, one file per flow type (file name = flow type name). */
    public static final String RECOVERY_FLOWS = "classpath*:recovery-flows/*.json";

    /** User id of the operator typing the commands (discoveries are granted to this user). */
    public static final long OPERATOR_ID = 1L;

    private static final Log LOGGER = LogFactory.getInstance(Host.class);

    private static final String COMMAND_PACKAGE = "com.huawei.ism.drm.host.command";

    private final Map<String, HostCommand> commands = new TreeMap<>();

    private final Map<String, Class<?>> services = new TreeMap<>();

    private final Map<String, AbsApplication> applications = new LinkedHashMap<>();

    private GenericXmlApplicationContext context;

    private RecoveryEngine recoveryEngine;

    /**
     * Starts the host: opens the database, registers the host services, loads and binds the plug-in.
     *
     * @return this host
     * @throws Exception when a bean cannot be created or bound
     */
    public Host start() throws Exception {
        HostBaseServices.register();
        for (Class<?> type : new Class<?>[] {com.huawei.ism.cbb.discover.sdk.service.INeMgrProtocolExtendService.class,
            com.huawei.ism.cbb.base.sdk.service.IManagementProtocolService.class,
            com.huawei.ism.drm.site.sdk.service.ISiteService.class,
            com.huawei.ism.drm.site.resource.sdk.service.IResourceService.class,
            com.huawei.ism.drm.security.sdk.service.IBizScopeManager.class,
            com.huawei.ism.drm.license.sdk.ILicenseControl.class}) {
            services.put(type.getName(), type);
        }
        register(IRecoveryProcessService.class, RecoveryProcessStore.getInstance());
        register(IRecoveryPlanService.class, RecoveryPlanRegistry.getInstance());
        register(IStorageService.class, StorageArray.getInstance());
        register(IStorageResourceService.class, StorageArray.getInstance());
        register(IRecoveryResourceService.class, StorageArray.getInstance());
        com.huawei.ism.drm.virtualization.service.impl.DataStoreGroupService dsGroups =
            new com.huawei.ism.drm.virtualization.service.impl.DataStoreGroupService();
        register(com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupService.class, dsGroups);
        register(com.huawei.ism.drm.virtualization.sdk.service.IDataStoreGroupDelegate.class, dsGroups);
        register(IProtectGroupService.class, new ProtectGroupServiceImpl());
        register(IPolicyTemplateManager.class, new PolicyTemplateManager());
        ProtectObjectProviderDelegate providers = new ProtectObjectProviderDelegate();
        register(IProtectObjectProviderDelegate.class, providers);
        register(IProtectGroupRefreshDelegate.class, new ProtectGroupRefreshDelegate());

        context = new GenericXmlApplicationContext();
        context.load(HOST_BEANS, PLUGIN_BEANS);
        context.refresh();
        register(IMessageCenter.class, context.getBean("messageCenter", IMessageCenter.class));
        for (Object bean : context.getBeansWithAnnotation(Service.class).values()) {
            Service service = bean.getClass().getAnnotation(Service.class);
            registerUnchecked(service.Interface(), bean);
        }
        for (Object bean : context.getBeansWithAnnotation(ServiceBoundInfo.class).values()) {
            bind(bean, bean.getClass().getAnnotation(ServiceBoundInfo.class));
        }
        for (IProtectObjectProvider provider : context.getBeansOfType(IProtectObjectProvider.class).values()) {
            providers.addProvider(provider);
        }
        for (AbsApplication app : context.getBeansOfType(AbsApplication.class).values()) {
            applications.put(app.getName(), app);
        }
        startRecoveryEngine();
        findCommands();
        LOGGER.info("host started: " + services.size() + " services, " + applications.keySet() + " loaded");
        return this;
    }

    /** Stops the bean container. */
    public void stop() {
        if (context != null) {
            context.close();
        }
    }

    private <T> void register(Class<T> type, T service) {
        ServiceLocator.getInstance().register(type, service);
        services.put(type.getName(), type);
    }

    @SuppressWarnings("unchecked")
    private void registerUnchecked(Class<?> type, Object service) {
        register((Class<Object>) type, service);
    }

    private void bind(Object bean, ServiceBoundInfo info) throws Exception {
        Map<String, String> props = new LinkedHashMap<>();
        for (String prop : info.properties().split(",")) {
            int colon = prop.indexOf(':');
            if (colon > 0) {
                props.put(prop.substring(0, colon).trim(), prop.substring(colon + 1).trim());
            }
        }
        Object target = context.getBean(info.targetBeanName());
        target.getClass().getMethod(info.methodName(), Object.class, Map.class).invoke(target, bean, props);
    }

    private void startRecoveryEngine() throws Exception {
        Map<String, BaseRecoveryProcessProvider> providers = context.getBeansOfType(BaseRecoveryProcessProvider.class);
        recoveryEngine = new RecoveryEngine(context, providers.isEmpty() ? null : providers.values().iterator().next());
        for (Resource flow : new PathMatchingResourcePatternResolver().getResources(RECOVERY_FLOWS)) {
            String type = flow.getFilename().replace(".json", "");
            RecoveryProcessDefinition def = JsonArgs.mapper().readValue(flow.getInputStream(),
                RecoveryProcessDefinition.class);
            def.setExecuteType(RECOVERY_PLAN_EXECUTE_TYPE_E.valueOf(type).getValue());
            recoveryEngine.addDefinition(def);
        }
    }

    private void findCommands() throws Exception {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(HostCommand.class));
        for (BeanDefinition def : scanner.findCandidateComponents(COMMAND_PACKAGE)) {
            HostCommand cmd = (HostCommand) Class.forName(def.getBeanClassName()).getDeclaredConstructor().newInstance();
            commands.put(cmd.name(), cmd);
        }
    }

    /**
     * Runs one command line.
     *
     * @param commandLine the name and arguments (words; "quoted words" and inline JSON kept whole)
     * @return the result text, or "ERROR code message"
     */
    public String execute(String commandLine) {
        List<String> words = split(commandLine);
        if (words.isEmpty()) {
            return "";
        }
        HostCommand cmd = commands.get(words.get(0));
        if (cmd == null) {
            return "ERROR -1 unknown command " + words.get(0) + " (try help)";
        }
        try {
            String result = cmd.run(this, words.subList(1, words.size()).toArray(new String[0]));
            return result == null ? "OK" : result;
        } catch (Throwable e) {
            Throwable cause = e;
            while (cause instanceof InvocationTargetException && cause.getCause() != null) {
                cause = cause.getCause();
            }
            LOGGER.warn("command failed: " + commandLine, cause);
            return error(cause);
        }
    }

    /** The error line of a failure: "ERROR code message". */
    public static String error(Throwable e) {
        if (e instanceof LegoCheckedException) {
            LegoCheckedException lego = (LegoCheckedException) e;
            String params = lego.getParameters() == null || lego.getParameters().length == 0 ? ""
                : " " + String.join(" ", lego.getParameters());
            return "ERROR " + lego.getErrorCode() + " " + lego.getMessage() + params;
        }
        return "ERROR -1 " + e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    /** Splits a line into words; "quoted words" and {...} / [...] JSON stay one word. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        int n = line.length();
        while (i < n) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int start = i;
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < n && line.charAt(i) != '"') {
                    if (line.charAt(i) == '\\' && i + 1 < n) {
                        i++;
                    }
                    sb.append(line.charAt(i++));
                }
                i++;
                words.add(sb.toString());
                continue;
            }
            if (c == '{' || c == '[') {
                int depth = 0;
                boolean inString = false;
                for (; i < n; i++) {
                    char d = line.charAt(i);
                    if (inString) {
                        if (d == '\\') {
                            i++;
                        } else if (d == '"') {
                            inString = false;
                        }
                    } else if (d == '"') {
                        inString = true;
                    } else if (d == '{' || d == '[') {
                        depth++;
                    } else if ((d == '}' || d == ']') && --depth == 0) {
                        i++;
                        break;
                    }
                }
            } else {
                while (i < n && !Character.isWhitespace(line.charAt(i))) {
                    i++;
                }
            }
            words.add(line.substring(start, i));
        }
        return words;
    }

    /** The plug-in's and the host's beans. */
    public GenericXmlApplicationContext getContext() {
        return context;
    }

    /** A bean by name. */
    public <T> T getBean(String name, Class<T> type) {
        return context.getBean(name, type);
    }

    /** The recovery engine with the plug-in's flow definitions. */
    public RecoveryEngine getRecoveryEngine() {
        return recoveryEngine;
    }

    /** The commands by name. */
    public Map<String, HostCommand> getCommands() {
        return commands;
    }

    /** The interfaces registered in the ServiceLocator by the start, by full name. */
    public Map<String, Class<?>> getServices() {
        return services;
    }

    /** The loaded plug-in applications by name. */
    public Map<String, AbsApplication> getApplications() {
        return applications;
    }
}
