package unnamed;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose answer is kept as bytes.
 */
public class es1 extends BasicRequest<byte[]> {
    public es1(String url) {
        this(url, RequestMethod.GET);
    }

    public es1(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public byte[] parse(ResponseHeaders headers, byte[] data) {
        return data;
    }
}
