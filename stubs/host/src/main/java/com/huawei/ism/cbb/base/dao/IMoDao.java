// Stands in for the host server's interface of this name: the DAO of managed objects.
package com.huawei.ism.cbb.base.dao;

import java.util.List;
import java.util.Map;

import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * DAO of managed objects (MOs): keyed by uuid, also found by moId and by properties.
 */
public interface IMoDao extends IBaseDao<ManagedObject, Long> {
    /** The MO with this moId, or null. */
    ManagedObject get(Long moId);

    /** The MO with this uuid, or null (subclass objects included when withSub is true). */
    ManagedObject getMoByUuid(String uuid, boolean withSub);

    /** The first MO of the type whose property equals the value, or null. */
    <T> T getMo(Class<T> type, String property, Object value);

    /** The MOs of the type whose property equals the value. */
    <T> List<T> getMoList(Class<? extends T> type, String property, Object value);

    /** All MOs of the type. */
    <T> List<T> getAllMo(Class<? extends T> type);

    /** The MOs of the type anywhere below the MO with this moId. */
    <T> List<T> getAllSubMo(Long moId, Class<? extends T> type);

    /** The MOs of the type whose properties equal the values (an array or collection value means "in"). */
    <T> List<T> findMoBy(Class<? extends T> type, Map<String, Object> props);

    /** The MOs of the type matching all conditions. */
    <T> List<T> findMoBy(Class<? extends T> type, List<QueryCondition> conditions);

    /** The MOs of the type matching all conditions, ordered by a property when given. */
    <T> List<T> findMoBy(Class<? extends T> type, String orderBy, Boolean isAsc, List<QueryCondition> conditions);

    /**
     * Stores the MO and its in-memory children (recursively), keeping the moId of stored ones,
     * and removes stored descendants that are no longer among them.
     */
    void addMoAndSubMoWithoutMsg(ManagedObject mo, Map<?, ?> result);

    /** Stores one MO. */
    void saveOrUpdateMo(ManagedObject mo);

    /** Stores MOs. */
    void saveOrUpdateMoList(List<? extends ManagedObject> mos);
}
