/*
 * Binds a news parser to a Context and an int tag, and builds the cache location from them before
 * every parse.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * A news parser that caches the raw feed: parseStream hands the stream to parseNews with the
 * processor's cache folder (cache/news/) and a file named by its tag.
 */
public abstract class BaseProcessor extends BaseNewsParser {
    public final Context context;
    public final int tag;

    public BaseProcessor(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    public abstract NewsResult parseNews(InputStream in, String savePath, String fileName);

    @Override
    public NewsResult parseStream(InputStream inputStream) {
        // Example: tag 7 gives the file name news_7.json in <cacheDir>/news/, and the path already
        // ends with a separator.
        String savePath = context.getCacheDir().getAbsolutePath() + File.separator + "news" + File.separator;
        return parseNews(inputStream, savePath, "news_" + tag + ".json");
    }
}
