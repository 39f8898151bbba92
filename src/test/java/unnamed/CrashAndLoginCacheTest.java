/*
 * Checks that CrashHandler, installed as the default uncaught-exception handler, writes a JSON
 * report to cobub_errorInfo in the files dir. It also checks that ThirdLoginCacheManager saves,
 * reads back and deletes a ThirdUserInfo kept in two copies. The cache test nulls the singleton
 * first so it works on a new instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashAndLoginCacheTest {

    @Test
    public void uncaughtExceptionLeavesAReportFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets ANDROID_ID before the crash so the report's device fields have a value to read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File report = new File(app.getFilesDir(), "cobub_errorInfo");
        // The report file is written asynchronously, so the test waits for it before reading.
        TestApp.await(report::isFile);
        // trim removes surrounding whitespace, such as a trailing newline, before the JSON is
        // parsed.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(report.toPath()), "UTF-8").trim());
        assertTrue(json.getString("stacktrace").startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("1.0", json.getString("version"));
        assertEquals("hexin-android", json.getString("appkey"));
        for (String key : new String[] {"time", "activity", "os_version", "deviceid", "realdeviceid"}) {
            assertTrue(key, json.has(key));
        }
    }

    @Test
    public void thirdUserSavesReadsBackAndDeletesBothCopies() throws Exception {
        ThirdLoginCacheManager.instance = null;
        ThirdLoginCacheManager cache = ThirdLoginCacheManager.getInstance();
        ThirdUserInfo user = new ThirdUserInfo();
        user.token = "t";
        user.expiresIn = 7200;
        user.username = "u";
        user.thirdOpenId = "o";
        user.profileUrl = "p";
        user.type = 2;
        user.gender = "f";
        cache.saveThirdUserInfo(user);
        ThirdUserInfo read = cache.getLastThirdUserInfo();
        assertEquals(7200, read.expiresIn);
        assertEquals("o", read.thirdOpenId);
        assertEquals(2, read.type);
        assertEquals("f", read.gender);
        // near was never set, yet it reads back as the empty string and not null.
        assertEquals("", read.near);

        Application app = RuntimeEnvironment.getApplication();
        // With third_userinfo.dat deleted the username still reads back, so a second copy is kept
        // elsewhere.
        app.getFileStreamPath("third_userinfo.dat").delete();
        assertEquals("u", cache.getLastThirdUserInfo().username);
        // Rewriting the file with only token, expiresIn 1 and username makes the read return null,
        // and the other copy does not take its place.
        FileStorageUtils.writeFile(app, "{\"token\":\"t\",\"expiresIn\":1,\"username\":\"u\"}".getBytes(), "third_userinfo.dat");
        assertNull(cache.getLastThirdUserInfo());

        // After deleteThirdUserInfo the file is gone and nothing can be read, so both copies were
        // removed.
        cache.deleteThirdUserInfo();
        assertFalse(app.getFileStreamPath("third_userinfo.dat").exists());
        assertNull(cache.getLastThirdUserInfo());
    }
}
