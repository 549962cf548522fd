// Stand-in for the Facebook SDK's Request: the "me" request answers, on the main thread, with a user while the
// session is open.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * No request is sent: an open session gets an empty GraphUser and any other gets null.
	 */
	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session.isOpened())
					callback.onCompleted(new GraphUser(), new Response());
				else
					callback.onCompleted(null, new Response());
			}
		});
	}
}
