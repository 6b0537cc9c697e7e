/*
 * Generic Room DAO base: insert skips conflicting rows and returns -1 for them, update returns
 * affected rows, delete takes one or many.
 */
package com.taltato.searcher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<in T>{

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: T) : Long

    @Update
    fun update(item: T) : Int

    @Delete
    suspend fun delete(item: T)

    @Delete
    fun delete(vararg item: T)
}
