package com.peldanor.core.services;

/**
 * The life cycle that every Service goes through: started, resumed, paused, released.
 */
public abstract class BaseService implements Service {
	public enum State { NEW, STARTED, RESUMED, PAUSED, RELEASED }

	private State state = State.NEW;

	public State getState() {
		return state;
	}

	@Override
	public void start() {
		state = State.STARTED;
	}

	@Override
	public void resume() {
		state = State.RESUMED;
	}

	@Override
	public void pause() {
		state = State.PAUSED;
	}

	@Override
	public void release() {
		state = State.RELEASED;
	}
}
