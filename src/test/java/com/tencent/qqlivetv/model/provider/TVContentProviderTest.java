/*
 * Exercises the content provider from the request objects down to the SQLite file.
 * ListRefreshRequest, ListRequest and QueryRequest write and delete rows, ParseRequest reads them
 * back as typed records, and the VIP and account helpers go the same way. The tests treat the
 * writes as running on the DatabaseHandler thread, so each check first calls drain, directly or
 * through rows, to wait for every write queued so far. setUp gives DatabaseUtils and
 * Cocos2dxHelper the app context before any request. The last two tests prepare storage before the
 * provider opens it, covering the move from the engine's local storage and the upgrade of an older
 * database file.
 */
package com.tencent.qqlivetv.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanvenex.video.AppStart;
import com.tencent.qqlivetv.model.account.db.AccountDBHelper;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.jce.DatabaseMitgration.IDList;
import com.tencent.qqlivetv.model.provider.request.ListRefreshRequest;
import com.tencent.qqlivetv.model.provider.request.ListRequest;
import com.tencent.qqlivetv.model.provider.request.ParseRequest;
import com.tencent.qqlivetv.model.provider.request.QueryRequest;
import com.tencent.qqlivetv.model.vip.db.VipDBManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The content provider: its tables, the provider requests and the JCE convertors. */
@RunWith(RobolectricTestRunner.class)
public class TVContentProviderTest {
    @Before
    public void setUp() {
        // as the start does (QQLiveApplication, AppStartManagerImpl), which is not in the build yet
        DatabaseUtils.setContext(AppStart.app());
        // Set again before every test, because Robolectric gives each test a new application.
        Cocos2dxHelper.setContext(AppStart.app());
    }

    /** Waits until the database thread has run everything posted to it so far. */
    static void drain() throws InterruptedException {
        // A one-count latch posted behind the pending work is counted down only when the handler
        // reaches it, and a handler runs its messages in order, so every earlier post has run by
        // then. The ten-second cap makes a stuck thread fail the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        DatabaseHandler.getHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * The vid is derived from the cover ("c1" gives "c1_v"); the tests tell rows apart by
     * c_cover_id and check them by title.
     */
    static VideoInfo video(String cid, String title) {
        VideoInfo v = new VideoInfo();
        v.c_cover_id = cid;
        v.c_title = title;
        v.v_vid = cid + "_v";
        v.viewTime = 100;
        return v;
    }

    /**
     * The element type is inferred from the caller's assignment, and drain runs first so that the
     * rows reflect every queued write.
     */
    static <T> ArrayList<T> rows(String table) throws InterruptedException {
        drain();
        ParseRequest<T> query = new ParseRequest<>();
        query.setDataUri(table);
        return query.query();
    }

    /** A view history record goes in through the list request and comes back whole, tags included. */
    @Test
    public void storesAndServesViewHistory() throws Exception {
        VideoInfo v = video("c1", "River Town");
        // A nested tag list is attached to check that it survives storage.
        SquareTag tag = new SquareTag();
        tag.strPicUrl = "http://localhost/tag.png";
        tag.width = 40;
        v.squareTags = new ArrayList<>();
        v.squareTags.add(tag);
        ListRefreshRequest<VideoInfo> add = new ListRefreshRequest<>();
        add.setDataUri("view_history");
        add.add(v);
        add.execute();

        ArrayList<VideoInfo> got = rows("view_history");
        assertEquals(1, got.size());
        assertEquals("River Town", got.get(0).c_title);
        assertEquals("c1_v", got.get(0).v_vid);
        // The tag's fields come back, so the nested list is stored with the row and rebuilt on
        // read.
        assertEquals("http://localhost/tag.png", got.get(0).squareTags.get(0).strPicUrl);
        assertEquals(40, got.get(0).squareTags.get(0).width);
    }

    /**
     * A refresh replaces the row of the same cover, a plain insert of that cover is refused, and a
     * delete request removes only the rows that its selection names.
     */
    @Test
    public void refreshReplacesAndDeleteKeepsTheRest() throws Exception {
        ListRefreshRequest<VideoInfo> add = new ListRefreshRequest<>();
        add.setDataUri("follow_infos");
        add.add(video("c1", "old"));
        add.add(video("c2", "second"));
        add.execute();
        ListRefreshRequest<VideoInfo> again = new ListRefreshRequest<>();
        again.setDataUri("follow_infos");
        again.add(video("c1", "new"));
        again.execute();
        ListRequest<VideoInfo> insert = new ListRequest<>();
        insert.setDataUri("follow_infos");
        insert.add(video("c2", "refused"));
        insert.execute();
        QueryRequest delete = new QueryRequest();
        delete.setDataUri("follow_infos");
        delete.setSelection("c_cover_id='c2'");
        delete.execute();

        ArrayList<VideoInfo> got = rows("follow_infos");
        // Traced: c1 "old" and c2 "second" are stored, the refresh turns c1 into "new", the insert
        // of c2 changes nothing, and the delete removes c2, leaving one row titled "new".
        assertEquals(1, got.size());
        assertEquals("new", got.get(0).c_title);
    }

    /** A delete through one row's uri removes that row alone. */
    @Test
    public void deleteThroughRowUriKeepsTheRest() throws Exception {
        ListRefreshRequest<VideoInfo> add = new ListRefreshRequest<>();
        add.setDataUri("follow_infos");
        add.add(video("c1", "first"));
        add.add(video("c2", "second"));
        add.execute();
        // Drains before using the resolver directly, since the resolver query does not wait for
        // the database thread.
        drain();
        Uri table = DatabaseUtils.buildTableUri("follow_infos");
        ContentResolver resolver = AppStart.app().getContentResolver();
        long id;
        // Looks up c1's _id; the row uri is the table uri with that id appended.
        try (Cursor c = resolver.query(table, new String[] {"_id"}, "c_cover_id='c1'", null, null)) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
        }
        // A count of 1 shows that only the row with that id was deleted.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(table, id), null, null));

        ArrayList<VideoInfo> got = rows("follow_infos");
        assertEquals(1, got.size());
        assertEquals("second", got.get(0).c_title);
    }

