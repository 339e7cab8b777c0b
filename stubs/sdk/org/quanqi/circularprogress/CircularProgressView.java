// Stand-in for org.quanqi.circularprogress.CircularProgressView, a progress view that no
// registry serves: a plain spinning progress view that a layout can hold.
package org.quanqi.circularprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressView extends ProgressBar {
	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
