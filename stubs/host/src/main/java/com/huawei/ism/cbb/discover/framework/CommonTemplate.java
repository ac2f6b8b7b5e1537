// Stands in for the host server's class of this name: a discovery/refresh/poll/ping template.
package com.huawei.ism.cbb.discover.framework;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;

/**
 * Ordered list of processors for one device type and one kind of run (discover, refresh, poll,
 * ping). Declared as a Spring bean, it registers itself with the {@link CommonTemplateManager}.
 */
public class CommonTemplate implements InitializingBean {
    private String templateType;

    private String deviceType;

    private List<IProcessor> processors = new ArrayList<>();

    public String getTemplateType() {
        return templateType;
    }

    /** The kind of run: discover, refresh, poll or ping. */
    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public List<IProcessor> getProcessors() {
        return processors;
    }

    public void setProcessors(List<IProcessor> processors) {
        this.processors = processors;
    }

    @Override
    public void afterPropertiesSet() {
        CommonTemplateManager.getInstance().addTemplate(this);
    }

    /**
     * Runs the processors in order until one returns false; then calls postProcess of those that
     * ran. When one throws, clean is called on those that ran (last first) and the error goes on.
     */
    public void process(AbstractContext context) {
        List<IProcessor> ran = new ArrayList<>();
        try {
            for (IProcessor processor : processors) {
                ran.add(processor);
                if (!processor.process(context)) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            for (int i = ran.size() - 1; i >= 0; i--) {
                ran.get(i).clean(context);
            }
            throw e;
        }
        for (IProcessor processor : ran) {
            processor.postProcess(context);
        }
    }
}
