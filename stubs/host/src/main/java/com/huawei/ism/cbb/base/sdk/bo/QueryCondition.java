// Stands in for the host server's class of this name: one condition on a property for DAO queries.
package com.huawei.ism.cbb.base.sdk.bo;

/**
 * Condition "property operator value". Operators: {@link #EQUAL} (1) and {@link #IN} (8); the
 * two-argument form uses IN for an array value and EQUAL otherwise.
 */
public class QueryCondition {
    /** property = value. */
    public static final int EQUAL = 1;

    /** property in (values). */
    public static final int IN = 8;

    private final String propertyName;

    private final Object value;

    private final int operator;

    /** Condition with the operator taken from the value (array: IN, else EQUAL). */
    public QueryCondition(String propertyName, Object value) {
        this(propertyName, value, value instanceof Object[] ? IN : EQUAL);
    }

    /** Condition with an explicit operator. */
    public QueryCondition(String propertyName, Object value, int operator) {
        this.propertyName = propertyName;
        this.value = value;
        this.operator = operator;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return value;
    }

    public int getOperator() {
        return operator;
    }
}
