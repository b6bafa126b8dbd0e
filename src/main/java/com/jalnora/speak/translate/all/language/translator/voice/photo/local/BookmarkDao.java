package com.jalnora.speak.translate.all.language.translator.voice.photo.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;

import java.util.List;

@Dao
public interface BookmarkDao {
    /**
     * A uid left at 0 gets a newly generated value.
     */
    @Insert
    void insert(BookmarkData data);

    @Query("SELECT * FROM BookmarkData")
    List<BookmarkData> getAll();

    @Query("SELECT * FROM BookmarkData WHERE uid = :uid")
    BookmarkData getBookmark(int uid);

    @Query("DELETE FROM BookmarkData WHERE uid = :uid")
    void delete(int uid);

    @Query("DELETE FROM BookmarkData")
    void deleteAll();
}
