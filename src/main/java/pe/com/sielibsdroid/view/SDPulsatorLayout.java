/*
 * Container that draws expanding, fading circles behind its children, driven by one repeating
 * animator. start() sets a flag and builds the animator once. On each frame the animator stores
 * the fraction and invalidates, and onDraw turns that fraction into three staggered circles.
 * Detaching cancels the animator. Reattaching restarts it only if start() was called earlier, so
 * the flag outlives window changes.
 */
package pe.com.sielibsdroid.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Contenedor que dibuja círculos que crecen y se desvanecen desde su centro, detrás de sus hijos
 * (la animación de "buscando conductor").
 */
public class SDPulsatorLayout extends RelativeLayout {

    private static final int CANTIDAD_PULSOS = 3;
    private static final long DURACION = 3000L;

    /**
     * A single reusable paint; its color is rewritten for every circle in onDraw.
     */
    private final Paint pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.parseColor("#FFC107");
    private ValueAnimator animador;
    /**
     * Current animator fraction from 0 to 1, written by the update listener and read by onDraw.
     */
    private float avance;
    /**
     * Set only by start(); it gates drawing and tells onAttachedToWindow whether to resume.
     */
    private boolean iniciado;

    public SDPulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        subIniciar();
    }

    private void subIniciar() {
        // ViewGroups skip onDraw by default, so without this the circles would never be drawn.
        setWillNotDraw(false);
        pintura.setStyle(Paint.Style.FILL);
    }

    /** Color ARGB de los pulsos (ya resuelto, no un recurso). */
    public void setColor(int argb) {
        color = argb;
        invalidate();
    }

    /** Inicia los pulsos; se repiten hasta que la vista se quita de la ventana. */
    public void start() {
        iniciado = true;
        if (animador == null) {
            animador = ValueAnimator.ofFloat(0f, 1f);
            animador.setDuration(DURACION);
            animador.setRepeatCount(ValueAnimator.INFINITE);
            animador.setInterpolator(new LinearInterpolator());
            animador.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    avance = (float) a.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // This check stops a second start when start() is called repeatedly or is called again
        // from onAttachedToWindow.
        if (!animador.isStarted()) animador.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iniciado) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animador != null) animador.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before start() has been called, only the children are drawn.
        if (!iniciado) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is capped by the shorter half-dimension so the circles stay inside the view;
        // a 200x100 view gives a maximum radius of 50.
        float radioMaximo = Math.min(cx, cy);
        // With avance = 0.8 the three pulses use fractions 0.8, 0.133 and 0.467, so one circle
        // restarts at the centre while another fades out.
        for (int i = 0; i < CANTIDAD_PULSOS; i++) {
            // Cada pulso va desfasado un tercio del ciclo
            float fraccion = (avance + (float) i / CANTIDAD_PULSOS) % 1f;
            // Alpha falls linearly from 60% of the color's own alpha at the centre to zero at full
            // radius. An opaque color (alpha 255) at fraction 0.5 gives 255 * 0.5 * 0.6 = 76.
            int alfa = (int) (Color.alpha(color) * (1f - fraccion) * 0.6f);
            pintura.setColor(Color.argb(alfa, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawCircle(cx, cy, radioMaximo * fraccion, pintura);
        }
    }
}
