/*
 * Loads conf.properties from the jar when Spring calls afterPropertiesSet, and serves string and
 * integer lookups with fallbacks. getInstance makes its own lazily created instance, separate from
 * any Spring-made bean. That instance holds empty properties until afterPropertiesSet is called on
 * it.
 */
package com.huawei.ism.drm.vsphere.tools;

import com.huawei.lego.core.sdk.file.util.AdapterUtils;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.InitializingBean;

/**
 * 配置文件读取工具类
 */
public final class VsphereResUtil implements InitializingBean
{
    private static final Log logger = LogFactory.getInstance(VsphereResUtil.class);

    private static final String DEFAULT_PROPERTIES = "conf.properties";

    private static VsphereResUtil instance;

    /**
     * Starts empty, so every lookup returns its default until the file has been loaded.
     */
    private Properties props = new Properties();

    public static synchronized VsphereResUtil getInstance()
    {
        if (null == instance)
        {
            instance = new VsphereResUtil();
        }
        return instance;
    }

    public String getValue(String key)
    {
        return getValue(key, null);
    }

    public String getValue(String key, String defaultValue)
    {
        String value = defaultValue;
        if (props != null)
        {
            value = props.getProperty(key, defaultValue);
        }
        return value;
    }

    public int getIntValue(String key, int defaultValue)
    {
        String value = getValue(key);
        // isDigits rejects null, empty, signed or padded text such as "-5" or " 5", so those
        // return the default. A digit string too large for an int makes parseInt throw
        // NumberFormatException.
        if (NumberUtils.isDigits(value))
        {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    /*
     * 在bean创建后被框架调用，读取默认配置文件
     */
    @Override
    public void afterPropertiesSet()
    {
        // Replaces the whole property set; keys loaded earlier are not merged in.
        props = readProperties(DEFAULT_PROPERTIES);
    }

    /**
     * 根据配置文件名获取相应的资源
     * 
     * @param propFile -配置文件名称
     * @return 配置文件
     */
    public Properties readProperties(String propFile)
    {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try
        {
            inputStream = AdapterUtils.getStreamResourceFromJar(VsphereResUtil.class, propFile);
            // A missing resource yields empty properties instead of an error.
            if (inputStream != null)
            {
                properties.load(inputStream);
            }
        }
        catch (Exception e)
        {
            // A load failure is only logged, and whatever was loaded before it is still returned.
            logger.error("read default.properties fail." + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
        }
        finally
        {
            closeInputStream(inputStream);
        }
        return properties;
    }

    private void closeInputStream(InputStream inputStream)
    {
        try
        {
            if (null != inputStream)
            {
                inputStream.close();
            }
        }
        catch (Exception e)
        {
            logger.error("Closing input stream failed." + ExceptionUtil.getErrorMessage(e),
                90160758786989L);
        }
    }
}