    /** The VIP store writes its show data through the provider and gets them back on the main thread. */
    @Test
    public void vipShowDataComeBackToTheListener() throws Exception {
        VipShowData show = new VipShowData();
        show.toast = "Renew now";
        show.bid = 3;
        VipDBManager.onVipShowDataInsert(new ArrayList<>(Arrays.asList(show)));
        ArrayList<VipShowData> got = new ArrayList<>();
        VipDBManager.onVipShowDataQuery(got::addAll);
        // drain lets the query run on the database thread, and the 100 ms step then lets the main
        // looper deliver its result to the listener.
        drain();
        AppStart.run(100);
        assertEquals(1, got.size());
        assertEquals("Renew now", got.get(0).toast);
        assertEquals(3, got.get(0).bid);
    }

    /** The account operations store one account, read it back and delete it. */
    @Test
    public void accountOperationsSaveReadAndDelete() throws Exception {
        AccountInfo account = new AccountInfo();
        account.open_id = "oid1";
        account.nick = "Ann";
        account.is_login = true;
        AccountDBHelper.saveAccount(account);
        // The save is queued, so the read waits for the database thread.
        drain();
        AccountInfo got = AccountDBHelper.getAccount();
        assertEquals("oid1", got.open_id);
        assertEquals("Ann", got.nick);

        AccountDBHelper.deleteAccount();
        drain();
        assertNull(AccountDBHelper.getAccount());
    }

    /** On the first start after the update the old view history moves from the engine's storage into the table. */
    @Test
    public void migratesOldViewHistory() throws Exception {
        // Local storage needs the context and then init with its database and table names before
        // items can be stored.
        Cocos2dxLocalStorage.setApplicationContext(AppStart.app()); // as the start does
        Cocos2dxLocalStorage.init("LocalCache", "data");
        com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo old =
                new com.tencent.qqlivetv.model.jce.DatabaseMitgration.VideoInfo();
        old.c_cover_id = "c7";
        old.c_title = "Old Film";
        // The old record is stored under its cover id and the id list under recentwatchedlist with
        // a count of 1, the form that the migration reads.
        Cocos2dxLocalStorage.setByteItem("c7", old.toByteArray("UTF-8"));
        Cocos2dxLocalStorage.setByteItem("recentwatchedlist",
                new IDList(new ArrayList<>(Arrays.asList("c7")), 1).toByteArray("UTF-8"));
        // With the flag set, the first read through rows moves the stored record into
        // view_history, and the flag is cleared afterwards.
        Cocos2dxHelper.setNeedDatabaseMigration(true);
        try {
            ArrayList<VideoInfo> got = rows("view_history");
            assertEquals(1, got.size());
            assertEquals("Old Film", got.get(0).c_title);
            assertFalse(Cocos2dxHelper.isNeedDatabaseMigration());
        } finally {
            // The id list is removed whether or not the checks pass.
            Cocos2dxLocalStorage.removeItem("recentwatchedlist");
        }
    }

    /** Opening a database of an older version adds the columns that its tables lack, keeping the rows. */
    @Test
    public void upgradeAddsMissingColumns() throws Exception {
        // Writes default.db, the provider's file, before the provider opens it, so the provider
        // finds a database of version 6 with a three-column table and one row.
        File file = AppStart.app().getDatabasePath("default.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table view_history (_id INTEGER PRIMARY KEY, c_cover_id TEXT UNIQUE, c_title TEXT)");
        old.execSQL("insert into view_history (c_cover_id, c_title) values ('c9', 'kept')");
        old.setVersion(6);
        old.close();

        ArrayList<VideoInfo> got = rows("view_history");
        assertEquals(1, got.size());
        assertEquals("kept", got.get(0).c_title);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("PRAGMA table_info(view_history)", null)) {
            // The upgraded table has the full set of columns, and the version is raised while the
            // row is kept.
            assertEquals(35, c.getCount());
        }
        assertEquals(7, db.getVersion());
        db.close();
    }
}
