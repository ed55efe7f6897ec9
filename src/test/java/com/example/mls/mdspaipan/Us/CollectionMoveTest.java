/*
 * Tests moving the local collection database to and from the server through the CollectionMove
 * screen, against a PaipanServer that is started before each test with NetApi.baseUrl aimed at it.
 * The first test exports the current database and expects the server copy to match it byte for
 * byte. It then imports that copy into a new time-named file and expects the server copy to be
 * gone. The second test calls triggerExport and triggerImport directly to cover a missing file, an
 * oversized file, an empty file, a logged-out user, a missing server copy and a non-JSON reply.
 * The @After step stops the server and restores the logged-in, non-member state.
 */
package com.example.mls.mdspaipan.Us;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import app.paipan.common.core.util.CollectDbHelper;
import app.paipan.common.core.util.FileHelper;
import app.paipan.common.core.util.NetApi;
import com.example.mls.mdspaipan.R;
import com.sun.net.httpserver.HttpServer;
import core.bazi.app.base.store.AppPrefs;
import core.bazi.app.base.store.LoginChecker;
import paipan.server.PaipanServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionMoveTest {
    private PaipanServer server;

    @Before
    public void startServer() throws Exception {
        server = new PaipanServer(0);
        NetApi.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        // Login state is set through a static call and outlives this test, so later tests get the
        // logged-in, non-member pair back.
        LoginChecker.setForTest(true, false);
    }

    // 等后台请求的结果回到界面线程
    private static void awaitToast(String text) throws InterruptedException {
        // Up to 500 rounds of draining the looper and then sleeping 10 ms, about 5 s, stopping
        // early once the newest toast matches; the final assert then reports the text actually
        // shown.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a fresh CollectionMove, clicks the given option and accepts its confirmation dialog;
     * the transfer finishes later, so callers wait with awaitToast.
     */
    private static CollectionMove clickAndConfirm(int id) {
        CollectionMove form = Robolectric.buildActivity(CollectionMove.class).setup().get();
        form.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return form;
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void moveOutThenMoveIn() throws Exception {
        FileHelper filer = new FileHelper();
        CollectDbHelper helper = new CollectDbHelper(RuntimeEnvironment.getApplication());
        // Gives the database a row so the exported file is not zero bytes, which is the case
        // refused further down.
        helper.database.execSQL("insert into " + helper.tableName + " (user_name, user_save_time) values ('张三', 1)");
        helper.close();
        // Snapshot of the file taken after close, later compared with both the server copy and the
        // imported file.
        byte[] local = read(filer.getDbPath(CollectDbHelper.currentDbName));

        CollectionMove out = clickAndConfirm(R.id.collection_move_out_ll);
        awaitToast("转出成功");
        assertTrue(out.isFinishing());
        assertArrayEquals(local, server.database(LoginChecker.userId()));

        CollectionMove in = clickAndConfirm(R.id.collection_move_in_ll);
        awaitToast("转入完毕");
        // The import is written under a new digits-only .sqlite name, and the closing dialog's
        // message names it.
        assertTrue(in.importName.matches("\\d+\\.sqlite"));
        assertArrayEquals(local, read(filer.getDbPath(in.importName)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(in.importName));
        // A successful import removes the server's copy.
        assertNull(server.database(LoginChecker.userId()));
        assertTrue(in.isFinishing());
    }

    @Test
    public void moveOutRefusesAndReportsFailures() throws Exception {
        FileHelper filer = new FileHelper();
        CollectionMove form = Robolectric.setupActivity(CollectionMove.class);
        // A selected name with no file behind it stops the export before any request, so the toast
        // is checked without waiting.
        AppPrefs.saveSelectedDb(form, "none.sqlite");
        CollectionMove.triggerExport(form);
        assertEquals("无本地数据", ShadowToast.getTextOfLatestToast());

        try (RandomAccessFile big = new RandomAccessFile(filer.getDbPath("big.sqlite"), "rw")) {
            // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over 5 MiB, which is refused locally
            // without waiting.
            big.setLength(5 * 1024 * 1024 + 1);
        }
        AppPrefs.saveSelectedDb(form, "big.sqlite");
        CollectionMove.triggerExport(form);
        assertEquals("本地数据太大", ShadowToast.getTextOfLatestToast());

        // 空库：服务器回 r_code 3
        assertTrue(new File(filer.getDbPath("empty.sqlite")).createNewFile());
        AppPrefs.saveSelectedDb(form, "empty.sqlite");
        CollectionMove.triggerExport(form);
        awaitToast("转出失败");
        // A failed export keeps the screen open and stores nothing on the server.
        assertFalse(form.isFinishing());
        assertNull(server.database(LoginChecker.userId()));

        // 未登录：服务器回 r_code 1，由 handleErrorCode 提示
        LoginChecker.setForTest(false, false);
        // Ten zero bytes make the file non-empty, unlike the previous case.
        Files.write(Paths.get(filer.getDbPath("empty.sqlite")), new byte[10]);
        CollectionMove.triggerExport(form);
        awaitToast("请先登录");
        LoginChecker.setForTest(true, false);

        // 服务器没有收藏库：转入失败，不留文件
        CollectionMove.triggerImport(form);
        awaitToast("转入失败");
        // No file under form.importName remains after the failed import.
        assertFalse(new File(filer.getDbPath(form.importName)).exists());

        // 回复不是JSON
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        plain.start();
        // Only this export goes to the plain server; @After still stops the PaipanServer whose URL
        // was replaced here.
        NetApi.baseUrl = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
        CollectionMove.triggerExport(form);
        awaitToast("操作失败");
        plain.stop(0);
    }
}
