/*
 * Maps BillEntity objects to rows of the SQLite table bill_db through greenDAO, storing all
 * sixteen fields as TEXT columns keyed by a string id. The nested Properties constants, the CREATE
 * TABLE column list, the statement bind indexes and the cursor offsets all follow one ordinal
 * order, so the field with ordinal n is bound at index n+1 and read at offset+n. greenDAO's
 * AbstractDao calls bindValues when writing and readEntity or readKey when loading, while
 * createTable and dropTable are static hooks for schema setup. The key is the entity's own id
 * string, never the SQLite row id.
 */
package com.bridera.soltabex.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltabex.greendao.entity.BillEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "bill_db".
*/
public class BillEntityDao extends AbstractDao<BillEntity, String> {

    /**
     * Table name matching the literal quoted in createTable and dropTable; changing one without
     * the others would make them address different tables.
     */
    public static final String TABLENAME = "bill_db";

    /**
     * Properties of entity BillEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key (fourth argument true); ordinal 0 ties it to bind
         * index 1 and cursor offset+0, and ID_ is its column name.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID_");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID_");
        /**
         * Worked ordinal example: Tradeamt has ordinal 2, so its column TRADE_AMT_ is third in
         * createTable, bound at index 3 and read at offset+2; adding a property in the middle
         * means renumbering every later ordinal in all four places.
         */
        public final static Property Tradeamt = new Property(2, String.class, "tradeamt", false, "TRADE_AMT_");
        public final static Property Intcdno = new Property(3, String.class, "intcdno", false, "INTCDNO_");
        public final static Property Primeclass = new Property(4, String.class, "primeclass", false, "PRIME_CLASS_");
        public final static Property Aprespnmsg = new Property(5, String.class, "aprespnmsg", false, "APRESPNMSG_");
        public final static Property Tradetype = new Property(6, String.class, "tradetype", false, "TRADE_TYPE_");
        public final static Property Trace = new Property(7, String.class, "trace", false, "TRACE_");
        public final static Property Pepdatetime = new Property(8, String.class, "pepdatetime", false, "PEPDATETIME_");
        public final static Property Tradeclass = new Property(9, String.class, "tradeclass", false, "TRADE_CLASS_");
        public final static Property Termnick = new Property(10, String.class, "termnick", false, "TERM_NICK_");
        public final static Property Traderet = new Property(11, String.class, "traderet", false, "TRADE_RET_");
        public final static Property Outcdno = new Property(12, String.class, "outcdno", false, "OUTCDNO_");
        public final static Property Termcde = new Property(13, String.class, "termcde", false, "TERM_CDE_");
        public final static Property Aprespn = new Property(14, String.class, "aprespn", false, "APRESPN_");
        /**
         * Today carries the last ordinal, 15, so a row spans sixteen columns and readEntity reads
         * up to offset+15.
         */
        public final static Property Today = new Property(15, String.class, "today", false, "TODAY_");
    }


    /**
     * The two-argument constructor below, which also takes a session, is the one DaoSession
     * creates.
     */
    public BillEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BillEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "bill_db" (...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_ is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose id is null fails:
        // bindValues leaves parameter 1 unbound, which SQLite treats as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"bill_db\" (" + //
                "\"ID_\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID_\" TEXT," + // 1: userId
                "\"TRADE_AMT_\" TEXT," + // 2: tradeamt
                "\"INTCDNO_\" TEXT," + // 3: intcdno
                "\"PRIME_CLASS_\" TEXT," + // 4: primeclass
                "\"APRESPNMSG_\" TEXT," + // 5: aprespnmsg
                "\"TRADE_TYPE_\" TEXT," + // 6: tradetype
                "\"TRACE_\" TEXT," + // 7: trace
                "\"PEPDATETIME_\" TEXT," + // 8: pepdatetime
                "\"TRADE_CLASS_\" TEXT," + // 9: tradeclass
                "\"TERM_NICK_\" TEXT," + // 10: termnick
                "\"TRADE_RET_\" TEXT," + // 11: traderet
                "\"OUTCDNO_\" TEXT," + // 12: outcdno
                "\"TERM_CDE_\" TEXT," + // 13: termcde
                "\"APRESPN_\" TEXT," + // 14: aprespn
                "\"TODAY_\" TEXT);"); // 15: today
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; true makes the drop
        // silent in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"bill_db\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // then stays unbound and is written as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // Each field is bound at its Property ordinal plus one, because SQLite parameter indexes
        // start at 1 while ordinals start at 0.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String tradeamt = entity.getTradeamt();
        if (tradeamt != null) {
            stmt.bindString(3, tradeamt);
        }
 
        String intcdno = entity.getIntcdno();
        if (intcdno != null) {
            stmt.bindString(4, intcdno);
        }
 
        String primeclass = entity.getPrimeclass();
        if (primeclass != null) {
            stmt.bindString(5, primeclass);
        }
 
        String aprespnmsg = entity.getAprespnmsg();
        if (aprespnmsg != null) {
            stmt.bindString(6, aprespnmsg);
        }
 
        String tradetype = entity.getTradetype();
        if (tradetype != null) {
            stmt.bindString(7, tradetype);
        }
 
        String trace = entity.getTrace();
        if (trace != null) {
            stmt.bindString(8, trace);
        }
 
        String pepdatetime = entity.getPepdatetime();
        if (pepdatetime != null) {
            stmt.bindString(9, pepdatetime);
        }
 
        String tradeclass = entity.getTradeclass();
        if (tradeclass != null) {
            stmt.bindString(10, tradeclass);
        }
 
        String termnick = entity.getTermnick();
        if (termnick != null) {
            stmt.bindString(11, termnick);
        }
 
        String traderet = entity.getTraderet();
        if (traderet != null) {
            stmt.bindString(12, traderet);
        }
 
        String outcdno = entity.getOutcdno();
        if (outcdno != null) {
            stmt.bindString(13, outcdno);
        }
 
        String termcde = entity.getTermcde();
        if (termcde != null) {
            stmt.bindString(14, termcde);
        }
 
        String aprespn = entity.getAprespn();
        if (aprespn != null) {
            stmt.bindString(15, aprespn);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(16, today);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillEntity entity) {
        // Same binding sequence as the DatabaseStatement version, for greenDAO paths that pass a
        // raw Android SQLiteStatement; the two must stay identical or those paths would write
        // values into different columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String tradeamt = entity.getTradeamt();
        if (tradeamt != null) {
            stmt.bindString(3, tradeamt);
        }
 
        String intcdno = entity.getIntcdno();
        if (intcdno != null) {
            stmt.bindString(4, intcdno);
        }
 
        String primeclass = entity.getPrimeclass();
        if (primeclass != null) {
            stmt.bindString(5, primeclass);
        }
 
        String aprespnmsg = entity.getAprespnmsg();
        if (aprespnmsg != null) {
            stmt.bindString(6, aprespnmsg);
        }
 
        String tradetype = entity.getTradetype();
        if (tradetype != null) {
            stmt.bindString(7, tradetype);
        }
 
        String trace = entity.getTrace();
        if (trace != null) {
            stmt.bindString(8, trace);
        }
 
        String pepdatetime = entity.getPepdatetime();
        if (pepdatetime != null) {
            stmt.bindString(9, pepdatetime);
        }
 
        String tradeclass = entity.getTradeclass();
        if (tradeclass != null) {
            stmt.bindString(10, tradeclass);
        }
 
        String termnick = entity.getTermnick();
        if (termnick != null) {
            stmt.bindString(11, termnick);
        }
 
        String traderet = entity.getTraderet();
        if (traderet != null) {
            stmt.bindString(12, traderet);
        }
 
        String outcdno = entity.getOutcdno();
        if (outcdno != null) {
            stmt.bindString(13, outcdno);
        }
 
        String termcde = entity.getTermcde();
        if (termcde != null) {
            stmt.bindString(14, termcde);
        }
 
        String aprespn = entity.getAprespn();
        if (aprespn != null) {
            stmt.bindString(15, aprespn);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(16, today);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID_ column at offset+0, returned as null when the column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BillEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString so SQL NULL becomes a Java null;
        // offset is the cursor index of ID_, so with offset 0 the today value comes from column
        // 15, and a nonzero offset lets this entity's columns follow other columns in the same
        // row.
        BillEntity entity = new BillEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tradeamt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // intcdno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // primeclass
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // aprespnmsg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tradetype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // trace
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pepdatetime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tradeclass
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // termnick
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // traderet
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // outcdno
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // termcde
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // aprespn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // today
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same order as the
        // constructor above, so a NULL column resets the field to null rather than leaving its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTradeamt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntcdno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrimeclass(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAprespnmsg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTradetype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPepdatetime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTradeclass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTermnick(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTraderet(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOutcdno(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTermcde(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAprespn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToday(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BillEntity entity, long rowId) {
        // rowId is ignored because the key is the id string the entity already carries before
        // insert.
        return entity.getId();
    }
    
    @Override
    public String getKey(BillEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillEntity entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity, matched on ID_.
        return true;
    }
    
}
