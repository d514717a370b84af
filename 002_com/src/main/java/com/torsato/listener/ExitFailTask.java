package com.torsato.listener;

/**
 * Forwards an exit failure message; nothing happens if no listener was wrapped.
 */
class ExitFailTask implements Runnable {
	final ExitWrapper listener;
	final String message;
	ExitFailTask(ExitWrapper listener, String message){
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
