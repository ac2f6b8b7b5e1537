// Stands in for the host server's class of this name: helpers around Hibernate sessions.
package com.huawei.ism.drm.base.util;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Session helpers.
 */
public final class DBOperationUtil {
    private DBOperationUtil() {
    }

    /** Closes the session when open (null is ignored). */
    public static void closeSession(Session session) {
        if (session != null && session.isOpen()) {
            session.close();
        }
    }

    /** Rolls back the session's active transaction (null is ignored). */
    public static void rollbackSession(Session session) {
        if (session != null && session.isOpen()) {
            Transaction t = session.getTransaction();
            if (t != null && t.isActive()) {
                t.rollback();
            }
        }
    }

    /** Splits the values into lists of at most batchSize values (for IN parameters). */
    public static List<List<String>> createBatchQueryParameters(List<String> values, int batchSize) {
        List<List<String>> batches = new ArrayList<>();
        for (int i = 0; i < values.size(); i += batchSize) {
            batches.add(new ArrayList<>(values.subList(i, Math.min(values.size(), i + batchSize))));
        }
        return batches;
    }
}
