// Stand-in for the oak library (oak.svg.AnimatedSvgView): a plain View that draws nothing; start()
// goes straight to the end state (2) and tells the listener.
package oak.svg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedSvgView extends View {
    private static final int STATE_NOT_STARTED = 0;
    private static final int STATE_FINISHED = 2;

    private OnStateChangeListener mListener;
    private int mState = STATE_NOT_STARTED;

    public AnimatedSvgView(Context context) {
        super(context);
    }

    public AnimatedSvgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored, as are the paint and colour setters; oak draws glyphs from them.
     */
    public void setGlyphStrings(String[] glyphStrings) {
    }

    public void setFillPaints(int[] alphas, int[] reds, int[] greens, int[] blues) {
    }

    public void setTraceColors(int[] colors) {
    }

    public void setTraceResidueColors(int[] colors) {
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public void reset() {
        changeState(STATE_NOT_STARTED);
    }

    public void start() {
        // No trace or fill states come before the end one.
        changeState(STATE_FINISHED);
    }

    private void changeState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mListener != null) {
            mListener.onStateChange(state);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
