/*
 * Handles media view events: a finished video is reported through the owner's tracker, touches are
 * ignored and no metadata is given.
 */
package app.lyrical;

import android.view.MotionEvent;

import org.json.JSONObject;

public final class VideoMediaListener implements MediaViewListener {

	public final VideoViewHost owner;

	public VideoMediaListener(VideoViewHost owner)
	{
		this.owner = owner;
	}

	@Override
	public void onTouchEvent(MotionEvent event)
	{
		return;
	}

	@Override
	public void onVideoEnded()
	{
		ViewTracker tracker = owner.tracker;
		// When no tracker is set, the end of the video is not recorded.
		if (tracker != null) {
			tracker.track("_videoMediaView");
		}
	}

	@Override
	public JSONObject getMetadata()
	{
		return null;
	}
}
