/*
 * Picks which news interface variant the app uses and appends the access key needed by the QS
 * variant. One shared instance keeps the context given on the first getInstance call; contexts
 * passed later are ignored.
 */
package unnamed;

import android.content.Context;

import com.evtanix.app.QsConfigManager;
import com.evtanix.plat.android.R;

/**
 * 资讯接口帮助类，qs 版本需要添加 accessKey
 */

public class InformationSourceHelper {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_V2 = 2;
    public static final int TYPE_QS = 3;

    public static Context appContext = null;

    public static InformationSourceHelper instance;

    public static InformationSourceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InformationSourceHelper.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new InformationSourceHelper();

                }
            }
        }
        return instance;
    }

    // 获取接口类型
    public int getInterfaceType() {
        // The QS version takes priority over the v2 resource flag, which in turn takes priority
        // over the default type.
        if (QsConfigManager.getInstance().isQsVersion()) {
            return TYPE_QS;
        }

        // v2接口
        boolean isUseV2 = appContext.getResources().getBoolean(
                R.bool.use_v2_information_interface);
        if (isUseV2) {
            return TYPE_V2;
        }
        return TYPE_DEFAULT;
    }

    // qs 需要添加accessKey
    public String appendAccessKey(String path) {
        String accessKeyStr = appContext.getResources().getString(
                R.string.zixun_filter_qs_accesskey);
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        // The key is always joined with &, so the path is expected to hold a query already;
        // example: a path ending in ?id=1 becomes ?id=1&accessKey= followed by the resource value.
        builder.append("&");
        builder.append("accessKey=");
        builder.append(accessKeyStr);
        return builder.toString();
    }
}
