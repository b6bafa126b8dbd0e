package com.jalnora.speak.translate.all.language.translator.voice.photo.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;

/**
 * The app's history and bookmark tables. One instance is kept per process, and queries are
 * allowed on the main thread because the screens run them there.
 */
@Database(entities = {HistoryData.class, BookmarkData.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    // Room generates the DAO implementations; the same DAO is reached through the one shared
    // instance.
    public abstract HistoryDao historyDao();

    public abstract BookmarkDao bookmarkDao();

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads from both building one.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton never holds on to an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "translator_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
