package app.callback;

import android.view.View;

/**
 * A binding's click listener: hands each click to the binding with the id of the view's listener.
 */
public class ClickCallback implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
