/*
 * WidgetDaoImpl implements it with Room: getAll reads every row, clear empties the table, and
 * deleteByIds removes the listed ids.
 */
package app.core;

import dralalio.launcher.widget.WidgetEntity;

import java.util.List;

/** Reads and writes the Widget table. */
public interface WidgetDao {
    /** Inserts a new row (id 0: the database picks it), or replaces the row of its id, and returns its id. */
    long insert(WidgetEntity widget);

    List<WidgetEntity> getAll();

    void clear();

    void deleteByIds(List<Integer> ids);
}
