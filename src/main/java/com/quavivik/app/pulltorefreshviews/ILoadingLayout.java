package com.quavivik.app.pulltorefreshviews;

/**
 * A header or footer view of a pull-to-refresh list. Its owner sets the state through setState and
 * reports pull progress through onPull.
 */
public interface ILoadingLayout {

	public enum State {
		/**
		 * Initial state
		 */
		NONE,

		//重置状态，为了让顶部的刷新的试图不能露出一丝丝
		RESET,

		/**
		 * When the UI is in a state which means that user is not interacting
		 * with the Pull-to-Refresh. For example, the list is idle.
		 */
		PULL_TO_REFRESH,

		/**
		 * The View is pulled past its minimum length and will refresh when
		 * released.
		 */
		RELEASE_TO_REFRESH,

		/**
		 * The View is currently refreshing.
		 */
		REFRESHING,

		@Deprecated
		LOADING,
		
		//底部，没有更多数据
		NO_MORE_DATA 
	}

	/**
	 * Get the current state of this Loading Layout.
	 * 
	 * @return the current state.
	 */
	public State getState();
	
	/**
	 * Set the state of this Loading Layout to 'state'.
	 * 
	 * @param state
	 *            - New state for this Layout.
	 */
	public void setState(State state);

	public void onPull(float scaleOfLayout);

	//获得内容高度
	public int getContentSize();

}
