/*
 * Persists one third-party login profile as a JSON object. saveThirdUserInfo serializes the
 * profile and writes the same bytes through FileStorageUtils and through a FileCacheStore.
 * getLastThirdUserInfo reads the first copy, falls back to the second, and parses the bytes back.
 * deleteThirdUserInfo removes both copies. Parsing returns null on any failure, so callers see
 * either a full object or nothing.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginCacheManager {
    /**
     * JSON keys shared by serialize and parse; renaming one breaks reading records saved before
     * the change.
     */
    public static final String EXPIRES_IN = "expiresIn";
    public static final String GENDER = "gender";
    public static final String LOCATION = "location";
    public static final String NEAR = "near";
    public static final String PROFILE_URL = "profileUrl";
    public static final String PROVINCE = "province";
    public static final String THIRD_OPEN_ID = "thirdopenid";
    public static final String THS_USERNAME = "thsusername";
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    public static final String USERNAME = "username";
    public static final String WEIXIN_UNION_ID = "weixinunionid";
    /**
     * Created lazily by getInstance.
     */
    public static ThirdLoginCacheManager instance = null;
    public FileCacheStore cacheStore;
    /**
     * Taken from the application when the instance is built, so it is not tied to any single
     * screen.
     */
    public Context context = HexinApplication.getAppContext();
    public static final String BIRTHDAY = "birthday";
    public static final String TAG = "ThirdLoginOperationManager";

    public ThirdLoginCacheManager() {
        this.cacheStore = new FileCacheStore(this.context);
    }

    private ThirdUserInfo parseThirdUserInfo(byte[] bs) {
        AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager parseCacheThirdUserInfo");
        ThirdUserInfo thirdUserInfo = null;
        if (bs != null) {
            try {
                thirdUserInfo = new ThirdUserInfo();
                JSONObject json = new JSONObject(new String(bs, "utf-8"));
                // Token, expiresIn, username, thirdOpenId, profileUrl and type use the throwing
                // getters, so a record missing any of them parses to null.
                thirdUserInfo.token = json.getString(TOKEN);
                thirdUserInfo.expiresIn = json.getLong(EXPIRES_IN);
                thirdUserInfo.username = json.getString(USERNAME);
                thirdUserInfo.thirdOpenId = json.getString(THIRD_OPEN_ID);
                thirdUserInfo.profileUrl = json.getString(PROFILE_URL);
                // The optional fields fall back to an empty string when they are absent.
                thirdUserInfo.gender = json.optString(GENDER);
                thirdUserInfo.location = json.optString(LOCATION);
                thirdUserInfo.province = json.optString(PROVINCE);
                thirdUserInfo.near = json.optString(NEAR);
                thirdUserInfo.birthday = json.optString(BIRTHDAY);
                thirdUserInfo.type = json.getInt(TYPE);
                thirdUserInfo.thsUsername = json.optString(THS_USERNAME);
                thirdUserInfo.weixinUnionId = json.optString(WEIXIN_UNION_ID);
            } catch (UnsupportedEncodingException e) {
                thirdUserInfo = null;
                e.printStackTrace();
            } catch (JSONException e) {
                thirdUserInfo = null;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                thirdUserInfo = null;
            }
        }
        return thirdUserInfo;
    }

    private void deleteCacheFile() {
        // getFileStreamPath resolves the name inside the app's private files directory; a missing
        // file is left alone.
        File fileStreamPath = HexinApplication.getAppContext().getFileStreamPath("third_userinfo.dat");
        if (fileStreamPath != null && fileStreamPath.exists()) {
            fileStreamPath.delete();
        }
    }

    public static ThirdLoginCacheManager getInstance() {
        if (instance == null) {
            instance = new ThirdLoginCacheManager();
        }
        return instance;
    }

    private byte[] readCachedUserBytes() {
        AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager loadLastThirdUserInfo");
        byte[] bytes = FileStorageUtils.readFile(this.context, "third_userinfo.dat");
        // The primary file wins; the cache store is read only when that read returns null.
        return bytes == null ? this.cacheStore.read("third_userinfo.dat") : bytes;
    }

    public ThirdUserInfo getLastThirdUserInfo() {
        AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager getLastThirdUserInfo");
        byte[] bytes = readCachedUserBytes();
        // Null bytes from both stores mean nothing was saved.
        return bytes != null ? parseThirdUserInfo(bytes) : null;
    }

    private byte[] serializeThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        if (thirdUserInfo != null) {
            try {
                JSONObject json = new JSONObject();
                // With org.json, put with a null value leaves the key out, so a required field
                // saved as null makes the record fail to parse later.
                json.put(TOKEN, thirdUserInfo.token);
                json.put(EXPIRES_IN, thirdUserInfo.expiresIn);
                json.put(USERNAME, thirdUserInfo.username);
                json.put(THIRD_OPEN_ID, thirdUserInfo.thirdOpenId);
                json.put(PROFILE_URL, thirdUserInfo.profileUrl);
                json.put(GENDER, thirdUserInfo.gender);
                json.put(LOCATION, thirdUserInfo.location);
                json.put(PROVINCE, thirdUserInfo.province);
                json.put(NEAR, thirdUserInfo.near);
                json.put(BIRTHDAY, thirdUserInfo.birthday);
                json.put(TYPE, thirdUserInfo.type);
                json.put(THS_USERNAME, thirdUserInfo.thsUsername);
                json.put(WEIXIN_UNION_ID, thirdUserInfo.weixinUnionId);
                AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager buildThirdUserBytes");
                return json.toString().getBytes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null is returned for null input or a JSONException, and save then writes nothing.
        return null;
    }

    public void saveThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager saveThirdUserInfo");
        if (thirdUserInfo != null) {
            byte[] bytes = serializeThirdUserInfo(thirdUserInfo);
            if (bytes != null) {
                // Both copies are written, so a later read succeeds if either store still has the
                // file.
                FileStorageUtils.writeFile(this.context, bytes, "third_userinfo.dat");
                this.cacheStore.write(bytes, "third_userinfo.dat");
            }
        }
    }

    public void deleteThirdUserInfo() {
        AppLogger.debug("AM_LOGIN", "ThirdLoginOperationManager deleteThirdUserInfo");
        deleteCacheFile();
        // Both copies must go, or the fallback in readCachedUserBytes would return the old
        // profile.
        FileCacheStore.delete("third_userinfo.dat");
    }
}
