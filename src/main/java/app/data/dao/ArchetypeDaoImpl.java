package app.data.dao;

import com.fenbevex.app.arch.data.database.entities.ArchetypeEntity;

import k1.g_2;
import k1.m_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ArchetypeDaoImpl implements ArchetypeDao {

    public final m_2 database;


    public final g_2<ArchetypeEntity> archetypeInsertAdapter;


    public ArchetypeDaoImpl(m_2 database) {
        this.database = database;
        this.archetypeInsertAdapter = new g_2<ArchetypeEntity>(database) {
            @Override
            public void d(o1.f_2 statement, ArchetypeEntity value) {
                // A null name binds SQL NULL; whether that is accepted depends on the archetypes
                // table's constraints.
                if (value.getName() == null) {
                    statement.g.bindNull(1);
                } else {
                    statement.g.bindString(1, value.getName());
                }
            }

            @Override
            public String b() {
                // OR ABORT: a name that conflicts with a stored row fails the statement instead of
                // keeping or replacing either row.
                return "INSERT OR ABORT INTO `archetypes` (`name`) VALUES (?)";
            }
        };
        new AtomicBoolean(false);
    }

}
