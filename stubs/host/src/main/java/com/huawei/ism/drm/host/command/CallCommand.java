/*
 * Host stand-in's start (no host class of this name): calls a service method by name.
 */
package com.huawei.ism.drm.host.command;

import com.huawei.ism.drm.host.Host;
import com.huawei.ism.drm.host.JsonArgs;
import com.huawei.lego.core.sdk.common.ServiceLocator;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * {@code call <Interface|bean name> <method> <args...>}: calls a method of a registered service (interface
 * simple or full name) or of a bean; arguments are converted to the parameter types (numbers, booleans,
 * enum names, "null", JSON inline or in a file for objects and lists); the result is printed as JSON.
 */
public class CallCommand implements HostCommand {
    @Override
    public String name() {
        return "call";
    }

    @Override
    public String usage() {
        return "call <Interface|beanName> <method> <args...> - calls a service or bean method, prints the result as JSON";
    }

    @Override
    public String run(Host host, String[] args) throws Exception {
        if (args.length < 2) {
            return usage();
        }
        Object target = target(host, args[0]);
        String[] values = Arrays.copyOfRange(args, 2, args.length);
        Exception last = null;
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(args[1]) || method.getParameterCount() != values.length) {
                continue;
            }
            Object[] params = new Object[values.length];
            try {
                for (int i = 0; i < values.length; i++) {
                    params[i] = convert(values[i], method.getParameterTypes()[i], method.getGenericParameterTypes()[i]);
                }
            } catch (Exception e) {
                last = e;
                continue;
            }
            method.setAccessible(true);
            Object result = method.invoke(target, params);
            return method.getReturnType() == void.class ? "OK" : JsonArgs.write(result);
        }
        if (last != null) {
            throw last;
        }
        throw new IllegalArgumentException("no method " + args[1] + " with " + values.length + " arguments");
    }

    private static Object target(Host host, String name) throws ClassNotFoundException {
        if (host.getContext().containsBean(name)) {
            return host.getContext().getBean(name);
        }
        Class<?> type = host.getServices().get(name);
        if (type == null) {
            for (Class<?> registered : host.getServices().values()) {
                if (registered.getSimpleName().equals(name)) {
                    type = registered;
                }
            }
        }
        if (type == null) {
            type = Class.forName(name);
        }
        Object service = ServiceLocator.getInstance().getService(type);
        if (service == null) {
            throw new IllegalArgumentException("no service " + name);
        }
        return service;
    }

    private static Object convert(String value, Class<?> type, Type generic) throws Exception {
        if ("null".equals(value) && !type.isPrimitive()) {
            return null;
        }
        if (type == String.class || type == Object.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        }
        if (type.isEnum()) {
            return JsonArgs.mapper().convertValue(value, type);
        }
        return JsonArgs.to(value, generic);
    }
}
