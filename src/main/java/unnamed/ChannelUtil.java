/*
 * Returns the download channel id, first creating that channel with low importance and the
 * app_start_loading name if the system lacks it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class ChannelUtil {
    public static final String CHANNEL_ID = "download";

    /** The download notification channel, created on first use. */
    public static String getChannelId() {
        Context context = HexinApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel only when it is missing leaves an existing one untouched; these
        // NotificationManager calls need API 26 or later.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_start_loading), NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL_ID;
    }
}
