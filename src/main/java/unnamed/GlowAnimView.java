/*
 * Draws a radial glow that fades from translucent white to clear, as this View's background. The
 * glow pulses in opacity while active. start shows the view and runs the pulse; stop ends the
 * pulse and hides the view again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The glow in the panel's top area: hidden until start, then pulsing until stop.
 */
public final class GlowAnimView extends View {
    private final AlphaAnimation pulse;

    public GlowAnimView(Context context, Resources resources) {
        super(context);
        GradientDrawable glow = new GradientDrawable();
        glow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The glow radius is half the screen width in pixels, for example 540 on a display 1080
        // pixels wide.
        glow.setGradientRadius(resources.getDisplayMetrics().widthPixels / 2f);
        glow.setColors(new int[] { 0x66FFFFFF, 0x00FFFFFF });
        setBackgroundDrawable(glow);
        setVisibility(View.GONE);
        pulse = new AlphaAnimation(0.3f, 1f);
        pulse.setDuration(1000);
        // INFINITE with REVERSE makes each one-second fade run back down again, so one full
        // bright-and-dim cycle takes two seconds.
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
    }

    public final void start() {
        setVisibility(View.VISIBLE);
        startAnimation(pulse);
    }

    public final void stop() {
        // The pulse repeats without end, so only clearAnimation ends it; hiding the view alone
        // would leave the animation attached.
        clearAnimation();
        setVisibility(View.GONE);
    }
}
