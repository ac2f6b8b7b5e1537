// Part of the host stand-in (no host class of this name): the IMoDao implementation over Hibernate.
package com.huawei.ism.cbb.base.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

/**
 * DAO of managed objects: criteria queries on the MO classes, tree saves by merge.
 */
public class MoDao extends BaseDao<ManagedObject, Long> implements IMoDao {
    /** DAO over the session factory. */
    public MoDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    @Override
    public ManagedObject get(Long moId) {
        return getHibernateTemplate().get(ManagedObject.class, moId);
    }

    @Override
    public ManagedObject getMoByUuid(String uuid, boolean withSub) {
        return getMo(ManagedObject.class, "uuid", uuid);
    }

    @Override
    public <T> T getMo(Class<T> type, String property, Object value) {
        List<T> list = getMoList(type, property, value);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public <T> List<T> getMoList(Class<? extends T> type, String property, Object value) {
        List<QueryCondition> conditions = new ArrayList<>();
        conditions.add(new QueryCondition(property, value, QueryCondition.EQUAL));
        return findMoBy(type, null, null, conditions);
    }

    @Override
    public <T> List<T> getAllMo(Class<? extends T> type) {
        return findMoBy(type, null, null, new ArrayList<QueryCondition>());
    }

    @Override
    public <T> List<T> getAllSubMo(Long moId, Class<? extends T> type) {
        List<T> result = new ArrayList<>();
        for (T mo : this.<T>getAllMo(type)) {
            for (ManagedObject p = ((ManagedObject) mo).getParentMo(); p != null; p = p.getParentMo()) {
                if (moId != null && moId.equals(p.getMoId())) {
                    result.add(mo);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public <T> List<T> findMoBy(Class<? extends T> type, Map<String, Object> props) {
        List<QueryCondition> conditions = new ArrayList<>();
        for (Map.Entry<String, Object> e : props.entrySet()) {
            Object v = e.getValue();
            boolean many = v instanceof Object[] || v instanceof Collection;
            conditions.add(new QueryCondition(e.getKey(), v, many ? QueryCondition.IN : QueryCondition.EQUAL));
        }
        return findMoBy(type, null, null, conditions);
    }

    @Override
    public <T> List<T> findMoBy(Class<? extends T> type, List<QueryCondition> conditions) {
        return findMoBy(type, null, null, conditions);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> findMoBy(Class<? extends T> type, String orderBy, Boolean isAsc,
        List<QueryCondition> conditions) {
        return getHibernateTemplate().execute(session -> {
            Criteria criteria = session.createCriteria(type);
            for (QueryCondition qc : conditions) {
                criteria.add(toCriterion(qc.getPropertyName(), qc.getValue(), qc.getOperator()));
            }
            if (orderBy != null && !orderBy.isEmpty()) {
                criteria.addOrder(Boolean.FALSE.equals(isAsc) ? Order.desc(orderBy) : Order.asc(orderBy));
            }
            criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
            return (List<T>) criteria.list();
        });
    }

    @Override
    public void addMoAndSubMoWithoutMsg(ManagedObject mo, Map<?, ?> result) {
        getHibernateTemplate().execute(session -> {
            Set<Long> kept = new HashSet<>();
            saveTree(session, mo, kept);
            if (!mo.getChildMos().isEmpty()) {
                removeStale(session, mo.getMoId(), kept);
            }
            return null;
        });
    }

    private void saveTree(Session session, ManagedObject mo, Set<Long> kept) {
        saveOne(session, mo);
        kept.add(mo.getMoId());
        for (ManagedObject child : mo.getChildMos()) {
            child.setParentMo(mo);
            child.setTopMoUuid(mo.getTopMoUuid() == null ? mo.getUuid() : mo.getTopMoUuid());
            saveTree(session, child, kept);
        }
    }

    /** Merges one MO (an unsaved one with the uuid of a stored one takes its moId) and copies the keys back. */
    private void saveOne(Session session, ManagedObject mo) {
        if (mo.getUuid() != null && mo.getMoId() == null) {
            Object storedId = session.createCriteria(ManagedObject.class).add(Restrictions.eq("uuid", mo.getUuid()))
                .setProjection(Projections.id()).uniqueResult();
            mo.setMoId((Long) storedId);
        }
        mo.assignUuid();
        ManagedObject merged = (ManagedObject) session.merge(mo);
        session.flush();
        mo.setMoId(merged.getMoId());
    }

    /** Deletes the stored descendants of the MO that were not saved now, deepest first. */
    @SuppressWarnings("unchecked")
    private void removeStale(Session session, Long rootId, Set<Long> kept) {
        List<List<Long>> levels = new ArrayList<>();
        List<Long> parents = new ArrayList<>();
        parents.add(rootId);
        while (!parents.isEmpty()) {
            List<Long> children = session.createCriteria(ManagedObject.class)
                .add(Restrictions.in("parentMo.moId", parents)).setProjection(Projections.id()).list();
            levels.add(children);
            parents = children;
        }
        for (int i = levels.size() - 1; i >= 0; i--) {
            for (Long id : levels.get(i)) {
                if (!kept.contains(id)) {
                    session.delete(session.get(ManagedObject.class, id));
                }
            }
        }
    }

    @Override
    public void saveOrUpdateMo(ManagedObject mo) {
        getHibernateTemplate().execute(session -> {
            saveOne(session, mo);
            return null;
        });
    }

    @Override
    public void saveOrUpdateMoList(List<? extends ManagedObject> mos) {
        getHibernateTemplate().execute(session -> {
            for (ManagedObject mo : mos) {
                saveOne(session, mo);
            }
            return null;
        });
    }
}
