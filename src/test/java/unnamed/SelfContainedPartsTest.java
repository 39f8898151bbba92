/*
 * Robolectric tests for app classes that need no server, run with native graphics so a Canvas
 * really paints into a Bitmap: LayerManager layering, drawing and hit tests, PointAngleUtils
 * geometry, ChartElement drawing order, FileBinarySource reads and cancels, and two UnionPay
 * callbacks. LayerManager is a static singleton, so it is dropped before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfContainedPartsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshLayerManager() {
        // Robolectric keeps statics between tests; without this a test would inherit the previous
        // test's layers and stickers.
        LayerManager.instance = null;
    }

    @Test
    public void stickerIsDrawnOverMosaicAndHitFromTheTop() {
        LayerManager manager = LayerManager.getInstance(context);
        manager.setLayerBounds(0, 0, 200, 100);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        manager.setBitmap(photo);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        StickerData sticker = new StickerData("Hi", paint);
        // addSticker puts the sticker in layer 100 and centers it in the 200-wide bounds: centerX
        // is 100, with 1 pixel of slack.
        manager.addSticker(sticker);
        assertTrue(manager.getLayer(100).elements.contains(sticker));
        assertEquals(100, sticker.bounds.centerX(), 1);

        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        manager.drawLayers(new Canvas(out));
        // The sticker's left edge at mid-height must be more blue than red, so the blue paint
        // lands over the red photo; the far corner (2,2) stays pure red.
        int border = out.getPixel(sticker.bounds.left, sticker.bounds.centerY());
        assertTrue(Color.blue(border) > Color.red(border));
        assertEquals(Color.RED, out.getPixel(2, 2));

        assertSame(manager.getLayer(100), manager.findLayerAt(100, 50));
        // The corner, away from the sticker, hits no layer: the photo beneath does not count as a
        // hit.
        assertNull(manager.findLayerAt(2, 2));
        StickerData above = new StickerData("x", new Paint());
        above.bounds.set(sticker.bounds);
        above.setVisible(true);
        // A visible element with the same bounds in layer 200 takes the hit at (100, 50), so
        // higher layers are searched first. Layer 200 also has the bounds given to setLayerBounds.
        manager.getLayer(200).elements.add(above);
        assertSame(manager.getLayer(200), manager.findLayerAt(100, 50));
        assertEquals(new Rect(0, 0, 200, 100), manager.getLayer(200).bounds);
    }

    @Test
    public void clearUnusedKeepsVisibleContentAndDestroyResets() {
        LayerManager manager = LayerManager.getInstance(context);
        StickerData shown = new StickerData("a", new Paint());
        manager.addSticker(shown);
        // Elements added straight to a layer stay invisible until setVisible(true). So clearUnused
        // drops "b" but keeps the sticker that addSticker made visible, and drops that one too
        // once it is hidden.
        manager.getLayer(200).elements.add(new StickerData("b", new Paint()));
        manager.clearUnused();
        assertEquals(1, manager.getLayer(100).elements.size());
        assertTrue(manager.getLayer(200).elements.isEmpty());
        shown.setVisible(false);
        manager.clearUnused();
        assertTrue(manager.getLayer(100).elements.isEmpty());
        manager.destroy();
        assertNull(manager.layers);
        assertNotSame(manager, LayerManager.getInstance(context));
    }

    @Test
    public void angleAndQuadantRules() {
        assertEquals(90, PointAngleUtils.radToDegrees(Math.PI / 2), 1e-9);
        // The expected 4.2124 equals -0.5 + 3*pi/2, that is 4.7124 - 0.5.
        assertEquals(4.2124, PointAngleUtils.angleForSector(-0.5, 3), 1e-4);
        PointF pivot = new PointF(0, 0);
        // The quadrant follows the signs of the offset from the pivot: dx<0,dy>0 is 1; dx>0,dy>0
        // is 2; dx>0,dy<0 is 3; dx<0,dy<0 is 4. The point (0, 1), on the pivot's vertical line,
        // gives -1.
        assertEquals(4, PointAngleUtils.quadrantOf(pivot, new PointF(-1, -1)));
        assertEquals(1, PointAngleUtils.quadrantOf(pivot, new PointF(-1, 1)));
        assertEquals(3, PointAngleUtils.quadrantOf(pivot, new PointF(1, -1)));
        assertEquals(2, PointAngleUtils.quadrantOf(pivot, new PointF(1, 1)));
        assertEquals(-1, PointAngleUtils.quadrantOf(pivot, new PointF(0, 1)));
        assertEquals(5, PointAngleUtils.distanceBetween(pivot, new PointF(3, 4)), 1e-6);
        List<PointF> corners = new ArrayList<>();
        // Both calls append to one list, so indexes run on from the first call into the second; a
        // null angle is accepted.
        PointAngleUtils.addCornerPoints(new PointF(1, 1), (float) Math.sqrt(2), 1d, corners);
        PointAngleUtils.addCornerPoints(new PointF(0, 0), 2, null, corners);
        assertEquals(2, corners.get(0).x, 1e-5);
        assertEquals(0, corners.get(1).y, 1e-5);
        assertEquals(-2, corners.get(3).x, 1e-5);
    }

    @Test
    public void chartElementDrawsForegroundOverContentAndHitsBounds() {
        List<String> order = new ArrayList<>();
        ChartElement element = new ChartElement(new Paint()) {
            @Override public void setPosition(int x, int y) { bounds.set(x, y, x + 10, y + 10); }
            @Override public void drawContent(Canvas canvas) { order.add("content"); }
            @Override public void drawForeground(Canvas canvas) { order.add("foreground"); }
        };
        // Empty bounds hit nothing; after setPosition(5, 5) the bounds (5,5)-(15,15) contain (6,
        // 6).
        assertFalse(element.hitTest(0, 0));
        element.setPosition(5, 5);
        assertTrue(element.hitTest(6, 6));
        element.draw(new Canvas());
        assertEquals(List.of("content", "foreground"), order);
    }

    @Test
    public void fileSourceReadsAndCancels() throws Exception {
        File file = folder.newFile("a.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        FileBinarySource source = new FileBinarySource(file);
        assertEquals("a.bin", source.name);
        InputStream in = source.openStream();
        assertEquals(1, in.read());
        // One of three bytes has been read through the open stream, so 2 remain; cancel drops that
        // to 0.
        assertEquals(2, source.getAvailableLength());
        source.cancel();
        assertTrue(source.cancelled);
        assertEquals(0, source.getAvailableLength());
        // For a missing file the source is cancelled from construction, and openStream gives null
        // instead of throwing.
        FileBinarySource missing = new FileBinarySource(new File(folder.getRoot(), "none"), "x", "text/plain");
        assertTrue(missing.cancelled);
        assertNull(missing.openStream());
    }

    @Test
    public void unionPayHandlersUpdateTheirViews() {
        com.unionpay.mobile.android.nocard.views.l payView = new com.unionpay.mobile.android.nocard.views.l(context);
        UnionPayMessageHandler handler = new UnionPayMessageHandler(new com.unionpay.mobile.android.utils.k(payView));
        // Message 0 shows the pay view's loading view; message 2 is reported as handled and hides
        // it.
        handler.handleMessage(Message.obtain(null, 0));
        assertEquals(View.VISIBLE, payView.loading.getVisibility());
        assertTrue(handler.handleMessage(Message.obtain(null, 2)));
        assertEquals(View.GONE, payView.loading.getVisibility());

        View view = new View(context);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(10, 10));
        // onDismiss must leave the view's margin params with height 44, the number passed in with
        // the view, and with the bottom margin asserted below.
        new PopupDismissListener(new com.unionpay.mobile.android.widgets.ba(view, 44)).onDismiss();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(com.unionpay.mobile.android.global.a.b_3, params.bottomMargin);
        assertEquals(44, params.height);
    }
}
