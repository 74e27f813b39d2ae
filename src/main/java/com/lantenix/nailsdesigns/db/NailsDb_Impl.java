/*
 * Concrete Room database for the Nail table. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema at version 1, then hands that callback to the
 * configured SQLite open-helper factory. The invalidation tracker watches the Nail table so
 * observers learn of changes. clearAllTables empties the table inside a transaction, and
 * getNailDao lazily builds one shared NailDaoImpl bound to this database. Auto-migration specs and
 * auto-migrations are reported as empty, and the only type-converter entry is the DAO's own list.
 */
package com.lantenix.nailsdesigns.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.NailDao;
import dao.NailDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NailsDb_Impl extends NailsDb {
   /**
    * Volatile so the unsynchronized first check in getNailDao sees either null or a fully
    * constructed DAO.
    */
   private volatile NailDao _nailDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // createAllTables writes the first hash passed after the delegate into room_master_table,
      // and the open helper compares that stored value when it opens an existing file.
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // The id column is declared nullable, but as an INTEGER PRIMARY KEY with AUTOINCREMENT
            // it is assigned on insert when left null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Nail` (`imageUrl` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE with a constant id keeps a single identity row, so repeated runs
            // overwrite the row rather than add new ones.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ebf6aa78d7d8346e199b4532d87fffa')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `Nail`");
            // The callback list is null when none were registered, which is why each loop over it
            // is guarded.
            if (NailsDb_Impl.this.mCallbacks != null) {
               for (RoomDatabase.Callback callback : NailsDb_Impl.this.mCallbacks) {
                  callback.onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            if (NailsDb_Impl.this.mCallbacks != null) {
               for (RoomDatabase.Callback callback : NailsDb_Impl.this.mCallbacks) {
                  callback.onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The database is stored and the tracker initialised before user onOpen callbacks run,
            // so those callbacks see a fully opened database.
            NailsDb_Impl.this.mDatabase = db;
            NailsDb_Impl.this.internalInitInvalidationTracker(db);
            if (NailsDb_Impl.this.mCallbacks != null) {
               for (RoomDatabase.Callback callback : NailsDb_Impl.this.mCallbacks) {
                  callback.onOpen(db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // The expected shape has both URL columns as not-null and id as primary key position
            // 1. It is compared with TableInfo.read, so any difference, such as a nullable
            // thumbnailUrl, fails validation with both descriptions in the message.
            HashMap columns = new HashMap(3);
            columns.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
            columns.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, 1));
            columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(0);
            TableInfo expected = new TableInfo("Nail", columns, foreignKeys, indices);
            TableInfo existing = TableInfo.read(db, "Nail");
            if (!expected.equals(existing)) {
               StringBuilder message = new StringBuilder();
               message.append("Nail(com.lantenix.nailsdesigns.model.Nail).\n Expected:\n");
               message.append(expected);
               message.append("\n Found:\n");
               message.append(existing);
               return new RoomOpenHelper.ValidationResult(false, message.toString());
            } else {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "0ebf6aa78d7d8346e199b4532d87fffa", "fe5bf218bf1a19956303431862e85567");
      // Builds the SQLite configuration from the Room configuration's context and file name,
      // routing lifecycle events through the RoomOpenHelper callback.
      SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
      return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Only Nail is tracked, and there are no shadow or view tables, so both maps stay empty.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"Nail"});
   }

   @Override
   public void clearAllTables() {
      // Calling this on the main thread is rejected by this assertion.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         db.execSQL("DELETE FROM `Nail`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // This runs in finally, so it happens even when the DELETE fails: a full WAL checkpoint
         // runs first, then VACUUM only if no outer transaction is still open, because SQLite
         // cannot VACUUM inside a transaction.
         db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!db.inTransaction()) {
            db.execSQL("VACUUM");
         }
      }
   }

   @Override
   protected Map getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      // Maps the DAO class to the converter classes NailDaoImpl reports needing, so Room can match
      // them against converters supplied on the builder.
      converters.put(NailDao.class, NailDaoImpl.getRequiredConverters());
      return converters;
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      // There are no auto-migrations, so both the spec set and the migration list are fresh empty
      // collections.
      return new HashSet();
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList();
   }

   // Lazily creates the DAO with double-checked locking.
   @Override
   public NailDao getNailDao() {
      if (this._nailDao != null) {
         return this._nailDao;
      } else {
         synchronized(this) {
            // The second null check under the lock stops two threads that both passed the first
            // check from each creating a DAO.
            if (this._nailDao == null) {
               this._nailDao = new NailDaoImpl(this);
            }

            return this._nailDao;
         }
      }
   }
}
