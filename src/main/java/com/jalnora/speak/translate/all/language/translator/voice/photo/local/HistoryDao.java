/*
 * Room queries on the HistoryData table by uid; deleting an unknown uid changes nothing, and
 * getHistory then returns null.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;

import java.util.List;

@Dao
public interface HistoryDao {
    /**
     * Each call adds a new row, since a uid of 0 is replaced by a generated one.
     */
    @Insert
    void insert(HistoryData data);

    @Query("SELECT * FROM HistoryData")
    List<HistoryData> getAll();

    @Query("SELECT * FROM HistoryData WHERE uid = :uid")
    HistoryData getHistory(int uid);

    @Query("DELETE FROM HistoryData WHERE uid = :uid")
    void delete(int uid);

    @Query("DELETE FROM HistoryData")
    void deleteAll();
}
