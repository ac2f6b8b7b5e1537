// Stands in for the host server's class of this name: gives the DAOs over the host database.
package com.huawei.ism.cbb.base.util;

import java.util.Properties;

import org.hibernate.SessionFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.LocalSessionFactoryBuilder;

import com.huawei.ism.cbb.base.dao.BaseDao;
import com.huawei.ism.cbb.base.dao.IBaseDao;
import com.huawei.ism.cbb.base.dao.IMoDao;
import com.huawei.ism.cbb.base.dao.MoDao;

/**
 * Opens the host database on first use (in-memory H2, every @Entity under com.huawei mapped, schema
 * created) and gives the DAOs over it.
 */
public final class CommonDAOLocator {
    private static final String URL = "jdbc:h2:mem:drm;DB_CLOSE_DELAY=-1";

    private static SessionFactory sessionFactory;

    private static BaseDao<Object, String> baseDao;

    private static MoDao moDao;

    private CommonDAOLocator() {
    }

    /** The session factory of the host database (opens it on first call). */
    public static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            DriverManagerDataSource dataSource = new DriverManagerDataSource(URL, "sa", "");
            dataSource.setDriverClassName("org.h2.Driver");
            Properties props = new Properties();
            props.put("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
            props.put("hibernate.hbm2ddl.auto", "create");
            props.put("hibernate.enable_lazy_load_no_trans", "true");
            // tables no entity maps (host's, then the plug-in's), created by script
            props.put("hibernate.hbm2ddl.import_files", "/host-tables.sql,/vsphere-tables.sql");
            sessionFactory = new LocalSessionFactoryBuilder(dataSource).scanPackages("com.huawei")
                .addProperties(props).buildSessionFactory();
            baseDao = new BaseDao<>(sessionFactory);
            moDao = new MoDao(sessionFactory);
        }
        return sessionFactory;
    }

    /** The generic DAO. */
    public static IBaseDao<?, ?> getBaseDao() {
        getSessionFactory();
        return baseDao;
    }

    /** The DAO of managed objects. */
    public static IMoDao getMoDao() {
        getSessionFactory();
        return moDao;
    }
}
