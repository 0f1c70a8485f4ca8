/*
 * Small replacement (not the vendor's code) for the LitePal ORM's org.litepal.crud.ClusterQuery:
 * DataSupport.where(clause, values...).find(Class) - the rows of that class's table matching the
 * clause, its values passed to SQL as parameters.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return DataSupport.query(modelClass, where, DataSupport.args(conditions));
    }
}
