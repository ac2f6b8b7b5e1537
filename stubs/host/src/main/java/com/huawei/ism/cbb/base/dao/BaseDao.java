// Part of the host stand-in (no host class of this name): the IBaseDao implementation over Hibernate.
package com.huawei.ism.cbb.base.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;

import com.huawei.ism.cbb.base.sdk.bo.Page;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;

/**
 * Generic DAO: HQL/criteria/native queries through the {@link HostHibernateTemplate}.
 *
 * @param <T> entity type
 * @param <P> key type
 */
public class BaseDao<T, P extends Serializable> implements IBaseDao<T, P> {
    private static final Pattern NAMED_PARAM = Pattern.compile("(?<!:):(\\w+)");

    private final HostHibernateTemplate template;

    /** DAO over the session factory. */
    public BaseDao(SessionFactory sessionFactory) {
        this.template = new HostHibernateTemplate(sessionFactory);
    }

    @Override
    public HostHibernateTemplate getHibernateTemplate() {
        return template;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> List<E> find(String hql, Object... values) {
        return (List<E>) template.find(hql, values == null ? new Object[0] : values);
    }

    @Override
    public Page pagedQuery(String hql, int pageNo, int pageSize, Object... values) {
        return template.execute(session -> {
            String countHql = "select count(*) " + hql.replaceFirst("(?i)\\s+order\\s+by\\s+.*$", "");
            Query<?> count = session.createQuery(countHql);
            Query<?> rows = session.createQuery(hql);
            for (int i = 0; values != null && i < values.length; i++) {
                count.setParameter(i, values[i]);
                rows.setParameter(i, values[i]);
            }
            rows.setFirstResult(Math.max(pageNo - 1, 0) * pageSize).setMaxResults(pageSize);
            return new Page(rows.list(), ((Number) count.uniqueResult()).longValue(), pageNo, pageSize);
        });
    }

    @Override
    public Page pagedQuery(Class<?> entityClass, int pageNo, int pageSize, List<Criterion> criterions,
        String orderBy, boolean isAsc) {
        return template.execute(session -> {
            Criteria count = session.createCriteria(entityClass);
            Criteria rows = session.createCriteria(entityClass);
            for (Criterion c : criterions) {
                count.add(c);
                rows.add(c);
            }
            long total = ((Number) count.setProjection(Projections.rowCount()).uniqueResult()).longValue();
            if (orderBy != null && !orderBy.isEmpty()) {
                rows.addOrder(isAsc ? Order.asc(orderBy) : Order.desc(orderBy));
            }
            rows.setFirstResult(Math.max(pageNo - 1, 0) * pageSize).setMaxResults(pageSize);
            return new Page(rows.list(), total, pageNo, pageSize);
        });
    }

    @Override
    public List<Criterion> translatePropsToCriterions(List<QueryCondition> conditions) {
        List<Criterion> result = new ArrayList<>();
        for (QueryCondition qc : conditions) {
            result.add(toCriterion(qc.getPropertyName(), qc.getValue(), qc.getOperator()));
        }
        return result;
    }

    /** Criterion for "property operator value" (IN for QueryCondition.IN, else equality). */
    static Criterion toCriterion(String property, Object value, int operator) {
        if (operator == QueryCondition.IN) {
            return value instanceof Collection ? Restrictions.in(property, (Collection<?>) value)
                : Restrictions.in(property, (Object[]) value);
        }
        if (operator != QueryCondition.EQUAL) {
            throw new IllegalArgumentException("Unsupported query operator " + operator);
        }
        return value == null ? Restrictions.isNull(property) : Restrictions.eq(property, value);
    }

    @Override
    public List<?> executeNativeSql(String sql, Object... values) {
        return template.execute(session -> {
            NativeQuery<?> query = session.createNativeQuery(sql);
            Matcher m = NAMED_PARAM.matcher(sql);
            List<String> names = new ArrayList<>();
            while (m.find()) {
                if (!names.contains(m.group(1))) {
                    names.add(m.group(1));
                }
            }
            for (int i = 0; i < names.size() && values != null && i < values.length; i++) {
                query.setParameter(names.get(i), values[i]);
            }
            return query.list();
        });
    }
}
