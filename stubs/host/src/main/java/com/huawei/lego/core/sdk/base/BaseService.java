// Stands in for the host server's class of this name: base of the plug-in's service implementations.
package com.huawei.lego.core.sdk.base;

/**
 * Base class of services registered through the Service annotation.
 */
public abstract class BaseService {
}
