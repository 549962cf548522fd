// Stand-in for the load-more library's ActionBarSherlock helper: a drag ending at the list's bottom asks for
// more once, until setLoadComplete.
package loadmore.library.widget.extras.sherlock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class LoadMoreHelper implements View.OnTouchListener {
	private final SherlockFragmentActivity activity;
	private OnLoadMoreListener listener;
	private boolean loading;

	public LoadMoreHelper(SherlockFragmentActivity activity) {
		this.activity = activity;
	}

	public void attach(ListView listView, OnLoadMoreListener listener) {
		this.listener = listener;
		listView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ListView list = (ListView) view;
		int count = list.getCount();
		if (event.getAction() == MotionEvent.ACTION_UP && !loading && count > 0
				&& list.getLastVisiblePosition() == count - 1) {
			View last = list.getChildAt(list.getChildCount() - 1);
			if (last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom()) {
				loading = true;
				activity.setSupportProgressBarIndeterminateVisibility(true);
				listener.onLoadMore(list);
			}
		}
		return false;
	}

	public void setLoadComplete() {
		loading = false;
		activity.setSupportProgressBarIndeterminateVisibility(false);
	}
}
