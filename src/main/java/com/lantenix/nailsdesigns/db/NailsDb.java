/*
 * Room database declaration that exposes a single accessor for the nail DAO.
 */
package com.lantenix.nailsdesigns.db;

import androidx.room.RoomDatabase;

import dao.NailDao;

public abstract class NailsDb extends RoomDatabase {
    public abstract NailDao getNailDao();
}
