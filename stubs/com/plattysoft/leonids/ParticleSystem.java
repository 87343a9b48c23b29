// Stand-in for the Leonids particle library (a renderer): it draws no particles, and its calls only
// return the system or do nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
    }

    public ParticleSystem setScaleRange(float min, float max) {
        return this;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        return this;
    }

    public void oneShot(View view, int numParticles) {
    }

    public void cancel() {
    }
}
