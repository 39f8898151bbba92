/*
 * Holds the four photo-edit layers in a map keyed by stacking value: mosaic 1, scrawl 10, text
 * 100, shape 200. Every bulk operation walks LAYER_TYPES upward, so drawing paints the lowest
 * layer first, while findLayerAt walks it downward so the topmost hit wins. One instance is kept
 * in a static field; it is built with the first Context passed to getInstance, which also sets the
 * layers' path widths and the text sizes. destroy releases the layers and clears the instance so
 * the next getInstance builds a new one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.evtanix.plat.android.R;

import java.util.HashMap;

public class LayerManager {
    public static final String TAG = "LayersManager";
    public static final int INITIAL_CAPACITY = 5;
    /**
     * 定义了层的叠放顺序，值越小，位置越靠下
     */
    public static final int[] LAYER_TYPES = { 1, 10, 100, 200 };

    public HashMap<Integer, Layer> layers;

    public static LayerManager instance;

    public LayerManager(Context context) {
        initLayers();
        applyDimens(context);
    }

    /**
     * Later calls ignore their context; the dimensions come from the first one. Not synchronized.
     */
    public static LayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new LayerManager(context);
        }
        return instance;
    }

    private void initLayers() {
        layers = new HashMap<>(INITIAL_CAPACITY);
        // The mosaic and scrawl layers start without a bitmap; setBitmap supplies the mosaic one.
        layers.put(1, new MosaicLayer(null, new Rect()));
        layers.put(10, new ScrawlLayer(null, new Rect()));
        layers.put(100, new TextLayer(new Rect()));
        layers.put(200, new ShapeLayer(new Rect()));
    }

    public Layer getLayer(int type) {
        return layers.get(type);
    }

    /**
     * 清空未使用的层
     */
    public void clearUnused() {
        for (int i = 0; i < LAYER_TYPES.length; i++) {
            int key = LAYER_TYPES[i];
            Layer layer = layers.get(key);
            if (layer.isClearable()) {
                layer.clear();
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        layers.get(1).setBitmap(bitmap);
    }

    /**
     * 设置编辑参数
     */
    public void applyDimens(Context context) {
        if (context == null) {
            return;
        }
        // Path widths come from resources in pixels; the casts depend on keys 10 and 1 holding
        // ScrawlLayer and MosaicLayer.
        int pathWidthScrawl = context.getResources().getDimensionPixelOffset(
                R.dimen.photo_edit_scrawl_path_width);
        ((ScrawlLayer) getLayer(10)).setPathWidth(pathWidthScrawl);
        int pathWidthMosaicl = context.getResources().getDimensionPixelOffset(
                R.dimen.photo_edit_mosaicl_path_width);
        ((MosaicLayer) getLayer(1)).setPathWidth(pathWidthMosaicl);
        // These are static fields on TextLayer, so the values are shared by every TextLayer, not
        // just the one in this manager.
        TextLayer.textSize = context.getResources().getDimensionPixelSize(
                R.dimen.photo_edit_text_textsize);
        TextLayer.minTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.photo_edit_text_min_textsize);
        TextLayer.maxTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.photo_edit_text_max_textsize);
        TextLayer.textPadding = context.getResources().getDimensionPixelOffset(
                R.dimen.photo_edit_text_padding);
        TextLayer.textBorderWidth = context.getResources().getDimensionPixelOffset(
                R.dimen.photo_edit_text_border_width);
    }

    public void release() {
        for (int i = 0; i < LAYER_TYPES.length; i++) {
            int key = LAYER_TYPES[i];
            layers.get(key).release();
        }
    }

    public void addSticker(StickerData sticker) {
        // Stickers always go to the text layer at key 100.
        TextLayer textLayer = ((TextLayer) layers.get(100));
        textLayer.addSticker(sticker);
    }

    public void drawLayers(Canvas canvas) {
        for (int i = 0; i < LAYER_TYPES.length; i++) {
            int key = LAYER_TYPES[i];
            layers.get(key).draw(canvas);
        }
    }

    public void setLayerBounds(int left, int top, int right, int bottom) {
        for (int i = 0; i < LAYER_TYPES.length; i++) {
            int key = LAYER_TYPES[i];
            layers.get(key).setBounds(left, top, right, bottom);
        }
    }

    public void destroy() {
        for (int i = 0; i < LAYER_TYPES.length; i++) {
            int key = LAYER_TYPES[i];
            layers.get(key).destroy();
        }
        // Clearing the map and instance means getLayer and the loops cannot be used on this object
        // afterwards; call getInstance for a fresh manager.
        if (layers != null) {
            layers.clear();
            layers = null;
        }
        instance = null;
    }

    /**
     * 用户从上层往下面层点击，若某层匹配则返回，找不到返回null
     */
    public Layer findLayerAt(int x, int y) {
        // Iterates from 200 down to 1, so for overlapping layers the one drawn on top answers the
        // touch first.
        for (int i = LAYER_TYPES.length - 1; i >= 0; i--) {
            int key = LAYER_TYPES[i];
            Layer layer = layers.get(key);
            if (layer.hitTest(x, y) != null)
                return layer;
        }
        return null;
    }
}
