/*
 * Bare window frame: the constructor only calls the FrameLayout constructor.
 */
package wei.mark.standout.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the StandOut floating-window library: the frame of one floating window.
 */
public class Window extends FrameLayout {

	public Window(Context context) {
		super(context);
	}
}
