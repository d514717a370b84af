package com.torsato.listener;

/**
 * Forwards an auth failure message; nothing happens if no listener was wrapped.
 */
class AuthFailTask implements Runnable {
	final NotifyWrapper listener;
	final String message;
	AuthFailTask(NotifyWrapper listener, String message){
		this.listener = listener;
		this.message = message;
	}
	@Override
	public void run(){
		if(listener.listener != null){
			listener.listener.onFailed(message);
		}
	}	
}
