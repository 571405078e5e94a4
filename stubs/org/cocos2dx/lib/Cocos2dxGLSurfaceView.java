package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's GL view: a plain view where the engine would draw. There is
 * no GL thread here, so queued events run on the UI thread.
 */
public class Cocos2dxGLSurfaceView extends View {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable runnable) {
		post(runnable);
	}
}
