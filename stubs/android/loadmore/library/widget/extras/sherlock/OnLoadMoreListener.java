// Stand-in for the load-more library's listener: told when the user pulls past the end of the list.
package loadmore.library.widget.extras.sherlock;

import android.view.View;

public interface OnLoadMoreListener {
	void onLoadMore(View loadView);
}
