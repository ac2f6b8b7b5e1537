/*
 * Stand-in for the host server's class RecoveryProcessResult: results of the steps of a recovery
 * run, keyed by the steps' result keys.
 */
package com.huawei.ism.drm.recovery.process;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Step results of a recovery run.
 */
public class RecoveryProcessResult implements Serializable
{
    /**
     * Prefix of the result keys of LUN/snapshot mapping steps.
     */
    public static final String MAPPING_KEY_PREFIX = "mapping:";

    private static final long serialVersionUID = 1L;

    private final Map<String, Boolean> results = new HashMap<String, Boolean>();

    /**
     * Records a result.
     *
     * @param key result key
     * @param result result
     */
    public synchronized void addProcessResult(String key, Boolean result)
    {
        results.put(key, result);
    }

    /**
     * Result of a key (false when none recorded).
     *
     * @param key result key
     * @return result
     */
    public synchronized boolean getProcessResult(String key)
    {
        return Boolean.TRUE.equals(results.get(key));
    }

    /**
     * Results of the mapping steps ("mapping:deviceId=..;lunId=..;snapshotId=..;snapshotWwn=..").
     *
     * @return key to result
     */
    public synchronized Map<String, Boolean> getMappingProcessResults()
    {
        Map<String, Boolean> mapping = new HashMap<String, Boolean>();
        for (Map.Entry<String, Boolean> entry : results.entrySet())
        {
            if (entry.getKey().startsWith(MAPPING_KEY_PREFIX))
            {
                mapping.put(entry.getKey(), entry.getValue());
            }
        }
        return mapping;
    }

    /**
     * Key of a data consistency check of a LUN.
     *
     * @param deviceId device
     * @param lunId LUN id
     * @return key
     */
    public static String getDataConsistencyCheckingResultKey(String deviceId, String lunId)
    {
        return "consistency:" + deviceId + ";" + lunId;
    }

    /**
     * Key of the recovery status of a protect object.
     *
     * @param procType execute type
     * @param poId protect object uuid
     * @param appType application type
     * @return key
     */
    public static String getPoRecoveryStatusKey(int procType, String poId, int appType)
    {
        return "poStatus:" + procType + ";" + poId + ";" + appType;
    }

    /**
     * Key of the stop-application step of an object.
     *
     * @param id object id
     * @return key
     */
    public static String getStopAppProcResultKey(String id)
    {
        return "stopApp:" + id;
    }
}
