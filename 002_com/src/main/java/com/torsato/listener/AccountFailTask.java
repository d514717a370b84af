/*
 * Runnable that hands an account failure message to the wrapped listener, and does nothing when
 * the wrapper holds no listener.
 */
package com.torsato.listener;

class AccountFailTask implements Runnable {
	final AccountWrapper listener;
	final String message;
	AccountFailTask(AccountWrapper listener, String message){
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
