// Stands in for the host server's interface of this name: the generic DAO.
package com.huawei.ism.cbb.base.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;

import com.huawei.ism.cbb.base.sdk.bo.Page;
import com.huawei.ism.cbb.base.sdk.bo.QueryCondition;

/**
 * Generic DAO over Hibernate.
 *
 * @param <T> entity type
 * @param <P> key type
 */
public interface IBaseDao<T, P extends Serializable> {
    /** The template (writes outside a transaction run in one of their own). */
    HostHibernateTemplate getHibernateTemplate();

    /** Runs an HQL query with positional ? parameters. */
    <E> List<E> find(String hql, Object... values);

    /** One page (pageNo from 1) of an HQL query with positional ? parameters. */
    Page pagedQuery(String hql, int pageNo, int pageSize, Object... values);

    /** One page (pageNo from 1) of the entities matching the criteria, ordered when orderBy is given. */
    Page pagedQuery(Class<?> entityClass, int pageNo, int pageSize, List<Criterion> criterions, String orderBy,
        boolean isAsc);

    /** Turns conditions into Hibernate criteria. */
    List<Criterion> translatePropsToCriterions(List<QueryCondition> conditions);

    /** Runs a native SQL query; values bind the :named parameters in order of first appearance. */
    List<?> executeNativeSql(String sql, Object... values);
}
