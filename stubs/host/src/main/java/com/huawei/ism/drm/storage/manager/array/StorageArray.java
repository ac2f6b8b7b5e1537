/*
 * Stand-in for the host server's storage array access: a plain in-memory array model (devices,
 * LUNs, host mappings, snapshots, replication pairs, file systems, NFS shares). LUNs are also
 * saved to the database so HQL on Lun finds them. Whatever it answers was registered in it or
 * made by its operations.
 */
package com.huawei.ism.drm.storage.manager.array;

import com.huawei.ism.array.sdk.model.Lun;
import com.huawei.ism.base.sdk.model.StorageResource;
import com.huawei.ism.cbb.base.util.CommonDAOLocator;
import com.huawei.ism.drm.drp.sdk.service.IRecoveryResourceService;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageFileSystemManager;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageLunManager;
import com.huawei.ism.drm.storage.manager.sdk.service.IStorageSnapshotManager;
import com.huawei.ism.drm.storage.sdk.model.NFSShare;
import com.huawei.ism.drm.storage.sdk.model.ReplicationPair;
import com.huawei.ism.drm.storage.sdk.model.Snapshot;
import com.huawei.ism.drm.storage.sdk.service.IStorageResourceService;
import com.huawei.ism.drm.storage.sdk.service.IStorageService;
import com.huawei.ism.unistor.sdk.model.NasFileSystem;
import com.huawei.ism.unistor.sdk.model.VstoreHyperMetroPair;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory storage arrays.
 */
