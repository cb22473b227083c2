/*
 * Cubic easing curves that return start plus end times a curve of time/duration; at time ==
 * duration both give start + end.
 */
package app.animation.easing;

public class CubicEasing {

    public double easeOutCubic(double time, double start, double end, double duration) {
        return end *((time = time / duration - 1) * time * time + 1) + start;
    }

    
    public double easeInOutCubic(double time, double start, double end, double duration) {
        if ((time/=duration/2) < 1) return end/2*time*time*time + start;
        return end/2*((time-=2)*time*time + 2) + start;
    }
}
