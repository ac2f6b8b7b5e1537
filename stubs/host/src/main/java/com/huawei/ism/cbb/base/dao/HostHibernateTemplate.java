// Part of the host stand-in (no host class of this name): the HibernateTemplate handed out by the DAOs.
package com.huawei.ism.cbb.base.dao;

import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate5.HibernateCallback;
import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * HibernateTemplate whose calls outside a transaction each run in a transaction of their own, so
 * the plug-in's direct saveOrUpdate/delete calls are written, and whose find gives a raw list.
 */
public class HostHibernateTemplate extends HibernateTemplate {
    private final TransactionTemplate transactionTemplate;

    /** Template over the session factory. */
    public HostHibernateTemplate(SessionFactory sessionFactory) {
        super(sessionFactory);
        this.transactionTemplate = new TransactionTemplate(new HibernateTransactionManager(sessionFactory));
    }

    /** The transaction template the DAOs write with. */
    public TransactionTemplate getTransactionTemplate() {
        return transactionTemplate;
    }

    /** HQL query with positional ? parameters; a raw list, as the plug-in assigns it to typed lists. */
    @Override
    @SuppressWarnings("rawtypes")
    public List find(String queryString, Object... values) {
        return super.find(queryString, values);
    }

    /**
     * Spring's HibernateTemplate never opens a transaction itself; here a call made outside one
     * runs in its own.
     */
    @Override
    protected <T> T doExecute(HibernateCallback<T> action, boolean enforceNativeSession) {
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            return super.doExecute(action, enforceNativeSession);
        }
        return transactionTemplate.execute(status -> super.doExecute(action, enforceNativeSession));
    }
}