public final class StorageArray implements IStorageService, IStorageResourceService, IStorageLunManager,
    IStorageSnapshotManager, IStorageFileSystemManager, IRecoveryResourceService
{
    private static final StorageArray INSTANCE = new StorageArray();

    private final Map<String, ManagedObject> devices = new HashMap<String, ManagedObject>();

    private final Map<String, String> deviceTypes = new HashMap<String, String>();

    private final Map<String, Lun> luns = new HashMap<String, Lun>();

    private final Map<String, Set<String>> lunHosts = new HashMap<String, Set<String>>();

    private final List<Snapshot> snapshots = new ArrayList<Snapshot>();

    private final List<ReplicationPair> pairs = new ArrayList<ReplicationPair>();

    private final Map<String, NasFileSystem> fileSystems = new HashMap<String, NasFileSystem>();

    private final List<NFSShare> shares = new ArrayList<NFSShare>();

    private final List<VstoreHyperMetroPair> vstorePairs = new ArrayList<VstoreHyperMetroPair>();

    private final Map<String, String> pairStates = new HashMap<String, String>();

    private final Map<String, String> lunRollbacks = new HashMap<String, String>();

    private final AtomicLong nextId = new AtomicLong(1000L);

    private final Deque<String> freeWwns = new ArrayDeque<String>();

    private StorageArray()
    {
    }

    public static StorageArray getInstance()
    {
        return INSTANCE;
    }

    private static String key(String devSn, String id)
    {
        return devSn + "/" + id;
    }

    /**
     * Registers an array (saved as a managed object with a storage pool under it, the parent of its
     * LUNs).
     *
     * @param devSn serial number
     * @param name name
     * @param deviceType device type
     */
    public synchronized void registerDevice(String devSn, String name, String deviceType)
    {
        ManagedObject device = new ManagedObject();
        device.setUuid(devSn);
        device.setName(name);
        CommonDAOLocator.getMoDao().saveOrUpdateMo(device);
        ManagedObject pool = new ManagedObject();
        pool.setUuid(devSn + ":pool");
        pool.setName(name + " pool");
        pool.setParentMo(device);
        CommonDAOLocator.getMoDao().saveOrUpdateMo(pool);
        devices.put(devSn, pool);
        deviceTypes.put(devSn, deviceType);
    }

    /**
     * Registers a LUN of a registered array.
     *
     * @param devSn array
     * @param lunId LUN id
     * @param name LUN name
     * @param wwn WWN (as the hosts see it)
     * @return the LUN
     */
    public synchronized Lun registerLun(String devSn, String lunId, String name, String wwn)
    {
        Lun lun = new Lun();
        lun.setUuid(devSn + ":" + lunId);
        lun.setDevSn(devSn);
        lun.setLunId(lunId);
        lun.setName(name);
        lun.setWwn(wwn);
        lun.setParentMo(devices.get(devSn));
        CommonDAOLocator.getBaseDao().getHibernateTemplate().saveOrUpdate(lun);
        luns.put(key(devSn, lunId), lun);
        return lun;
    }

    /**
     * Registers a replication pair (source LUN to target LUN).
     *
     * @param pair pair
     */
    public synchronized void registerReplicationPair(ReplicationPair pair)
    {
        pairs.add(pair);
    }

    /**
     * Registers a file system.
     *
     * @param fs file system
     */
    public synchronized void registerFileSystem(NasFileSystem fs)
    {
        fileSystems.put(key(fs.getDevSn(), fs.getResourceId()), fs);
    }

    /**
     * Registers an NFS share.
     *
     * @param share share
     */
    public synchronized void registerShare(NFSShare share)
    {
        shares.add(share);
    }

    /**
     * Registers a vStore pair.
     *
     * @param pair pair
     */
    public synchronized void registerVstorePair(VstoreHyperMetroPair pair)
    {
        vstorePairs.add(pair);
    }

    /**
     * Maps a LUN to a host.
     *
     * @param devSn array
     * @param lunId LUN id
     * @param hostId host id
     */
    public synchronized void mapLun(String devSn, String lunId, String hostId)
    {
        lunHosts.computeIfAbsent(key(devSn, lunId), k -> new HashSet<String>()).add(hostId);
    }

    /**
     * Removes a LUN's mapping to a host.
     *
     * @param devSn array
     * @param lunId LUN id
     * @param hostId host id
     */
    public synchronized void unmapLun(String devSn, String lunId, String hostId)
    {
        Set<String> hosts = lunHosts.get(key(devSn, lunId));
        if (hosts != null)
        {
            hosts.remove(hostId);
        }
    }

    /**
     * Hosts a LUN is mapped to.
     *
     * @param devSn array
     * @param lunId LUN id
     * @return host ids
     */
    public synchronized Set<String> getMappedHosts(String devSn, String lunId)
    {
        Set<String> hosts = lunHosts.get(key(devSn, lunId));
        return hosts == null ? new HashSet<String>() : new HashSet<String>(hosts);
    }

    /**
     * Creates a snapshot of a LUN; it gets a WWN of its own.
     *
     * @param devSn array
     * @param lunId LUN id
     * @param name snapshot name
     * @param sourceSnapshotId snapshot it copies (null for a snapshot of the LUN)
     * @return snapshot
     */
    public synchronized Snapshot createSnapshot(String devSn, String lunId, String name, String sourceSnapshotId)
    {
        Snapshot snapshot = new Snapshot();
        snapshot.setSnapshotId(String.valueOf(nextId.incrementAndGet()));
        snapshot.setDevSn(devSn);
        snapshot.setLunId(lunId);
        snapshot.setName(name);
        snapshot.setSourceSnapshotId(sourceSnapshotId);
        String wwn = freeWwns.poll();
        snapshot.setWwn(wwn != null ? wwn : UUID.randomUUID().toString().replace("-", ""));
        snapshots.add(snapshot);
        return snapshot;
    }

    /**
     * Adds a WWN the array gives to a new snapshot (in the order added; when none is left, a random one).
     *
     * @param wwn WWN (as the hosts see it)
     */
    public synchronized void addFreeWwn(String wwn)
    {
        freeWwns.add(wwn);
    }

    /**
     * Deletes a snapshot and its host mappings.
     *
     * @param devSn array
     * @param snapshotId snapshot id
     * @return true when it existed
     */
    public synchronized boolean deleteSnapshot(String devSn, String snapshotId)
    {
        lunHosts.remove(key(devSn, "snapshot:" + snapshotId));
        return snapshots.removeIf(s -> s.getDevSn().equals(devSn) && s.getSnapshotId().equals(snapshotId));
    }

    /**
     * Snapshot by id.
     *
     * @param devSn array
     * @param snapshotId id
     * @return snapshot or null
     */
    public synchronized Snapshot findSnapshot(String devSn, String snapshotId)
    {
        for (Snapshot s : snapshots)
        {
            if (s.getDevSn().equals(devSn) && s.getSnapshotId().equals(snapshotId))
            {
                return s;
            }
        }
        return null;
    }

    /**
     * Rolls a LUN back to a snapshot of it.
     *
     * @param devSn array
     * @param lunId LUN id
     * @param snapshotId snapshot id
     * @return false when the snapshot is not one of this LUN
     */
    public synchronized boolean rollback(String devSn, String lunId, String snapshotId)
    {
        Snapshot snapshot = findSnapshot(devSn, snapshotId);
        if (snapshot == null || !lunId.equals(snapshot.getLunId()))
        {
            return false;
        }
        lunRollbacks.put(key(devSn, lunId), snapshotId);
        return true;
    }

    /**
     * Snapshot a LUN was last rolled back to.
     *
     * @param devSn array
     * @param lunId LUN id
     * @return snapshot id or null
     */
    public synchronized String getRollbackSnapshot(String devSn, String lunId)
    {
        return lunRollbacks.get(key(devSn, lunId));
    }

    /**
     * Creates a LUN with a new id and WWN.
     *
     * @param devSn array
     * @param name name
     * @return LUN
     */
    public synchronized Lun createLun(String devSn, String name)
    {
        return registerLun(devSn, String.valueOf(nextId.incrementAndGet()), name,
            UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Splits a pair, or swaps its source and target.
     *
     * @param pair pair
     * @param isSplit split it
     * @param isSwap swap its roles
     */
    public synchronized void changePair(ReplicationPair pair, boolean isSplit, boolean isSwap)
    {
        if (isSplit)
        {
            pairStates.put(pair.getPairId(), "split");
        }
        if (isSwap)
        {
            String dev = pair.getSrcDevSN();
            String lun = pair.getSrcLunId();
            pair.setSrcDevSN(pair.getTgtDevSN());
            pair.setSrcLunId(pair.getTgtLunId());
            pair.setTgtDevSN(dev);
            pair.setTgtLunId(lun);
        }
    }

    /**
     * Synchronizes a pair (target gets the source's data).
     *
     * @param pair pair
     */
    public synchronized void synchronizePair(ReplicationPair pair)
    {
        pairStates.put(pair.getPairId(), "synchronized");
    }

    /**
     * State of a pair ("split", "synchronized" or null when never changed).
     *
     * @param pairId pair id
     * @return state
     */
    public synchronized String getPairState(String pairId)
    {
        return pairStates.get(pairId);
    }

    /**
     * Replication pairs of an array (as source or target).
     *
     * @param devSn array
     * @return pairs
     */
    public synchronized List<ReplicationPair> getPairsOfDevice(String devSn)
    {
        List<ReplicationPair> result = new ArrayList<ReplicationPair>();
        for (ReplicationPair pair : pairs)
        {
            if (devSn.equals(pair.getSrcDevSN()) || devSn.equals(pair.getTgtDevSN()))
            {
                result.add(pair);
            }
        }
        return result;
    }

    /**
     * File system by id.
     *
     * @param devSn array
     * @param fsId file system id
     * @return file system or null
     */
    public synchronized NasFileSystem getFileSystem(String devSn, String fsId)
    {
        return fileSystems.get(key(devSn, fsId));
    }

    @Override
    public synchronized Lun getLunBySnAndLunId(String devSn, String lunId)
    {
        return luns.get(key(devSn, lunId));
    }

    @Override
    public synchronized List<Lun> getLunsByDeviceSnAndLunIds(String devSn, List<String> lunIds)
    {
        List<Lun> result = new ArrayList<Lun>();
        for (String lunId : lunIds)
        {
            Lun lun = luns.get(key(devSn, lunId));
            if (lun != null)
            {
                result.add(lun);
            }
        }
        return result;
    }

    @Override
    public synchronized List<StorageResource> getStorageResourceByWwn(String[] wwns)
    {
        List<String> wanted = Arrays.asList(wwns);
        List<StorageResource> result = new ArrayList<StorageResource>();
        for (Lun lun : luns.values())
        {
            if (wanted.contains(lun.getWwn()))
            {
                StorageResource resource = new StorageResource(lun.getDevSn(), lun.getLunId(), lun.getWwn());
                result.add(resource);
            }
        }
        return result;
    }

    @Override
    public synchronized List<ReplicationPair> queryReplicationPairsByMasterLunId(String devSn, List<String> lunIds,
        boolean isSlave, int resourceType)
    {
        List<ReplicationPair> result = new ArrayList<ReplicationPair>();
        for (ReplicationPair pair : pairs)
        {
            String dev = isSlave ? pair.getTgtDevSN() : pair.getSrcDevSN();
            String lun = isSlave ? pair.getTgtLunId() : pair.getSrcLunId();
            if (devSn.equals(dev) && lunIds.contains(lun))
            {
                result.add(pair);
            }
        }
        return result;
    }

    @Override
    public synchronized List<NasFileSystem> getFileSystemsByNFSShare(String devSn, String sharePath, boolean isExact)
    {
        List<NasFileSystem> result = new ArrayList<NasFileSystem>();
        for (NFSShare share : shares)
        {
            boolean match = isExact ? share.getSharePath().equals(sharePath) : share.getSharePath().startsWith(sharePath);
            if (devSn.equals(share.getDevSn()) && match)
            {
                NasFileSystem fs = fileSystems.get(key(devSn, share.getFileSystemId()));
                if (fs != null)
                {
                    result.add(fs);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized <T> T getStorageResource(String devSn, String resourceId, Class<T> type)
    {
        Object resource = type == Lun.class ? luns.get(key(devSn, resourceId)) : fileSystems.get(key(devSn, resourceId));
        return type.isInstance(resource) ? type.cast(resource) : null;
    }

    @Override
    public Lun getLunById(String devSn, String lunId)
    {
        return getLunBySnAndLunId(devSn, lunId);
    }

    @Override
    public synchronized boolean isLunMapped(String devSn, String lunId)
    {
        Set<String> hosts = lunHosts.get(key(devSn, lunId));
        return hosts != null && !hosts.isEmpty();
    }

    @Override
    public synchronized List<Snapshot> getSnapshot(String devSn, Snapshot condition)
    {
        List<Snapshot> result = new ArrayList<Snapshot>();
        for (Snapshot s : snapshots)
        {
            if (devSn.equals(s.getDevSn()) && matches(condition.getSnapshotId(), s.getSnapshotId())
                && matches(condition.getLunId(), s.getLunId()) && matches(condition.getName(), s.getName()))
            {
                result.add(s);
            }
        }
        return result;
    }

    private static boolean matches(String wanted, String value)
    {
        return wanted == null || wanted.equals(value);
    }

    @Override
    public synchronized NFSShare getNFSShare(String devSn, String fileSystemId, String vstoreId)
    {
        for (NFSShare share : shares)
        {
            if (devSn.equals(share.getDevSn()) && fileSystemId.equals(share.getFileSystemId())
                && (vstoreId == null || vstoreId.equals(share.getVstoreId())))
            {
                return share;
            }
        }
        return null;
    }

    @Override
    public synchronized String getStorageType(String deviceId)
    {
        return deviceTypes.get(deviceId);
    }

    @Override
    public Lun getTargetLunById(String deviceId, String lunId)
    {
        return getLunBySnAndLunId(deviceId, lunId);
    }

    /**
     * vStore pair of a vStore.
     *
     * @param devSn array
     * @param vstoreId vStore id
     * @return pair or null
     */
    public synchronized VstoreHyperMetroPair getVstorePair(String devSn, String vstoreId)
    {
        for (VstoreHyperMetroPair pair : vstorePairs)
        {
            if (devSn.equals(pair.getLocalDevSn()) && vstoreId.equals(pair.getLocalVstoreId()))
            {
                return pair;
            }
        }
        return null;
    }
}
