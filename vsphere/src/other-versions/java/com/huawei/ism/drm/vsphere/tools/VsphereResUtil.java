/*
 * Loads conf.properties from the jar into props and answers key lookups with fallbacks to
 * defaults. afterPropertiesSet performs the load when the container initializes the bean. An
 * instance made by getInstance holds an empty Properties until afterPropertiesSet is called on it,
 * so its lookups return the defaults.
 */
package com.huawei.ism.drm.vsphere.tools;

import com.huawei.lego.core.sdk.file.util.AdapterUtils;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;
import com.huawei.lego.core.sdk.util.ExceptionUtil;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.InitializingBean;

/**
 * Vsphere资源工具类
 */
public final class VsphereResUtil implements InitializingBean
{
	private static final Log logger = LogFactory.getInstance(VsphereResUtil.class);

	private static final String DEFAULT_PROPERTIES = "conf.properties";

	/**
	 * Created lazily in getInstance; the synchronized method keeps concurrent first calls from
	 * making two instances.
	 */
	private static VsphereResUtil instance;

	private Properties props = new Properties();

	public static synchronized VsphereResUtil getInstance()
	{
		if (null == instance)
		{
			instance = new VsphereResUtil();
		}
		return instance;
	}

	/**
	 * 根据key获取对应的property值
	 * 
	 * @param key
	 *        key
	 * @return value
	 */
	public String getValue(String key)
	{
		return getValue(key, null);
	}

	/**
	 * 根据key获取对应的property值
	 * 
	 * @param key
	 *        key
	 * @param defaultValue
	 *        默认值
	 * @return value
	 */
	public String getValue(String key, String defaultValue)
	{
		String value = defaultValue;
		if (null != props)
		{
			// A missing key gives defaultValue, and the one-argument overload passes null.
			value = props.getProperty(key, defaultValue);
		}
		return value;
	}

	/**
	 * 根据key获取对应的property值
	 * 
	 * @param key
	 *        key
	 * @param defaultValue
	 *        默认值
	 * @return value 返回值
	 */
	public int getIntValue(String key, int defaultValue)
	{
		int retValue = defaultValue;
		String value = getValue(key);
		// isDigits accepts only a non-empty run of 0-9. So null, "-5" or " 7" give the default,
		// while "30" gives 30. A digit string beyond the int range, such as "9999999999", makes
		// parseInt throw.
		if (NumberUtils.isDigits(value))
		{
			retValue = Integer.parseInt(value);
		}
		return retValue;
	}

	@Override
	public void afterPropertiesSet()
	{
		props = readProperties(DEFAULT_PROPERTIES);
	}

	/**
	 * 读取资源文件中的信息
	 * 
	 * @param propFile
	 *        propFile
	 * @return 属性值
	 */
	public Properties readProperties(String propFile)
	{
		Properties prop = new Properties();
		InputStream resourceAsStream = null;

		try
		{
			// If the resource is not found, the stream is null and an empty Properties is
			// returned.
			resourceAsStream = AdapterUtils.getStreamResourceFromJar(VsphereResUtil.class, propFile);

			if (null != resourceAsStream)
			{
				prop.load(resourceAsStream);
			}

		}
		catch (Exception e)
		{
			// A failing load is only logged, so the returned Properties may be empty or hold only
			// the entries read before the error.
			logger.error("read default.properties fail." + ExceptionUtil.getErrorMessage(e),
			    90160758786989L);
		}
		finally
		{
			// Closing in finally releases the stream on both the success and failure paths.
			closeInputStream(resourceAsStream);
		}

		return prop;
	}

	/**
	 * A failure while closing is logged and not rethrown, so readProperties still returns what it
	 * loaded.
	 */
	private void closeInputStream(InputStream resourceAsStream)
	{
		try
		{
			if (null != resourceAsStream)
			{
				resourceAsStream.close();
			}
		}
		catch (Exception e)
		{
			logger.error("Closing input stream failed." + ExceptionUtil.getErrorMessage(e),
			    90160758786989L);
		}
	}
}
