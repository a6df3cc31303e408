/*
 * Shows a photo with a shape-shaped patch painted from the blurred bitmap, centred on touchPoint.
 * onMeasure fits the drawable into the view with a centred uniform scale and keeps that matrix's
 * values in matrixValues. setupBitmaps builds the shaders, the alpha-only shape stencil and
 * imageRatio from HELLO_BlurShapeActivity's static bitmaps and sizes. Each onDraw maps touchPoint
 * from view pixels into bitmap pixels using matrixValues, stamps the stencil into a fresh mask,
 * and paints the blurred shader through it onto a copy of the chosen base bitmap. setupBitmaps is
 * expected to run before drawing, because it creates the paint, stencil, canvases and imageRatio
 * that onDraw reads.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Blureffect.Blurshape.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import dc.TouchListener;

import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;

public class HELLO_TouchImageView extends ImageView {
    public Context context;
    public boolean isTouching = false;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float density;
    /**
     * Starts far off-screen; onMeasure moves it to the view centre when it computes the fit.
     */
    public PointF position = new PointF(-5000.0f, -5000.0f);
    /**
     * Nothing in this class changes zoom, so onMeasure recomputes the centred fit whenever it gets
     * past its early return.
     */
    public float zoom = 1f;
    public int mode;
    /**
     * Holds the nine values of baseMatrix as of the last onMeasure; onDraw divides by MSCALE and
     * subtracts MTRANS from these to turn view coordinates into bitmap coordinates.
     */
    public float[] matrixValues;
    /**
     * Width of the fitted image in view pixels, i.e. the view width minus both side margins.
     */
    public float contentWidth;
    public float contentHeight;
    public int viewWidth;
    public int viewHeight;
    /**
     * View height recorded at the last fit.
     */
    public int lastHeight;
    public PointF lastMove;
    public Matrix baseMatrix;
    public Bitmap shapeBitmap;
    public Bitmap maskBitmap;
    public Shader maskShader;
    public Shader bitmapShader;
    public float rotation;
    public Bitmap outputBitmap;
    /**
     * View-pixel centre of the shape; the initial off-screen value places the stamp far outside
     * the image until the field is updated.
     */
    public PointF touchPoint = new PointF(-5000.0f, -5000.0f);

    public Canvas outputCanvas;
    public Canvas maskCanvas;
    public Matrix bitmapMatrix;
    /**
     * Column into shapeResources for the stencil; -1 falls back to column 0.
     */
    public int shapeIndex = 6;
    public int styleIndex = 0;
    public int bitmapWidth;
    public Paint paint;
    public Bitmap blurBitmap;
    /**
     * SVG raw resource that renderShape draws when the shape switch is on.
     */
    public int resId = R.raw.img7;
    /**
     * True makes onDraw start from the original bitmap; false starts from the blurred one.
     */
    public boolean useDefaultBitmap = true;
    /**
     * Bitmap pixels per preview pixel, used to scale the stencil from screen size up to image
     * size.
     */
    public float imageRatio;
    public HELLO_TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setClickable(true);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        gestureDetector = new GestureDetector(context, new GestureListener());

        baseMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(baseMatrix);
        // MATRIX scale type makes the ImageView draw with the image matrix exactly as set, so
        // baseMatrix alone decides placement.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener(this));
        setDrawingCacheEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Zero-sized measure passes are skipped so no fit is computed against an empty view.
        if ((lastHeight == viewWidth && lastHeight == viewHeight) || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        lastHeight = viewHeight;

        if (this.zoom == 1) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }
            float bmWidth = (float) drawable.getIntrinsicWidth();
            float bmHeight = (float) drawable.getIntrinsicHeight();


            // Taking the smaller ratio keeps the whole image visible. Example: a 1000x500 drawable
            // in a 500x500 view gives min(0.5, 1.0) = 0.5, so it shows at 500x250.
            float ratio = Math.min(this.viewWidth / bmWidth, this.viewHeight / bmHeight);

            this.baseMatrix.setScale(ratio, ratio);


            float redundantYSpace = (float) this.viewHeight - (ratio * bmHeight);
            float redundantXSpace = (float) this.viewWidth - (ratio * bmWidth);


            // Halving splits the spare space evenly; in the example (500 - 250) / 2 = 125 on top
            // and bottom, 0 at the sides, so content is 500x250 at offset (0, 125).
            redundantYSpace = redundantYSpace / 2.0f;
            redundantXSpace = redundantXSpace / 2.0f;

            this.baseMatrix.postTranslate(redundantXSpace, redundantYSpace);

            this.contentWidth = ((float) this.viewWidth) - (2.0f * redundantXSpace);
            this.contentHeight = ((float) this.viewHeight) - (2.0f * redundantYSpace);

            // Integer division, so an odd width such as 501 gives a centre of 250.
            position = new PointF(viewWidth / 2, viewHeight / 2);

            new Rect((int) redundantXSpace, (int) redundantYSpace, (int) contentWidth + (int) redundantXSpace, (int) contentHeight + (int) redundantYSpace);

            setImageMatrix(this.baseMatrix);
        }

        this.baseMatrix.getValues(this.matrixValues);

        float imageX = this.matrixValues[Matrix.MTRANS_X];
        float imageY = this.matrixValues[Matrix.MTRANS_Y];

        // Clamps the translation against the zoomed content size; for the centred fit at zoom 1
        // both corrections come out 0, as in the example X range [0, 0] with translation 0 and Y
        // range [0, 250] with translation 125.
        float correctionX = calculateCorrection(imageX, viewWidth, contentWidth * zoom);
        float correctionY = calculateCorrection(imageY, viewHeight, contentHeight * zoom);


        if (correctionX != 0 || correctionY != 0) {
            baseMatrix.postTranslate(correctionX, correctionY);
        }

        baseMatrix.getValues(this.matrixValues);


    }

    /**
     * Returns the shift that brings translation into the allowed range. Content larger than the
     * view must cover it, giving [viewSize - contentSize, 0]; smaller content must stay inside,
     * giving [0, viewSize - contentSize]. Example: view 500, content 800, translation 50 gives
     * -50; translation -400 gives -400 + (-300)... i.e. 400 - 300 = 100.
     */
    public float calculateCorrection(float translation, float viewSize, float contentSize) {
        float minImageBound = viewSize - contentSize;
        float maxImageBound = 0;

        if (contentSize <= viewSize) {
            minImageBound = 0;
            maxImageBound = viewSize - contentSize;
        }

        if (translation < minImageBound) {
            return -translation + minImageBound;
        }

        if (translation > maxImageBound) {
            return -translation + maxImageBound;
        }

        return 0;
    }

    /**
     * Accepts scale gestures and reports each one handled, but changes neither zoom nor the
     * matrix.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }

    /**
     * Adds no overrides, so every gesture callback keeps the library's default behaviour.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }
    }

    public void setupBitmaps() {
        // Anything drawn with paint takes its colours from the blurred bitmap; CLAMP repeats edge
        // pixels past the bitmap bounds.
        maskShader = new BitmapShader(HELLO_BlurShapeActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader = new BitmapShader(HELLO_BlurShapeActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(maskShader);
        if (shapeIndex != -1) {
            // The ALPHA_8 copy keeps only alpha, so the shape acts as a stencil for the shader
            // paint.
            shapeBitmap = BitmapFactory.decodeResource(getResources(),HELLO_BlurShapeActivity.shapeResources[styleIndex][this.shapeIndex]).copy(Bitmap.Config.ALPHA_8,true);
            BitmapFactory.decodeResource(getResources(), HELLO_BlurShapeActivity.shapeResources[styleIndex][this.shapeIndex]).copy(Bitmap.Config.ALPHA_8,true);
        } else {
            shapeBitmap = BitmapFactory.decodeResource(getResources(), HELLO_BlurShapeActivity.shapeResources[styleIndex][0]).copy(Bitmap.Config.ALPHA_8, true);
            BitmapFactory.decodeResource(getResources(), HELLO_BlurShapeActivity.shapeResources[styleIndex][0]).copy(Bitmap.Config.ALPHA_8, true);
        }
        // Shapes are treated as square: this one width sizes both axes in renderShape and in the
        // centring offsets of onDraw.
        bitmapWidth = shapeBitmap.getWidth();
        maskBitmap = Bitmap.createBitmap(HELLO_BlurShapeActivity.imageWidth, HELLO_BlurShapeActivity.imageHeight, Bitmap.Config.ALPHA_8);
        new Canvas(maskBitmap);
        rotation = 0.0f;
        useDefaultBitmap = true;
        outputCanvas = new Canvas();
        maskCanvas = new Canvas();

        bitmapMatrix = new Matrix();
        // Landscape images compare widths and others compare heights. Example: a 4000x3000 image
        // with previewWidth 1000 gives 4.0, so a 100-pixel shape covers 400 image pixels.
        imageRatio = HELLO_BlurShapeActivity.imageWidth > HELLO_BlurShapeActivity.imageHeight
                ? (float) HELLO_BlurShapeActivity.imageWidth / (float) HELLO_BlurShapeActivity.previewWidth
                : (float) HELLO_BlurShapeActivity.imageHeight / (float) HELLO_BlurShapeActivity.previewImage.getHeight();
    }

    /**
     * Converts size from dp to pixels, renders the SVG into a square ARGB bitmap scaled by size /
     * (370 * density) and rotated by rotation, and returns null on any exception or out-of-memory
     * error. Example: density 2 and size 100 give a 200-pixel bitmap scaled by 200 / 740.
     */
    public Bitmap renderShape(Resources resources, int svgResId, int size) {

        try {
            size = (int) (((float) size) * density);
            SVG renderer = SVG.getFromResource(resources, svgResId);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            float half = ((float) size) / 2.0f;
            canvas.rotate(rotation, half / density, half / density);
            float scale = ((float) size) / (370.0f * density);
            canvas.scale(scale, scale);
            renderer.renderToCanvas(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * The shape switch branch renders the SVG shape at the touch point. The mask branch composites
     * a fresh output bitmap, which is drawn with the current image matrix.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (HELLO_BlurShapeActivity.shapeSwitch.isChecked()) {
            try {
                blurBitmap = renderShape(context.getResources(), this.resId, (int) (this.imageRatio * ((float) this.bitmapWidth)));
                if (blurBitmap == null) {
                    return;
                }
                bitmapMatrix = new Matrix();
                // (touch - translation) / scale gives the touch in bitmap pixels; subtracting half
                // the scaled shape width centres the shape there. Example: touch x 300,
                // translation 0, scale 0.5 gives 600; width 100 at ratio 4 gives 400, so the left
                // edge is at 400.
                bitmapMatrix.postTranslate(((touchPoint.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X]) - ((((float) bitmapWidth) * imageRatio) / 2.0f), ((touchPoint.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y]) - ((((float) bitmapWidth) * imageRatio) / 2.0f));
                outputCanvas.drawBitmap(blurBitmap, bitmapMatrix, null);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        if (HELLO_BlurShapeActivity.blurredBitmap != null) {
            try {
                // A fresh mutable copy each frame keeps the shared source bitmaps unmodified.
                outputBitmap = useDefaultBitmap ? HELLO_BlurShapeActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true) : HELLO_BlurShapeActivity.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
                outputCanvas.setBitmap(outputBitmap);
                // A new mask every frame means only the current shape position is masked; earlier
                // stamps do not accumulate.
                maskBitmap = Bitmap.createBitmap(HELLO_BlurShapeActivity.imageWidth, HELLO_BlurShapeActivity.imageHeight, Bitmap.Config.ALPHA_8);
                maskCanvas.setBitmap(maskBitmap);
                bitmapMatrix = new Matrix();
                // Scale the stencil to image pixels, rotate it about its scaled centre, then move
                // that centre onto the mapped touch point.
                bitmapMatrix.setScale(imageRatio, imageRatio);
                bitmapMatrix.postRotate(rotation, (((float) bitmapWidth) * imageRatio) / 2.0f, (((float) bitmapWidth) * imageRatio) / 2.0f);
                bitmapMatrix.postTranslate(((touchPoint.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X]) - ((((float) bitmapWidth) * imageRatio) / 2.0f), ((touchPoint.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y]) - ((((float) bitmapWidth) * imageRatio) / 2.0f));

                maskCanvas.drawBitmap(shapeBitmap, bitmapMatrix, null);
                // Drawing an alpha-only bitmap with a shader paint fills its opaque pixels with
                // the shader's colours, so blurred pixels appear only inside the shape.
                outputCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                if (outputBitmap != null) {
                    // Using the image matrix lays the composite exactly over the fitted image.
                    canvas.drawBitmap(outputBitmap, getImageMatrix(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only defers to ImageView; the fit is computed in onMeasure.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
